// Stand-in for the ad service (not rebuilt): each placement has its ad, which loads but shows nothing
// and never rewards; showAd adds no view.
package ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

object AdManager {
    private val ads = HashMap<String, RewardedAd>()

    fun loadAd(context: Context?, placement: String, extra: Any?) {
        ads.getOrPut(placement) { RewardedAd(placement) }.load()
    }

    fun showAd(container: ViewGroup?, placement: String, extra: Any?, activity: Activity?) {
    }

    fun getAd(placement: String): RewardedAd? = ads.getOrPut(placement) { RewardedAd(placement) }
}
