package example

import android.app.Activity
import android.os.Looper
import android.view.ViewGroup
import br.com.fendaza.admob.AdMobPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.PlatformViewRegistry
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * Does Flutter's engine part for AdMobPlugin under Robolectric: a plain Activity, the stand-in
 * messenger and registry, and the plug-in attached to the engine and, unless told not to, the activity.
 */
class Host(attachActivity: Boolean = true) {
    val controller = Robolectric.buildActivity(Activity::class.java).setup()
    val activity: Activity = controller.get()
    val messenger = BinaryMessenger()
    val registry = PlatformViewRegistry()
    val binding = FlutterPlugin.FlutterPluginBinding(messenger, registry)
    val plugin = AdMobPlugin()

    init {
        plugin.onAttachedToEngine(binding)
        if (attachActivity) plugin.onAttachedToActivity(ActivityPluginBinding(activity))
    }

    /**
     * Delivers a call from the Dart side, lets the main looper run, and returns the reply:
     * the value, NOT_IMPLEMENTED, NO_REPLY, NO_HANDLER or "error: ..." as the engine reports a throw.
     */
    fun call(channel: String, method: String, arguments: Any? = null): Any? {
        var reply: Any? = NO_REPLY
        val result = object : MethodChannel.Result {
            override fun success(result: Any?) {
                reply = result
            }

            override fun notImplemented() {
                reply = NOT_IMPLEMENTED
            }
        }
        try {
            if (!messenger.send(channel, MethodCall(method, arguments), result)) return NO_HANDLER
        } catch (e: RuntimeException) {
            return "error: $e"
        }
        idle()
        return reply
    }

    /** Creates a platform view through the factory registered for viewType and adds it to the window. */
    fun view(viewType: String, viewId: Int, arguments: Any? = null): PlatformView {
        val view = registry.factories.getValue(viewType).create(activity, viewId, arguments)
        activity.addContentView(
            view.getView(), ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        return view
    }

    fun background() {
        controller.pause().stop()
    }

    fun foreground() {
        controller.restart().resume()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    companion object {
        const val NOT_IMPLEMENTED = "notImplemented"
        const val NO_REPLY = "(no reply)"
        const val NO_HANDLER = "(no handler on this channel)"

        /** JSON as Flutter's codec delivers it: objects as HashMap, arrays as List, whole numbers as Int. */
        fun decode(value: Any?): Any? = when (value) {
            is JSONObject -> HashMap<String, Any?>().apply { value.keys().forEach { put(it, decode(value.get(it))) } }
            is JSONArray -> List(value.length()) { decode(value.get(it)) }
            JSONObject.NULL -> null
            else -> value
        }
    }
}
