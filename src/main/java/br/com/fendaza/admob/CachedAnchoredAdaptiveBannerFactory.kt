/*
 * Serves Flutter platform view requests. Each create call casts the codec-decoded creation
 * arguments to a map and wraps them, together with the stored activity and messenger, in a
 * CachedAnchoredAdaptiveBannerView. The Context handed in by Flutter is not used.
 */
package br.com.fendaza.admob

import android.app.Activity
import android.content.Context
import android.util.Log
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewFactory

class CachedAnchoredAdaptiveBannerFactory(
    private val activity: Activity, private val messenger: BinaryMessenger
) : PlatformViewFactory(StandardMessageCodec.INSTANCE) {
    override fun create(context: Context?, viewId: Int, args: Any?): PlatformView {
        Log.i("CachedAnchoredAdaptiveBannerFactory", "Create")
        val creationParams = args as HashMap<*, *>
        return CachedAnchoredAdaptiveBannerView(activity, messenger, viewId, creationParams)
    }
}
