// Stand-in for Google Mobile Ads (an ad service, not served here).
package com.google.android.gms.ads

class LoadAdError(val code: Int, val message: String) {
    override fun toString() = "LoadAdError($code, $message)"
}
