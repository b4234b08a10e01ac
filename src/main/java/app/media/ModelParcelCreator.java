/*
 * Rebuilds the app's model objects from a Parcel, choosing the type by the kind passed at
 * construction.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.raltetix.myempty.createapk.Channel;
import com.raltetix.myempty.createapk.ContentType;
import com.raltetix.myempty.createapk.SeriesEpisode;

/**
 * Parcelable creator shared by Channel (kind 0), LazyShowSource (kind 1) and
 * SeriesEpisode (any other kind).
 */
public final class ModelParcelCreator implements Parcelable.Creator {
  public final int kind;

  public ModelParcelCreator(int kind) {
    this.kind = kind;
  }

  /**
   * Values are read in a fixed order that must match how each type writes itself. Kind 0 reads
   * eleven values, kind 1 reads four, and the default reads two ints followed by a whole nested
   * Channel through Channel.CREATOR. ContentType.valueOf throws on an unknown name.
   */
  @Override public final Object createFromParcel(Parcel parcel) {
    switch (kind) {
      case 0:
        return new Channel(
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          ContentType.valueOf(parcel.readString()),
          parcel.readString(),
          parcel.readLong(),
          parcel.readInt() != 0,
          parcel.readString(),
          parcel.readInt() != 0
        );
      case 1:
        return new LazyShowSource(
          parcel.readString(),
          parcel.readString(),
          ContentType.valueOf(parcel.readString()),
          parcel.readInt() != 0
        );
      default:
        return new SeriesEpisode(
          parcel.readInt(),
          parcel.readInt(),
          Channel.CREATOR.createFromParcel(parcel)
        );
    }
  }

  /**
   * Uses the same kind-to-type mapping as createFromParcel, so arrays match the objects created.
   */
  @Override public final Object[] newArray(int size) {
    switch (kind) {
      case 0:
        return new Channel[size];
      case 1:
        return new LazyShowSource[size];
      default:
        return new SeriesEpisode[size];
    }
  }

}
