/*
 * Tags a Channel with its season and episode number for parceling.
 */
package com.raltetix.myempty.createapk

import android.os.Parcel
import android.os.Parcelable

import app.media.ModelParcelCreator

data class SeriesEpisode(val season: Int, val episodeNum: Int, val channel: Channel) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The channel is written inline with no class marker, so the reader must take two ints and
        // then Channel's fields in Channel's order.
        dest.writeInt(season); dest.writeInt(episodeNum); channel.writeToParcel(dest, flags)
    }
    companion object {
        // Shared creator; 2 selects SeriesEpisode
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR: Parcelable.Creator<SeriesEpisode> = ModelParcelCreator(2) as Parcelable.Creator<SeriesEpisode>
    }
}
