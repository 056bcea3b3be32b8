// Stand-in for Google Mobile Ads (an ad service, not served here): a request carries nothing here.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
