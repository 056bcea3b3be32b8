package app.nativeads

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import br.com.fendaza.admob.PaidEventListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Loads the app-open ad and shows it when the app comes back to the foreground (AppOpenManager).
 */
object AppOpenAdManager {
    private var adUnitId: String? = null
    private var appOpenAd: AppOpenAd? = null
    private var loadTime = 0L
    private var isShowing = false
    private var canShowAppOpenAd = true

    fun setAdUnitId(context: Context, adUnitId: String): Boolean {
        this.adUnitId = adUnitId
        return true
    }

    fun setCanShowAppOpenAd(canShowAppOpenAd: Boolean) {
        this.canShowAppOpenAd = canShowAppOpenAd
    }

    /**
     * An ad stays available for four hours after its load.
     */
    fun isAvailable(context: Context): Boolean =
        appOpenAd != null && SystemClock.elapsedRealtime() - loadTime < 4 * 60 * 60 * 1000

    /**
     * Reports true at once while a loaded ad is available, false when no ad unit id is set.
     */
    fun load(context: Context, onLoaded: (loaded: Boolean) -> Unit) {
        val adUnitId = adUnitId ?: return onLoaded(false)
        if (isAvailable(context)) return onLoaded(true)
        AppOpenAd.load(context, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                ad.setOnPaidEventListener(
                    PaidEventListener(
                        FirebaseAnalytics.getInstance(context), adUnitId, ad.responseInfo.mediationAdapterClassName
                    )
                )
                appOpenAd = ad
                loadTime = SystemClock.elapsedRealtime()
                onLoaded(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                onLoaded(false)
            }
        })
    }

    /**
     * Shows the ad only when showing is allowed, an ad is available and none is showing. Once it
     * is dismissed it is dropped and the next one loads.
     */
    fun showAdIfAvailable(activity: Activity) {
        val ad = appOpenAd
        if (!canShowAppOpenAd || isShowing || ad == null || !isAvailable(activity)) return
        isShowing = true
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowing = false
                load(activity) {}
            }
        }
        ad.show(activity)
    }
}
