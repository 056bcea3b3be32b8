// Stand-in for Flutter's engine messenger (not served here). It does the engine's routing: each
// channel's handler is kept under the channel's name, the host delivers Dart's calls with send, and
// what the plug-in sends back with invokeMethod is kept in order in sent.
package io.flutter.plugin.common

class BinaryMessenger {
    private val handlers = HashMap<String, MethodChannel.MethodCallHandler>()

    /** The calls the plug-in sent to the Dart side, in order, each with its channel's name. */
    val sent = ArrayList<Pair<String, MethodCall>>()

    fun setMethodCallHandler(channel: String, handler: MethodChannel.MethodCallHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** Delivers a call from the Dart side; false when no handler is set on that channel. */
    fun send(channel: String, call: MethodCall, result: MethodChannel.Result): Boolean {
        val handler = handlers[channel] ?: return false
        handler.onMethodCall(call, result)
        return true
    }
}
