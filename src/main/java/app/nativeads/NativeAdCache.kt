package app.nativeads

import android.app.Activity
import android.os.Bundle
import br.com.fendaza.admob.PaidEventListener
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Process-wide shared cache. The ad list and the rotation position are plain fields with no
 * locking.
 */
object NativeAdCache {
    private val nativeAds = ArrayList<NativeAdWrapper>()
    private var adUnitIds: List<String> = emptyList()
    private var lastAdUnitId: String? = null

    /**
     * Replaces the list but keeps lastAdUnitId. If that id is in the new list, rotation continues
     * after it; otherwise it restarts at the first id.
     */
    fun setAdUnitIds(adUnitList: List<String>) {
        adUnitIds = adUnitList
    }

    private fun loadAd(activity: Activity, onComplete: (NativeAdWrapper?) -> Unit) {
        /**
         * This value determines which ad unit from the list of ad unit ids will be used.
         * Each new request for an ad will use the next ad unit id in the list and when the
         * end of the list is reached then it will loop back to the beginning.
         */
        val adUnitId = nextAdUnitId() ?: adUnitIds.random()
        val adLoader = AdLoader.Builder(activity, adUnitId)
            .withAdListener(NativeAdListener(activity, onComplete))
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    // Methods in the NativeAdOptions.Builder class can be used here to specify individual options settings.
                    .setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY)
                    .setRequestCustomMuteThisAd(false)
                    .setVideoOptions(VideoOptions.Builder().setStartMuted(false).build())
                    .build()
            )
            .forNativeAd { ad: NativeAd ->
                val firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                // The paid-event listener needs the mediation adapter class name, so it is
                // attached only when the response reports one.
                val adapterClassName = ad.responseInfo?.mediationAdapterClassName
                if (adapterClassName != null) {
                    ad.setOnPaidEventListener(
                        PaidEventListener(firebaseAnalytics, adUnitId, adapterClassName)
                    )
                }
                // This is the success path. A failed load reaches the same callback with null
                // through NativeAdListener.onAdFailedToLoad.
                onComplete(NativeAdWrapper(activity, adUnitId, ad))

            }.build()

        adLoader.loadAd(AdRequest.Builder().build())
    }

    /**
     * Round-robin over adUnitIds: with ["a", "b", "c"], successive calls give a, b, c, a. An empty
     * list makes first() throw NoSuchElementException.
     */
    private fun nextAdUnitId(): String? {
        lastAdUnitId = when (lastAdUnitId) {
            null -> {
                adUnitIds.first()
            }

            else -> {
                val currentIndex = adUnitIds.indexOf(lastAdUnitId)
                if (currentIndex == -1) {
                    adUnitIds.first()
                } else if (currentIndex == adUnitIds.size - 1) {
                    adUnitIds.first()
                } else {
                    adUnitIds[currentIndex + 1]
                }
            }
        }
        return lastAdUnitId
    }

    /**
     * Logs each ad lifecycle event to Firebase Analytics with no parameters. Only a failed load
     * completes the callback; a successful load is delivered by forNativeAd.
     */
    class NativeAdListener(
        private val activity: Activity,
        private val onComplete: (NativeAdWrapper?) -> Unit
    ) : AdListener() {
        override fun onAdOpened() {
            super.onAdOpened()
            FirebaseAnalytics.getInstance(activity).logEvent("fs_native_ad_opened", Bundle())
        }

        override fun onAdClicked() {
            super.onAdClicked()
            FirebaseAnalytics.getInstance(activity).logEvent("fs_native_ad_clicked", Bundle())
        }

        override fun onAdClosed() {
            super.onAdClosed()
            FirebaseAnalytics.getInstance(activity).logEvent("fs_native_ad_closed", Bundle())
        }

        override fun onAdImpression() {
            super.onAdImpression()
            FirebaseAnalytics.getInstance(activity).logEvent("fs_native_ad_impression", Bundle())
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            FirebaseAnalytics.getInstance(activity).logEvent("fs_native_ad_failed_to_load", Bundle())
            onComplete(null)
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            FirebaseAnalytics.getInstance(activity).logEvent("fs_native_ad_loaded", Bundle())
        }
    }

    fun getAd(activity: Activity, onComplete: (NativeAdWrapper?) -> Unit) {
        /**
         * If there is no ad or the first ad is expired, then load a new ad for the caller
         * and afterwards preload another one into the list of ads.
         */
        // The ad handed out, or found expired, leaves the cache.
        val firstAdWrapper = nativeAds.removeFirstOrNull()
        // With an empty cache or an expired first ad, the caller waits for a fresh network load.
        if (firstAdWrapper == null || firstAdWrapper.isExpired()) {
            loadAd(activity) { ad: NativeAdWrapper? ->
                onComplete.invoke(ad)
                // The preload starts only after the caller's callback has run, whether that load
                // succeeded or failed.
                preload(activity)
            }
        } else {
            /**
             * Return the cached ad and preload another one into the list of ads.
             */
            onComplete.invoke(firstAdWrapper)
            preload(activity)
        }
    }

    fun preload(activity: Activity) {
        loadAd(activity) { ad: NativeAdWrapper? ->
            if (ad == null) return@loadAd
            nativeAds.add(ad)
        }
    }
}
