/*
 * Logs each paid impression that the Ads SDK reports as a Firebase "paid_ad_impression" event. The
 * event carries the value, currency and precision type, plus the ad unit id and mediation network
 * fixed at construction.
 */
package br.com.fendaza.admob

import android.os.Bundle
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.firebase.analytics.FirebaseAnalytics

class PaidEventListener(
    private val analytics: FirebaseAnalytics, private val adUnitId: String, private val network: String?
) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val params = Bundle().apply {
            // The value is in millionths of the currency unit, so 1500 means 0.0015.
            putLong("valuemicros", adValue.valueMicros)
            putString("currency", adValue.currencyCode)
            putInt("precision", adValue.precisionType)
            putString("adunitid", adUnitId)
            putString("network", network)
        }
        analytics.logEvent("paid_ad_impression", params)
    }
}
