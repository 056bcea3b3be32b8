// Stand-in for Flutter's MethodChannel (not served here), routed through the stand-in BinaryMessenger.
package io.flutter.plugin.common

class MethodChannel(private val messenger: BinaryMessenger, private val name: String) {
    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMethodCallHandler(name, handler)
    }

    /**
     * Only records it in sent; Flutter's channel delivers it to Dart.
     */
    fun invokeMethod(method: String, arguments: Any?) {
        messenger.sent.add(name to MethodCall(method, arguments))
    }

    fun interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)

        fun notImplemented()
    }
}
