package app.nativeads

import android.app.Activity
import android.os.SystemClock
import com.google.android.gms.ads.nativead.NativeAd

/**
 * A loaded native ad as NativeAdCache keeps it. It expires an hour after the load.
 */
class NativeAdWrapper(activity: Activity, adUnitId: String, private val nativeAd: NativeAd) {
    private val loadTime = SystemClock.elapsedRealtime()

    fun isExpired(): Boolean = SystemClock.elapsedRealtime() - loadTime >= 60 * 60 * 1000

    fun getNativeAd(): NativeAd = nativeAd
}
