// Stand-in for Google Mobile Ads (an ad service, not served here).
package com.google.android.gms.ads

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}
