package com.bralerix.data.model.wallpaper

import android.os.Parcel
import android.os.Parcelable
import com.bralerix.data.model.Item
import com.bralerix.plugin.manager.App

/** A wallpaper of the content server: its image, thumbnail, author, and whether a rewarded ad unlocks it. */
class Wallpaper(val id: String, val thumbUrl: String, val content: Content, val author: Author?, val locked: Boolean) : Parcelable {
    class Content(val imageUrl: String)

    override fun describeContents() = 0

    /**
     * The write order must match CREATOR's reads: id, thumbnail, image URL, author name, then
     * locked as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(thumbUrl)
        out.writeString(content.imageUrl)
        out.writeString(author?.name)
        out.writeInt(if (locked) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Wallpaper> {
            // A null name reads back as no author, so an Author whose name is null comes back as a
            // null author.
            override fun createFromParcel(source: Parcel) = Wallpaper(source.readString()!!, source.readString()!!,
                Content(source.readString()!!), source.readString()?.let { Author(it) }, source.readInt() == 1)

            override fun newArray(size: Int) = arrayOfNulls<Wallpaper>(size)
        }
    }
}

class Author(val name: String?)

/** The wallpaper detail's first row: the wallpaper's preview pages and action. */
class WallpaperPreviewItem(val wallpaper: Wallpaper?) : Item

/** The content server's wallpaper list. */
class WallpaperList(val list: List<Wallpaper>)

private fun unlocked() = App.getContext().getSharedPreferences("wallpapers", 0)

/** Locked until a rewarded ad has unlocked it (kept across starts). */
fun Wallpaper?.isLocked() = this != null && locked && !unlocked().getBoolean(id, false)

/**
 * The unlock is stored by id in the "wallpapers" preferences, so it lasts across starts and covers
 * every copy with that id.
 */
fun Wallpaper.unlock() = unlocked().edit().putBoolean(id, true).apply()
