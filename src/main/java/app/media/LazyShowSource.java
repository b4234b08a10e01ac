/*
 * Parcelable value describing where a show is loaded from: a folder, a category name, a content
 * type and an adult flag. Instances can cross Android component boundaries through a Parcel;
 * writeToParcel emits the fields in a fixed order and the shared CREATOR rebuilds them, so both
 * sides must agree on that order and encoding.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.myempty.createapk.ContentType;

import kotlin.jvm.internal.Intrinsics;

public final class LazyShowSource implements Parcelable {
   /**
    * Android looks up this public static CREATOR field by name when reading the class back from a
    * Parcel.
    */
   public static final Creator<LazyShowSource> CREATOR = new ModelParcelCreator(1);
   public final String showFolder;
   public final String categoryName;
   public final ContentType contentType;
   public final boolean isAdult;

   public LazyShowSource(String showFolder, String categoryName, ContentType contentType, boolean isAdult) {
      Intrinsics.checkNotNullParameter(showFolder, "showFolder");
      Intrinsics.checkNotNullParameter(categoryName, "categoryName");
      // All three references are required non-null, which hashCode and writeToParcel rely on when
      // they dereference them.
      Intrinsics.checkNotNullParameter(contentType, "contentType");
      this.showFolder = showFolder;
      this.categoryName = categoryName;
      this.contentType = contentType;
      this.isAdult = isAdult;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LazyShowSource)) {
         return false;
      } else {
         LazyShowSource source = (LazyShowSource)other;
         if (!Intrinsics.areEqual(this.showFolder, source.showFolder)) {
            return false;
         } else if (!Intrinsics.areEqual(this.categoryName, source.categoryName)) {
            return false;
         } else if (this.contentType != source.contentType) {
            return false;
         } else {
            return this.isAdult == source.isAdult;
         }
      }
   }

   @Override
   public final int hashCode() {
      return ((this.contentType.hashCode() + (this.showFolder.hashCode() * 31 + this.categoryName.hashCode()) * 31) * 31) + Boolean.hashCode(this.isAdult);
   }

   @Override
   public final String toString() {
      return "LazyShowSource(showFolder=" + this.showFolder + ", categoryName=" + this.categoryName + ", contentType=" + this.contentType + ", isAdult=" + this.isAdult + ")";
   }

   @Override
   public final void writeToParcel(Parcel dest, int flags) {
      Intrinsics.checkNotNullParameter(dest, "dest");
      dest.writeString(this.showFolder);
      dest.writeString(this.categoryName);
      // The enum goes in by constant name, so the reader must map it back with valueOf, and
      // renaming a ContentType constant breaks reading parcels written with the old name.
      dest.writeString(this.contentType.name());
      // The boolean is stored as an int, 1 for true and 0 for false.
      dest.writeInt(this.isAdult ? 1 : 0);
   }
}
