package com.bralerix.data.model

import com.bralerix.data.model.wallpaper.Wallpaper

/** A row of the app's mixed lists; the adapters give each row class its own layout. */
interface Item

/** The row shown while more rows load. */
class LoadingItem : Item

/** A native ad row: the placement of the ad it shows. */
class NativeAdItem(val ad: String) : Item

/** A section title row. */
class TitleItem(val title: String) : Item

/** A "more wallpapers" card. */
class WallpaperItem(val wallpaper: Wallpaper) : Item
