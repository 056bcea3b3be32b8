// Stand-in for Google Mobile Ads (an ad service, not served here).
package com.google.android.gms.ads.interstitial

import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.StandIn

class InterstitialAd private constructor(adUnitId: String, responseInfo: ResponseInfo) :
    FullScreenAd(adUnitId, responseInfo) {
    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: InterstitialAdLoadCallback) {
            // Nothing is fetched here: any non-blank ad unit id loads.
            StandIn.load("interstitial", adUnitId, { callback.onAdLoaded(InterstitialAd(adUnitId, it)) }, callback::onAdFailedToLoad)
        }
    }
}
