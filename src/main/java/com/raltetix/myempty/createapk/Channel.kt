/*
 * Holds one playable entry (a name, a stream URL and optional metadata) and flattens it into a
 * Parcel. Reading it back is left to the shared creator below, which must take the fields in the
 * same sequence.
 */
package com.raltetix.myempty.createapk

import android.os.Parcel
import android.os.Parcelable

import app.media.ModelParcelCreator

data class Channel(
    val name: String,
    val url: String,
    val logo: String? = null,
    val s3Key: String? = null,
    val group: String? = null,
    val type: ContentType = ContentType.LIVE,
    val overview: String? = null,
    val uploadedAt: Long = 0L,
    val fromAws: Boolean = false,
    val youtubeId: String? = null,
    val isAdult: Boolean = false
) : Parcelable {
    fun isYoutube() = !youtubeId.isNullOrBlank()
        || url.contains("youtube.com/watch", ignoreCase = true)
        || url.contains("youtu.be/", ignoreCase = true)

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name); dest.writeString(url); dest.writeString(logo)
        // The type is written as its enum name, so renaming a ContentType constant changes what
        // gets written.
        dest.writeString(s3Key); dest.writeString(group); dest.writeString(type.name)
        dest.writeString(overview); dest.writeLong(uploadedAt)
        // Booleans are written as the ints 1 or 0.
        dest.writeInt(if (fromAws) 1 else 0)
        dest.writeString(youtubeId)
        dest.writeInt(if (isAdult) 1 else 0)
    }
    companion object {
        // Shared creator; 0 selects Channel
        @Suppress("UNCHECKED_CAST")
        @JvmField val CREATOR: Parcelable.Creator<Channel> = ModelParcelCreator(0) as Parcelable.Creator<Channel>
    }
}
