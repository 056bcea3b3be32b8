// Stand-in for Google Mobile Ads (an ad service, not served here): loads one native ad, handed to
// forNativeAd's listener, then reports onAdLoaded, or onAdFailedToLoad, to the AdListener.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String, private val adListener: AdListener, private val onNativeAdLoaded: (NativeAd) -> Unit
) {
    fun loadAd(adRequest: AdRequest) {
        StandIn.load("native", adUnitId, {
            onNativeAdLoaded(NativeAd("Ad of $adUnitId", "Served by the stand-in ad service", "Open", it, adListener))
            adListener.onAdLoaded()
        }, adListener::onAdFailedToLoad)
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var adListener: AdListener = object : AdListener() {}
        private var onNativeAdLoaded: (NativeAd) -> Unit = {}

        fun withAdListener(adListener: AdListener) = apply { this.adListener = adListener }

        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun forNativeAd(onNativeAdLoaded: (NativeAd) -> Unit) = apply { this.onNativeAdLoaded = onNativeAdLoaded }

        fun build() = AdLoader(adUnitId, adListener, onNativeAdLoaded)
    }
}
