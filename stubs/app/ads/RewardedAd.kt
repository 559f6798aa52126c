// Stand-in for an ad of the ad service: it loads on the main thread's next turn, tells its
// listeners, and its show() shows nothing and never rewards (unpaid).
package ads

import android.app.Activity
import android.os.Handler
import android.os.Looper
import of.AdListener

class RewardedAd(private val placement: String) {
    private val listeners = ArrayList<AdListener>()
    private var loaded = false
    private var loading = false

    fun load() {
        if (loaded || loading) return
        loading = true
        Handler(Looper.getMainLooper()).post {
            loading = false
            loaded = true
            listeners.toList().forEach { it.onAdLoaded(placement) }
        }
    }

    fun isLoaded(extra: Any?) = loaded

    fun isLoading(extra: Any?) = loading

    fun show(activity: Activity?) {
    }

    fun addListener(listener: AdListener) {
        listeners.add(listener)
    }

    fun removeListener(listener: AdListener) {
        listeners.remove(listener)
    }
}
