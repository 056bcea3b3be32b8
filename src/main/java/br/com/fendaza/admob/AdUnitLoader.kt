package br.com.fendaza.admob

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Loads and shows the interstitials of one ad unit. A loaded ad waits until it is shown once.
 */
class AdUnitLoader(private val adUnitId: String, private val firebaseAnalytics: FirebaseAnalytics) {
    private var interstitialAd: InterstitialAd? = null

    fun loadAd(activity: Activity, onComplete: (isLoaded: Boolean) -> Unit) {
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                ad.setOnPaidEventListener(
                    PaidEventListener(firebaseAnalytics, adUnitId, ad.responseInfo.mediationAdapterClassName)
                )
                interstitialAd = ad
                onComplete(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                onComplete(false)
            }
        })
    }

    fun isReady(): Boolean = interstitialAd != null

    /**
     * Uses up the waiting ad; onDismissed runs once it has been dismissed. With no ad waiting it
     * shows nothing and never calls back.
     */
    fun showAd(activity: Activity, onDismissed: () -> Unit) {
        val ad = interstitialAd ?: return
        interstitialAd = null
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onDismissed()
            }
        }
        ad.show(activity)
    }
}
