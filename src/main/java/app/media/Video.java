/*
 * Immutable value object for one video: identity, title, author, optional thumbnail, length in
 * seconds and view count. Equality and hashing cover all six fields, so two instances built from
 * the same data compare equal and can serve as map keys or set members.
 */
package app.media;

import kotlin.jvm.internal.Intrinsics;

public class Video {
   public final String id;
   public final String title;
   public final String author;
   public final String thumbnail;
   public final int durationSeconds;
   public final long views;

   public Video(String id, String title, String author, String thumbnail, int durationSeconds, long views) {
      // Only id, title and author are checked; thumbnail is allowed to be null and no range check
      // is made on durationSeconds or views.
      Intrinsics.checkNotNullParameter(id, "id");
      Intrinsics.checkNotNullParameter(title, "title");
      Intrinsics.checkNotNullParameter(author, "author");
      this.id = id;
      this.title = title;
      this.author = author;
      this.thumbnail = thumbnail;
      this.durationSeconds = durationSeconds;
      this.views = views;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Video)) {
         return false;
      } else {
         Video video = (Video)other;
         if (!Intrinsics.areEqual(this.id, video.id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, video.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.author, video.author)) {
            return false;
         } else if (!Intrinsics.areEqual(this.thumbnail, video.thumbnail)) {
            return false;
         } else if (this.durationSeconds != video.durationSeconds) {
            return false;
         } else {
            return this.views == video.views;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The three required strings are folded in first, so their hashCode calls never see null;
      // thumbnail is handled separately below with 0 standing for null.
      int result = ((this.id.hashCode() * 31 + this.title.hashCode()) * 31 + this.author.hashCode()) * 31;
      String thumbnail = this.thumbnail;
      int thumbnailHash;
      if (thumbnail == null) {
         thumbnailHash = 0;
      } else {
         thumbnailHash = thumbnail.hashCode();
      }

      return (((result + thumbnailHash) * 31 + Integer.hashCode(this.durationSeconds)) * 31) + Long.hashCode(this.views);
   }

   @Override
   public final String toString() {
      return "Video(id=" + this.id + ", title=" + this.title + ", author=" + this.author + ", thumbnail=" + this.thumbnail + ", durationSeconds=" + this.durationSeconds + ", views=" + this.views + ")";
   }
}
