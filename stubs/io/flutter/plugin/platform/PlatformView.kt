// Stand-in for Flutter's PlatformView (not served here): an Android view that Dart embeds.
package io.flutter.plugin.platform

import android.view.View

interface PlatformView {
    fun getView(): View

    fun dispose()
}
