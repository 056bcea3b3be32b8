/*
 * Builds AdMob AdListeners that report each banner lifecycle callback twice: as a Firebase
 * Analytics event tagged with the ad unit id, and as a call on a Flutter MethodChannel. The
 * anchored variant prefixes its events with "anc_" and needs a channel. The inline variant uses
 * "inl_", accepts a null channel and runs an onLoaded callback last. On load, both attach a
 * PaidEventListener so revenue is logged. On impression, both resize the AdView to the ad's height
 * in pixels.
 */
package br.com.fendaza.admob

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.FirebaseAnalytics
import io.flutter.plugin.common.MethodChannel

/**
 * Each callback logs to analytics first and only then notifies Flutter, so the event is recorded
 * even if the Dart side ignores the message. view is typed as View, so the AdView-specific steps
 * sit behind type checks.
 */
fun createAdListener(
    activity: Activity, adUnitId: String, view: View, channel: MethodChannel
): AdListener {
    return object : AdListener() {
        override fun onAdLoaded() {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "anc_banner_ad_loaded",
                Bundle().apply {
                    putString("adUnitId", adUnitId)
                }
            )
            channel.invokeMethod("loaded", null)

            // The paid listener is attached after a load, when responseInfo can name the mediation
            // adapter that served the ad.
            if (view is AdView) {
                attachPaidEventListener(activity, view)
            }
        }

        override fun onAdOpened() {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "anc_banner_ad_opened",
                Bundle().apply {
                    putString("adUnitId", adUnitId)
                }
            )
            channel.invokeMethod("opened", null)
        }

        override fun onAdClosed() {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "anc_banner_ad_closed",
                Bundle().apply {
                    putString("adUnitId", adUnitId)
                }
            )
            channel.invokeMethod("closed", null)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "anc_banner_ad_failed_to_load",
                Bundle().apply {
                    putString("adUnitId", adUnitId)
                }
            )
            // Only the numeric error code crosses the channel; the error message and domain are
            // not forwarded.
            channel.invokeMethod(
                "failedToLoad", mapOf(
                    "errorCode" to loadAdError.code
                )
            )
        }

        override fun onAdImpression() {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "anc_banner_ad_impression",
                Bundle().apply {
                    putString("adUnitId", adUnitId)
                }
            )
            if (view is AdView) {
                // Without an ad size there is nothing to resize, so the callback returns before
                // any impression message reaches Flutter.
                val height = view.adSize?.height ?: return
                // Convert dp to pixels.
                val density: Float = activity.windowManager.defaultDisplay.let {
                    val displayMetrics = DisplayMetrics()
                    it.getMetrics(displayMetrics)
                    displayMetrics.density
                }
                // Example: a 50 dp ad on a screen with density 2.75 gives 137.5, which is
                // truncated to 137 pixels.
                val viewHeight = (height * density).toInt()
                // This writes into the existing layout params object in place, so the parent's
                // params type is kept.
                view.layoutParams.height = viewHeight
                // Flutter receives the dp height rather than the pixel value computed above, which
                // fits Flutter's logical pixel units.
                channel.invokeMethod("impression", mapOf("viewHeight" to height))
            }
        }

        override fun onAdClicked() {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "anc_banner_ad_clicked",
                Bundle().apply {
                    putString("adUnitId", adUnitId)
                }
            )
            channel.invokeMethod("clicked", null)
        }
    }
}

/**
 * Same flow as createAdListener but with "inl_" event names. When channel is null, only the
 * analytics events run. onLoaded fires after the paid listener is attached.
 */
fun createAdListenerWithCallback(
    activity: Activity, adUnitId: String, view: View, channel: MethodChannel?, onLoaded: () -> Unit
): AdListener {
    return object : AdListener() {
        override fun onAdLoaded() {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "inl_banner_ad_loaded",
                Bundle().apply {
                    putString("adUnitId", adUnitId)
                }
            )
            channel?.invokeMethod("loaded", null)

            if (view is AdView) {
                attachPaidEventListener(activity, view)
            }

            // This runs last, so the caller learns of the load only after Flutter has been told
            // and revenue tracking is set up.
            onLoaded()
        }

        override fun onAdOpened() {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "inl_banner_ad_opened",
                Bundle().apply {
                    putString("adUnitId", adUnitId)
                }
            )
            channel?.invokeMethod("opened", null)
        }

        override fun onAdClosed() {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "inl_banner_ad_closed",
                Bundle().apply {
                    putString("adUnitId", adUnitId)
                }
            )
            channel?.invokeMethod("closed", null)
        }

        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "inl_banner_ad_failed_to_load",
                Bundle().apply {
                    putString("adUnitId", adUnitId)
                }
            )
            channel?.invokeMethod(
                "failedToLoad", mapOf(
                    "errorCode" to loadAdError.code
                )
            )
        }

        override fun onAdImpression() {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "inl_banner_ad_impression",
                Bundle().apply {
                    putString("adUnitId", adUnitId)
                }
            )
            if (view is AdView) {
                // Same early return on a missing ad size as in the anchored listener.
                val height = view.adSize?.height ?: return
                // Convert dp to pixels.
                val density: Float = activity.windowManager.defaultDisplay.let {
                    val displayMetrics = DisplayMetrics()
                    it.getMetrics(displayMetrics)
                    displayMetrics.density
                }
                val viewHeight = (height * density).toInt()
                view.layoutParams.height = viewHeight
                channel?.invokeMethod("impression", mapOf("viewHeight" to height))
            }
        }

        override fun onAdClicked() {
            FirebaseAnalytics.getInstance(activity).logEvent(
                "inl_banner_ad_clicked",
                Bundle().apply {
                    putString("adUnitId", adUnitId)
                }
            )
            channel?.invokeMethod("clicked", null)
        }
    }
}

/**
 * Reads the ad unit id and the mediation adapter class name at call time; the adapter name may be
 * null and is passed through as it is.
 */
private fun attachPaidEventListener(activity: Activity, adView: AdView) {
    adView.setOnPaidEventListener(
        PaidEventListener(
            FirebaseAnalytics.getInstance(activity), adView.adUnitId, adView.responseInfo?.mediationAdapterClassName
        )
    )
}
