// Stand-in for Google Mobile Ads (an ad service, not served here): what an interstitial and an
// app-open ad share. show(activity) reports the ad shown, its impression (with one paid event), then
// dismissed, as if the user closed it at once.
package com.google.android.gms.ads

import android.app.Activity
import android.util.Log

abstract class FullScreenAd internal constructor(val adUnitId: String, val responseInfo: ResponseInfo) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var onPaidEventListener: OnPaidEventListener? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    fun show(activity: Activity) {
        Log.i(StandIn.TAG, "show ${javaClass.simpleName} '$adUnitId' on ${activity.javaClass.simpleName}")
        StandIn.post {
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            fullScreenContentCallback?.onAdImpression()
            StandIn.paidEvent(onPaidEventListener)
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }
}
