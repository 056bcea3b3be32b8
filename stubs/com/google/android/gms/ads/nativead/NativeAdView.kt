// Stand-in for Google Mobile Ads (an ad service, not served here): the view a native ad is bound to.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.StandIn

class NativeAdView(context: Context) : FrameLayout(context) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null

    fun setNativeAd(nativeAd: NativeAd) {
        StandIn.post { nativeAd.reportImpression() }
    }

    fun destroy() {
        removeAllViews()
    }
}
