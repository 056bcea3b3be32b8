/*
 * Builds a native-ad platform view: a NativeAdView that wraps a vertical layout of headline, body
 * and call-to-action views, with its own method channel per view id. On creation it asks
 * NativeAdCache for an ad. It then either fills the views and binds the ad, or tells the Dart side
 * that loading failed, sending "loaded" or "failedToLoad" with no arguments on the view's channel.
 * Teardown runs through dispose, either from the platform view system or from a "dispose" call on
 * the channel.
 */
package br.com.fendaza.admob

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.nativeads.NativeAdCache
import com.google.android.gms.ads.nativead.NativeAdView
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/**
 * Shows a native ad from NativeAdCache. args is not read.
 */
class FullScreenNativeAdView(
    activity: Activity, messenger: BinaryMessenger, id: Int, args: Any?
) : PlatformView, MethodChannel.MethodCallHandler {
    /**
     * The view id in the channel name gives every view instance its own channel, for example
     * "admob/full_screen_native_ad_10" for view 10.
     */
    private val channel: MethodChannel = MethodChannel(messenger, "admob/full_screen_native_ad_$id")
    private val headline = TextView(activity)
    private val body = TextView(activity)
    private val callToAction = Button(activity)
    private val nativeAdView = NativeAdView(activity)

    init {
        nativeAdView.addView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(headline)
            addView(body)
            addView(callToAction)
        })
        // Registers the three child views as the NativeAdView's headline, body and call-to-action
        // asset views, so they are the views tied to the ad once it is bound.
        nativeAdView.headlineView = headline
        nativeAdView.bodyView = body
        nativeAdView.callToActionView = callToAction
        channel.setMethodCallHandler(this)
        // The callback gets a wrapper or null; both a null wrapper and a wrapper without a native
        // ad end in "failedToLoad".
        NativeAdCache.getAd(activity) { adWrapper ->
            val nativeAd = adWrapper?.getNativeAd()
            if (nativeAd == null) {
                channel.invokeMethod("failedToLoad", null)
            } else {
                headline.text = nativeAd.headline
                body.text = nativeAd.body
                callToAction.text = nativeAd.callToAction
                // The texts are copied first, and then the ad is bound to the view, before
                // "loaded" tells the Dart side the view is filled.
                nativeAdView.setNativeAd(nativeAd)
                channel.invokeMethod("loaded", null)
            }
        }
    }

    override fun getView(): View = nativeAdView

    /**
     * Destroys the native ad view and then removes the handler, so later calls on this view's
     * channel find no handler.
     */
    override fun dispose() {
        nativeAdView.destroy()
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "dispose" -> {
                dispose()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }
}
