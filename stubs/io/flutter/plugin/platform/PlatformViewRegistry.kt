// Stand-in for Flutter's PlatformViewRegistry (not served here): keeps each factory under its view
// type, so that the host can create that view.
package io.flutter.plugin.platform

class PlatformViewRegistry {
    val factories = HashMap<String, PlatformViewFactory>()

    fun registerViewFactory(viewTypeId: String, factory: PlatformViewFactory): Boolean {
        if (factories.containsKey(viewTypeId)) return false
        factories[viewTypeId] = factory
        return true
    }
}
