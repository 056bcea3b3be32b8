// Stand-in for Google Mobile Ads (an ad service, not served here): a full-screen ad's events.
package com.google.android.gms.ads

abstract class FullScreenContentCallback {
    open fun onAdShowedFullScreenContent() {}

    open fun onAdImpression() {}

    open fun onAdDismissedFullScreenContent() {}
}
