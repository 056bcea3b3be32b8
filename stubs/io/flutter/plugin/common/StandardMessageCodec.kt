// Stand-in for Flutter's StandardMessageCodec (not served here). The stand-in messenger hands
// arguments on as objects, so there is nothing to encode.
package io.flutter.plugin.common

class StandardMessageCodec private constructor() {
    companion object {
        @JvmField
        val INSTANCE = StandardMessageCodec()
    }
}
