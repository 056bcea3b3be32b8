package app.nativeads

import android.app.Activity
import com.google.android.gms.ads.AdSize

/**
 * The anchored counterpart of InterstitialCache: ad unit ids are taken in turn, setWidth preloads a
 * banner, and getBanner hands each view its own banner, at the anchored adaptive size.
 */
object AnchoredAdaptiveBannerManager {
    private val banners = ArrayList<InterstitialAdWrapper>()
    private var adUnitIds: List<String> = emptyList()
    private var nextIndex = 0
    /**
     * In dp. Kept for every banner created from now on.
     */
    private var width = 320

    fun setAdUnitIds(adUnitList: List<String>) {
        adUnitIds = adUnitList
    }

    fun setWidth(activity: Activity, width: Int) {
        this.width = width
        banners.clear()
        banners.add(createBanner(activity))
    }

    /**
     * The banner handed out, or found expired, leaves the list, and another one is preloaded.
     */
    fun getBanner(activity: Activity): InterstitialAdWrapper {
        val first = banners.removeFirstOrNull()
        val banner = if (first == null || first.isExpired()) createBanner(activity) else first
        banners.add(createBanner(activity))
        return banner
    }

    /**
     * An empty id list throws ArithmeticException.
     */
    private fun createBanner(activity: Activity): InterstitialAdWrapper {
        val adUnitId = adUnitIds[nextIndex++ % adUnitIds.size]
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, width)
        return InterstitialAdWrapper(activity, adUnitId, width, adSize)
    }
}
