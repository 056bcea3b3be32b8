package app.nativeads

import android.app.Activity
import android.os.SystemClock
import br.com.fendaza.admob.createAdListenerWithCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

/**
 * Despite its name, holds one adaptive banner. width is in dp; the banner starts loading at once.
 */
class InterstitialAdWrapper(
    activity: Activity,
    private val adUnitId: String,
    width: Int,
    adSize: AdSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(activity, width)
) {
    private val adView = AdView(activity)
    /**
     * SystemClock.elapsedRealtime() at the load, null until then.
     */
    private var loadTime: Long? = null

    init {
        adView.adUnitId = adUnitId
        adView.adSize = adSize
        adView.adListener = createAdListenerWithCallback(activity, adUnitId, adView, null) {
            loadTime = SystemClock.elapsedRealtime()
        }
        adView.loadAd(AdRequest.Builder().build())
    }

    fun isLoaded(): Boolean = loadTime != null

    /**
     * An hour after the load. A banner that has not loaded is not expired.
     */
    fun isExpired(): Boolean {
        val loadTime = loadTime ?: return false
        return SystemClock.elapsedRealtime() - loadTime >= 60 * 60 * 1000
    }

    fun getAdView(): AdView = adView

    fun getAdUnitId(): String = adUnitId
}
