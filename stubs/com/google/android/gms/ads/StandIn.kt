// Stand-in for Google Mobile Ads (an ad service, not served here): how its loads answer. Every load
// answers later, on the main looper: a blank ad unit id fails with code 1 (invalid request), any
// other succeeds with a response from this stand-in's adapter. Each impression is worth one paid
// event of 1000 micros USD, estimated. What it does is written to the Android log under "Ads".
package com.google.android.gms.ads

import android.os.Handler
import android.os.Looper
import android.util.Log

internal object StandIn {
    const val TAG = "Ads"
    const val ERROR_CODE_INVALID_REQUEST = 1

    fun load(kind: String, adUnitId: String, onLoaded: (ResponseInfo) -> Unit, onFailed: (LoadAdError) -> Unit) {
        Log.i(TAG, "load $kind '$adUnitId'")
        post {
            if (adUnitId.isBlank()) {
                Log.w(TAG, "$kind '$adUnitId' failed to load: blank ad unit id")
                onFailed(LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid request: blank ad unit id"))
            } else {
                Log.i(TAG, "$kind '$adUnitId' loaded")
                onLoaded(ResponseInfo(StandIn::class.java.name))
            }
        }
    }

    fun paidEvent(listener: OnPaidEventListener?) {
        listener?.onPaidEvent(AdValue(AdValue.PrecisionType.ESTIMATED, "USD", 1000))
    }

    fun post(block: () -> Unit) {
        Handler(Looper.getMainLooper()).post(block)
    }
}
