// Stand-in for Google Mobile Ads (an ad service, not served here): a banner's or native ad's events.
package com.google.android.gms.ads

abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}

    open fun onAdImpression() {}

    open fun onAdClicked() {}

    open fun onAdOpened() {}

    open fun onAdClosed() {}
}
