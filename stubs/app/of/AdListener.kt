// Stand-in for the ad service's listener: screens override what they handle.
package of

open class AdListener {
    open fun onRewarded(oid: String) {
    }

    open fun onAdLoaded(oid: String) {
    }
}
