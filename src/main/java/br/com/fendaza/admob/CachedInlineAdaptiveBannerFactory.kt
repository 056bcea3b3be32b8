/*
 * Creates a CachedInlineAdaptiveBannerView for each Flutter request from the stored activity and
 * messenger plus the view id. The creation arguments and the supplied Context are ignored.
 */
package br.com.fendaza.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class CachedInlineAdaptiveBannerFactory(
    private val activity: Activity, private val messenger: BinaryMessenger
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        Log.i("CachedInlineAdaptiveBannerFactory", "Create")
        return CachedInlineAdaptiveBannerView(activity, messenger, viewId)
    }
}
