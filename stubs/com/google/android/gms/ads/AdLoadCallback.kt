// Stand-in for Google Mobile Ads (an ad service, not served here): the answer to a full-screen ad's load.
package com.google.android.gms.ads

abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}
