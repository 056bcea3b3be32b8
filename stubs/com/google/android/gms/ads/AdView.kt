// Stand-in for Google Mobile Ads (an ad service, not served here): a banner. Once loaded it reports
// onAdLoaded, and onAdImpression (with one paid event) once it is both loaded and attached to a window.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String = ""
    var adSize: AdSize? = null
    var adListener: AdListener? = null
    var responseInfo: ResponseInfo? = null
        private set
    private var onPaidEventListener: OnPaidEventListener? = null
    private var impressionReported = false

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        onPaidEventListener = listener
    }

    fun loadAd(adRequest: AdRequest) {
        StandIn.load("banner", adUnitId, {
            responseInfo = it
            adListener?.onAdLoaded()
            reportImpression()
        }, { adListener?.onAdFailedToLoad(it) })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        reportImpression()
    }

    private fun reportImpression() {
        if (responseInfo == null || !isAttachedToWindow || impressionReported) return
        impressionReported = true
        adListener?.onAdImpression()
        StandIn.paidEvent(onPaidEventListener)
    }

    /** A destroyed banner reports nothing more. */
    fun destroy() {
        adListener = null
        onPaidEventListener = null
    }
}
