/*
 * Shows a cached anchored banner from AnchoredAdaptiveBannerManager as a Flutter platform view and
 * answers calls on a channel named after the view id. Flutter must send setListener to get ad
 * events, because no listener is attached at construction. getAdHeight returns the ad's height in
 * dp. dispose hides and destroys the banner view, then detaches the channel handler.
 */
package br.com.fendaza.admob

import android.app.Activity
import android.view.View
import app.nativeads.AnchoredAdaptiveBannerManager
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView

/**
 * Wraps the banner handed out by AnchoredAdaptiveBannerManager. creationParams is accepted but not read.
 */
class CachedAnchoredAdaptiveBannerView(
    private val activity: Activity, messenger: BinaryMessenger, id: Int, creationParams: HashMap<*, *>
) : PlatformView, MethodChannel.MethodCallHandler {
    /**
     * The id suffix keeps the channels of views that exist at the same time apart.
     */
    private val channel: MethodChannel = MethodChannel(messenger, "admob/cached_anchored_adaptive_$id")
    private val adHolder = AnchoredAdaptiveBannerManager.getBanner(activity)

    init {
        channel.setMethodCallHandler(this)
    }

    private fun sendAdHeight(result: MethodChannel.Result) {
        val adSize = adHolder.getAdView().adSize
        val viewHeight = adSize?.height ?: return
        result.success(viewHeight)
    }

    override fun getView(): View {
        return adHolder.getAdView()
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
        // Assigning adListener replaces any earlier listener, so only this view's channel receives
        // events afterwards.
        adHolder.getAdView().adListener =
            createAdListener(activity, adHolder.getAdUnitId(), adHolder.getAdView(), channel)
    }
}
