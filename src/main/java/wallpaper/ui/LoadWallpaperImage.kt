/*
 * Acts as a coroutine block: it loads the wallpaper's thumbnail as a bitmap on the IO dispatcher.
 * It then hands that bitmap and the target to a SetWallpaperTask on a new single-thread executor.
 */
package wallpaper.ui

import com.bralerix.data.model.wallpaper.Wallpaper
import com.bumptech.glide.Glide
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import worker.SetWallpaperTask

/** The set-as sheet's block for a wallpaper without an image URL: its thumbnail, fetched off the main thread, is set. */
class LoadWallpaperImage(
    private val wallpaper: Wallpaper,
    private val fragment: WallpaperSetAsFragment,
    private val target: Int?,
    completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? = suspend {
        val glide = Glide.with(fragment)
        // Any load failure becomes a null bitmap instead of an exception. The blocking get() holds
        // only an IO thread.
        val bitmap = withContext(Dispatchers.IO) { runCatching { glide.asBitmap().load(wallpaper.thumbUrl).submit().get() }.getOrNull() }
        // Calling shutdown right after submit lets the one task finish, then the thread ends.
        Executors.newSingleThreadExecutor().apply { submit(SetWallpaperTask(fragment, bitmap, target, 1)); shutdown() }
        Unit
    }.startCoroutineUninterceptedOrReturn(continuation)
}
