// Stand-in for Flutter's MethodCall (not served here): a method name and the arguments as the codec
// delivers them (a map for named arguments).
package io.flutter.plugin.common

class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?) {
    @Suppress("UNCHECKED_CAST")
    fun <T> argument(key: String): T? = (arguments as Map<*, *>?)?.get(key) as T?

    override fun toString() = "$method $arguments"
}
