// Stand-in for Google Mobile Ads (an ad service, not served here).
package com.google.android.gms.ads.appopen

import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.StandIn

class AppOpenAd private constructor(adUnitId: String, responseInfo: ResponseInfo) :
    FullScreenAd(adUnitId, responseInfo) {
    abstract class AppOpenAdLoadCallback : AdLoadCallback<AppOpenAd>()

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: AppOpenAdLoadCallback) {
            // Only this stub answers, on the main looper, fetching nothing, unlike the real SDK's
            // network load.
            StandIn.load("app open", adUnitId, { callback.onAdLoaded(AppOpenAd(adUnitId, it)) }, callback::onAdFailedToLoad)
        }
    }
}
