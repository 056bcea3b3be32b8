// Stand-in for Google Mobile Ads (an ad service, not served here).
package com.google.android.gms.ads

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var testDeviceIds: List<String> = emptyList()

        fun setTestDeviceIds(testDeviceIds: List<String>) = apply { this.testDeviceIds = testDeviceIds }

        fun build() = RequestConfiguration(testDeviceIds)
    }
}
