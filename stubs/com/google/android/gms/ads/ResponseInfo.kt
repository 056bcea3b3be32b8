// Stand-in for Google Mobile Ads (an ad service, not served here): names the adapter that served an ad.
package com.google.android.gms.ads

class ResponseInfo(val mediationAdapterClassName: String?)
