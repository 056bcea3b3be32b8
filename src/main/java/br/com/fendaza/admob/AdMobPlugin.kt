/*
 * Connects a Flutter method channel named "admob" to native ad managers and cached ad views.
 * onAttachedToEngine creates the channel and stores the plugin binding. onAttachedToActivity later
 * reads that binding to register three platform view factories, so the engine must be attached
 * before the activity. The activity field follows the attach and detach callbacks, including those
 * for configuration changes. Each channel method name runs a private handler that casts its typed
 * arguments and passes them to AppOpenAdManager, AdManager, InterstitialCache, NativeAdCache or
 * AnchoredAdaptiveBannerManager.
 */
package br.com.fendaza.admob

import android.app.Activity
import app.nativeads.AdManager
import app.nativeads.AnchoredAdaptiveBannerManager
import app.nativeads.AppOpenAdManager
import app.nativeads.InterstitialCache
import app.nativeads.NativeAdCache
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

/** AdmobPlugin */
class AdMobPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity
    private lateinit var channel: MethodChannel
    /**
     * Null while no activity is attached. Calls that need it reply false instead of acting.
     */
    private var activity: Activity? = null
    /**
     * Kept so onAttachedToActivity can reach the platform view registry and binary messenger. It
     * is lateinit, so reading it before onAttachedToEngine has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var flutterPluginBinding: FlutterPlugin.FlutterPluginBinding

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "admob")
        // From here on, every call sent to "admob" from Dart arrives in onMethodCall on this
        // instance.
        channel.setMethodCallHandler(this)
        this.flutterPluginBinding = flutterPluginBinding
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Names must match exactly, for example "inicializar" runs initialize. Any other name is
        // answered with notImplemented.
        when (call.method) {
            "inicializar" -> initialize(call, result)
            "setAppOpenAdUnitId" -> setAppOpenAdUnitId(call, result)
            "isAppOpenAdAvailable" -> isAppOpenAdAvailable(call, result)
            "loadAppOpenAd" -> loadAppOpenAd(result)
            "setCanShowAppOpenAd" -> setCanShowAppOpenAd(call, result)
            "loadCachedFullScreenNativeAd" -> loadCachedFullScreenNativeAd(result)
            "setInlineAdaptiveAdUnitPool" -> setInlineAdaptiveAdUnitPool(call, result)
            "setAnchoredAdaptiveAdUnitPool" -> setAnchoredAdaptiveAdUnitPool(call, result)
            "isInterstitialLoaded" -> isInterstitialLoaded(call, result)
            "loadInterstitial" -> loadInterstitial(call, result)
            "showInterstitialAd" -> showInterstitialAd(call, result)
            "setFullScreenNativeAdUnitPool" -> setFullScreenNativeAdUnitPool(call, result)
            "setInlineAdaptiveAdWidth" -> setInlineAdaptiveAdWidth(call, result)
            "setAnchoredAdaptiveAdWidth" -> setAnchoredAdaptiveAdWidth(call, result)
            else -> result.notImplemented()
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // After this, calls on the channel no longer reach this instance. The field still holds
        // the old channel until the next onAttachedToEngine replaces it.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
        val registry = flutterPluginBinding.platformViewRegistry
        // Each factory receives the activity that was current at attach time.
        // onReattachedToActivityForConfigChanges only updates the field and does not register the
        // factories again.
        registry.registerViewFactory(
            "admob/cached_inline_adaptive",
            CachedInlineAdaptiveBannerFactory(binding.activity, flutterPluginBinding.binaryMessenger)
        )
        registry.registerViewFactory(
            "admob/cached_anchored_adaptive",
            CachedAnchoredAdaptiveBannerFactory(binding.activity, flutterPluginBinding.binaryMessenger)
        )
        registry.registerViewFactory(
            "admob/full_screen_native_ad",
            FullScreenNativeAdFactory(binding.activity, flutterPluginBinding.binaryMessenger)
        )
    }

    override fun onDetachedFromActivity() {
        // Sets the field to null, so handlers that need an activity reply false until an activity
        // is attached again.
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Same as a full detach: activity-dependent calls reply false until
        // onReattachedToActivityForConfigChanges runs.
        activity = null
    }

    private fun initialize(call: MethodCall, result: MethodChannel.Result) {
        // Each handler replies exactly once. false here means no activity is attached.
        val activity = this.activity ?: return result.success(false)
        // A missing "testDeviceIds" argument makes this non-null cast throw, so no false reply is
        // sent. The other handlers cast their arguments the same way.
        val list = call.argument<List<String>>("testDeviceIds") as List<String>
        val configuration = RequestConfiguration.Builder().setTestDeviceIds(list).build()
        // Initialization uses the application context rather than the activity itself.
        MobileAds.initialize(activity.applicationContext)
        MobileAds.setRequestConfiguration(configuration)
        result.success(true)
    }

    private fun setAppOpenAdUnitId(call: MethodCall, result: MethodChannel.Result) {
        val activity = this.activity ?: return result.success(false)
        val adUnitId = call.argument<String>("adUnitId") as String
        // The reply is whatever AppOpenAdManager.setAdUnitId returns for this activity and unit
        // id.
        result.success(AppOpenAdManager.setAdUnitId(activity, adUnitId))
    }

    private fun isAppOpenAdAvailable(call: MethodCall, result: MethodChannel.Result) {
        val activity = this.activity ?: return result.success(false)
        result.success(AppOpenAdManager.isAvailable(activity))
    }

    private fun loadAppOpenAd(result: MethodChannel.Result) {
        val activity = this.activity ?: return result.success(false)
        // The reply is sent only later, when the load callback runs, and it carries the value that
        // callback gets.
        AppOpenAdManager.load(activity) {
            result.success(it)
        }
    }

    private fun setCanShowAppOpenAd(call: MethodCall, result: MethodChannel.Result) {
        // Needs no activity, so this call succeeds even while the activity is detached.
        val canShowAppOpenAd = call.argument<Boolean>("canShowAppOpenAd") as Boolean
        AppOpenAdManager.setCanShowAppOpenAd(canShowAppOpenAd)
        result.success(true)
    }

    private fun loadCachedFullScreenNativeAd(result: MethodChannel.Result) {
        val activity = this.activity ?: return result.success(false)
        // Replies true whatever preload does with the activity, unless preload throws.
        NativeAdCache.preload(activity)
        result.success(true)
    }

    private fun setInlineAdaptiveAdUnitPool(call: MethodCall, result: MethodChannel.Result) {
        val list = call.argument<List<String>>("inlineAdaptiveAdUnitPool") as List<String>
        // The list is passed to InterstitialCache.setAdUnitIds as given, with no activity check.
        InterstitialCache.setAdUnitIds(list)
        result.success(true)
    }

    private fun setAnchoredAdaptiveAdUnitPool(call: MethodCall, result: MethodChannel.Result) {
        val list = call.argument<List<String>>("anchoredAdaptiveAdUnitPool") as List<String>
        AnchoredAdaptiveBannerManager.setAdUnitIds(list)
        result.success(true)
    }

    private fun isInterstitialLoaded(call: MethodCall, result: MethodChannel.Result) {
        val adUnitId = call.argument<String>("adUnitId") as String
        // Works without an activity and answers from AdManager's state for this single unit id.
        result.success(AdManager.isReady(adUnitId))
    }

    private fun loadInterstitial(call: MethodCall, result: MethodChannel.Result) {
        val activity = this.activity ?: return result.success(false)
        val adUnitId = call.argument<String>("adUnitId") as String
        // The reply waits for AdManager's load callback and passes on the value it gets.
        AdManager.loadAd(activity, adUnitId) {
            result.success(it)
        }
    }

    private fun showInterstitialAd(call: MethodCall, result: MethodChannel.Result) {
        val activity = this.activity ?: return result.success(false)
        val adUnitId = call.argument<String>("adUnitId") as String
        // The reply is sent from the show callback, so Dart's future completes only when AdManager
        // invokes it.
        AdManager.showAd(activity, adUnitId) {
            result.success(it)
        }
    }

    private fun setFullScreenNativeAdUnitPool(call: MethodCall, result: MethodChannel.Result) {
        val list = call.argument<List<String>>("fullScreenNativeAdUnitPool") as List<String>
        NativeAdCache.setAdUnitIds(list)
        result.success(true)
    }

    private fun setInlineAdaptiveAdWidth(call: MethodCall, result: MethodChannel.Result) {
        val activity = this.activity ?: return result.success(false)
        val width = call.argument<Int>("width") as Int
        // Changing the inline width calls InterstitialCache.resetCache with the current activity
        // and the new width, then replies true.
        InterstitialCache.resetCache(activity, width)
        result.success(true)
    }

    private fun setAnchoredAdaptiveAdWidth(call: MethodCall, result: MethodChannel.Result) {
        val activity = this.activity ?: return result.success(false)
        val width = call.argument<Int>("width") as Int
        // AnchoredAdaptiveBannerManager receives the activity along with the width. The reply is
        // true after setWidth returns.
        AnchoredAdaptiveBannerManager.setWidth(activity, width)
        result.success(true)
    }
}
