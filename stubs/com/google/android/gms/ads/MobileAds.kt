// Stand-in for Google Mobile Ads (an ad service, not served here): initialization only logs.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

object MobileAds {
    fun initialize(context: Context) {
        Log.i(StandIn.TAG, "initialize ${context.packageName}")
    }

    fun setRequestConfiguration(requestConfiguration: RequestConfiguration) {
        Log.i(StandIn.TAG, "test device ids ${requestConfiguration.testDeviceIds}")
    }
}
