/*
 * Shows the AdView held by an InterstitialCache wrapper as a Flutter platform view, controlled
 * through a channel named after the view id. Flutter calls setListener to route ad events and
 * getAdHeight to size its placeholder. dispose, whether sent over the channel or called by the
 * engine, hides and destroys the view and detaches the handler.
 */
package br.com.fendaza.admob

import android.app.Activity
import android.view.View
import app.nativeads.InterstitialAdWrapper
import app.nativeads.InterstitialCache
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

class CachedInlineAdaptiveBannerView(
    private val activity: Activity, messenger: BinaryMessenger, id: Int
) : PlatformView, MethodChannel.MethodCallHandler {
    private val channel: MethodChannel = MethodChannel(messenger, "admob/cached_inline_adaptive_$id")
    private val adHolder: InterstitialAdWrapper = InterstitialCache.getInterstitial(activity)

    init {
        channel.setMethodCallHandler(this)
    }

    private fun sendAdHeight(result: MethodChannel.Result) {
        // -1 tells Flutter that the ad has not loaded yet, so it can tell that case apart from a
        // real height such as 50.
        if (!adHolder.isLoaded()) {
            result.success(-1)
            return
        }
        val adSize = adHolder.getAdView().adSize
        val viewHeight = adSize?.height ?: return
        result.success(viewHeight)
    }

    override fun dispose() {
        adHolder.getAdView().visibility = View.GONE
        adHolder.getAdView().destroy()
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getAdHeight" -> sendAdHeight(result)
            "setListener" -> {
                attachAdListener()
                result.success(null)
            }
            "dispose" -> {
                dispose()
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    private fun attachAdListener() {
        adHolder.getAdView().adListener =
            createAdListenerWithCallback(activity, adHolder.getAdUnitId(), adHolder.getAdView(), channel) {}
    }

    override fun getView(): View {
        return adHolder.getAdView()
    }
}
