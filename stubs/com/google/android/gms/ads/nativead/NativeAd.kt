// Stand-in for Google Mobile Ads (an ad service, not served here): a native ad's assets. Once bound
// to a NativeAdView it reports its impression to its loader's AdListener, with one paid event.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.StandIn

class NativeAd internal constructor(
    val headline: String,
    val body: String,
    val callToAction: String,
    val responseInfo: ResponseInfo?,
    private val adListener: AdListener
) {
    private var onPaidEventListener: OnPaidEventListener? = null
    private var impressionReported = false

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    internal fun reportImpression() {
        if (impressionReported) return
        impressionReported = true
        adListener.onAdImpression()
        StandIn.paidEvent(onPaidEventListener)
    }
}
