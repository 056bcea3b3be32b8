/*
 * Creates a FullScreenNativeAdView for each Flutter request from the stored activity and
 * messenger, the view id and the creation arguments as the standard codec decoded them. The
 * supplied Context is not used.
 */
package br.com.fendaza.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class FullScreenNativeAdFactory(
    private val activity: Activity, private val messenger: BinaryMessenger
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        Log.i("FullScreenNativeAdFactory", "Create")
        return FullScreenNativeAdView(activity, messenger, viewId, args)
    }
}
