// Stand-in for Google Mobile Ads (an ad service, not served here): what one paid event is worth.
package com.google.android.gms.ads

class AdValue(val precisionType: Int, val currencyCode: String, val valueMicros: Long) {
    object PrecisionType {
        const val ESTIMATED = 1
    }
}
