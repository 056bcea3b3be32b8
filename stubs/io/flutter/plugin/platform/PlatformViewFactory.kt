// Stand-in for Flutter's PlatformViewFactory (not served here).
package io.flutter.plugin.platform

import android.content.Context
import io.flutter.plugin.common.StandardMessageCodec

abstract class PlatformViewFactory(createArgsCodec: StandardMessageCodec) {
    abstract fun create(context: Context?, viewId: Int, args: Any?): PlatformView
}
