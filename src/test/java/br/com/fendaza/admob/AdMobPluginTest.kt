/*
 * Drives AdMobPlugin through a fresh Host for each test, sending method calls on the "admob"
 * channel and creating platform views through the registered factories. The tests check the
 * replies, the calls sent back on each view's own channel, and the analytics events logged.
 * Main-looper idling after calls and view creation lets pending callbacks run before the
 * assertions read the results.
 */
package br.com.fendaza.admob

import android.os.Bundle
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import example.Host
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock

/** The plug-in's jobs, through AdMobPlugin as the host joins it, on the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner::class)
@Config(application = AdApplication::class, qualifiers = "xhdpi")
class AdMobPluginTest {
    private lateinit var host: Host
    /**
     * This is the list that FirebaseAnalytics.getInstance exposes; setUp clears it so each test
     * sees only its own events.
     */
    private lateinit var events: ArrayList<Pair<String, Bundle?>>

    @Before
    fun setUp() {
        host = Host()
        events = FirebaseAnalytics.getInstance(host.activity).events
        events.clear()
    }

    /**
     * Sends method on "admob" with the pairs as a HashMap argument and returns the Host reply,
     * which may be a marker string or an "error: ..." text.
     */
    private fun admob(method: String, vararg arguments: Pair<String, Any>) = host.call("admob", method, hashMapOf(*arguments))

    /**
     * Gives the calls sent back on one channel as strings of the form "method arguments", for
     * example "loaded null".
     */
    private fun sent(channel: String) = host.messenger.sent.filter { it.first == channel }.map { it.second.toString() }

    private fun eventNames() = events.map { it.first }

    /**
     * Creates the view with an empty argument map; the cast requires the banner factories to
     * return an AdView.
     */
    private fun adView(viewType: String, viewId: Int) = host.view(viewType, viewId, HashMap<String, Any>()).getView() as AdView

    @Test
    fun startRegistersViewsAndRoutesCalls() {
        assertEquals(
            setOf("admob/cached_inline_adaptive", "admob/cached_anchored_adaptive", "admob/full_screen_native_ad"),
            host.registry.factories.keys
        )
        assertEquals(Host.NOT_IMPLEMENTED, admob("noSuchMethod"))
        // Without an attached activity, loadInterstitial replies false.
        assertEquals(false, Host(attachActivity = false).call("admob", "loadInterstitial", hashMapOf("adUnitId" to "x")))
        // After the engine detach the "admob" channel has no handler, so the same call now gets
        // NO_HANDLER.
        host.plugin.onDetachedFromEngine(host.binding)
        assertEquals(Host.NO_HANDLER, admob("noSuchMethod"))
    }

    @Test
    fun initializeRepliesTrue() {
        // "inicializar" is the method name the plug-in answers to.
        assertEquals(true, admob("inicializar", "testDeviceIds" to listOf("device-1")))
    }

    @Test
    fun interstitialLoadsShowsOnceAndFailsOnBadIds() {
        assertEquals(true, admob("loadInterstitial", "adUnitId" to "int-a"))
        assertEquals(true, admob("isInterstitialLoaded", "adUnitId" to "int-a"))
        // Showing uses up the loaded ad, so the next isInterstitialLoaded for the same id is
        // false.
        assertEquals(true, admob("showInterstitialAd", "adUnitId" to "int-a"))
        assertEquals(false, admob("isInterstitialLoaded", "adUnitId" to "int-a"))
        assertEquals(false, admob("isInterstitialLoaded", "adUnitId" to "int-unknown"))
        assertEquals(false, admob("showInterstitialAd", "adUnitId" to "int-unknown"))
        // A blank id " " makes the load fail, and nothing counts as loaded for it afterwards.
        assertEquals(false, admob("loadInterstitial", "adUnitId" to " "))
        assertEquals(false, admob("isInterstitialLoaded", "adUnitId" to " "))
    }

    @Test
    fun paidEventIsLoggedWithItsParameters() {
        admob("loadInterstitial", "adUnitId" to "int-paid")
        admob("showInterstitialAd", "adUnitId" to "int-paid")
        // single() requires exactly one event: the paid impression logged when the ad is shown.
        val (name, params) = events.single()
        assertEquals("paid_ad_impression", name)
        // The Bundle keys are the lowercase names valuemicros, currency, precision, adunitid and
        // network.
        assertEquals(1000L, params!!.getLong("valuemicros"))
        assertEquals("USD", params.getString("currency"))
        assertEquals(1, params.getInt("precision"))
        assertEquals("int-paid", params.getString("adunitid"))
        assertEquals("com.google.android.gms.ads.StandIn", params.getString("network"))
    }

    @Test
    fun appOpenAdShowsOnForegroundOnlyWhenAllowed() {
        assertEquals(true, admob("setAppOpenAdUnitId", "adUnitId" to "open-a"))
        // With showing turned off, the later background and foreground cycle must log nothing.
        admob("setCanShowAppOpenAd", "canShowAppOpenAd" to false)
        assertEquals(true, admob("loadAppOpenAd"))
        assertEquals(true, admob("isAppOpenAdAvailable"))
        // Pause and stop, then restart and resume, start the activity again while none is started,
        // which is the foreground moment that triggers the app-open show.
        host.background()
        host.foreground()
        host.idle()
        assertTrue(events.isEmpty())
        admob("setCanShowAppOpenAd", "canShowAppOpenAd" to true)
        host.background()
        host.foreground()
        host.idle()
        // Once showing is allowed, the same cycle shows the ad, and its paid event carries
        // "open-a".
        assertEquals("open-a", events.single { it.first == "paid_ad_impression" }.second!!.getString("adunitid"))
        // The shown ad is dropped and the next one loaded.
        assertEquals(true, admob("isAppOpenAdAvailable"))
    }

    @Test
    fun fullScreenNativeViewTakesEachCachedAdOnce() {
        // The pool holds two ids, and the explicit load asks for one ad before any view exists.
        admob("setFullScreenNativeAdUnitPool", "fullScreenNativeAdUnitPool" to listOf("native-a", "native-b"))
        assertEquals(true, admob("loadCachedFullScreenNativeAd"))
        host.view("admob/full_screen_native_ad", 10)
        host.idle()
        host.view("admob/full_screen_native_ad", 11)
        host.idle()
        assertEquals(listOf("loaded null"), sent("admob/full_screen_native_ad_10"))
        assertEquals(listOf("loaded null"), sent("admob/full_screen_native_ad_11"))
        assertNull(host.call("admob/full_screen_native_ad_11", "dispose"))
        // The counts require three loads and two impressions. Only the two shown ads log paid
        // events, and they come in pool order, native-a then native-b.
        assertEquals(3, eventNames().count { it == "fs_native_ad_loaded" })
        assertEquals(2, eventNames().count { it == "fs_native_ad_impression" })
        val adUnits = events.filter { it.first == "paid_ad_impression" }.map { it.second!!.getString("adunitid") }
        assertEquals(listOf("native-a", "native-b"), adUnits)
        // A blank id in the pool makes later loads fail; here only view 13's channel is checked.
        admob("setFullScreenNativeAdUnitPool", "fullScreenNativeAdUnitPool" to listOf(" "))
        host.view("admob/full_screen_native_ad", 12)
        host.view("admob/full_screen_native_ad", 13)
        host.idle()
        assertEquals(listOf("failedToLoad null"), sent("admob/full_screen_native_ad_13"))
    }

    @Test
    fun inlineBannerViewsEachGetTheirOwnBanner() {
        admob("setInlineAdaptiveAdUnitPool", "inlineAdaptiveAdUnitPool" to listOf("inline-a"))
        assertEquals(true, admob("setInlineAdaptiveAdWidth", "width" to 360))
        // The first view takes the banner preloaded by setInlineAdaptiveAdWidth, and the second
        // gets a different AdView.
        val preloaded = adView("admob/cached_inline_adaptive", 20)
        val loading = adView("admob/cached_inline_adaptive", 21)
        // At xhdpi (density 2) the layout height is in pixels: 180 px equals the 90 dp that
        // getAdHeight reports.
        assertEquals(180, preloaded.layoutParams.height)
        assertNotSame(preloaded, loading)
        // setListener replies null. After it, view 21's channel gets "loaded" and then
        // "impression" with viewHeight 90.
        assertNull(host.call("admob/cached_inline_adaptive_21", "setListener"))
        assertEquals(90, host.call("admob/cached_inline_adaptive_20", "getAdHeight"))
        assertEquals(listOf("loaded null", "impression {viewHeight=90}"), sent("admob/cached_inline_adaptive_21"))
        assertTrue(eventNames().containsAll(listOf("inl_banner_ad_loaded", "inl_banner_ad_impression", "paid_ad_impression")))
        assertEquals(180, loading.layoutParams.height)
        assertNull(host.call("admob/cached_inline_adaptive_20", "dispose"))
    }

    @Test
    fun anchoredBannerViewReportsThroughItsChannel() {
        admob("setAnchoredAdaptiveAdUnitPool", "anchoredAdaptiveAdUnitPool" to listOf("anchored-a"))
        assertEquals(true, admob("setAnchoredAdaptiveAdWidth", "width" to 360))
        adView("admob/cached_anchored_adaptive", 30)
        val loading = adView("admob/cached_anchored_adaptive", 31)
        // Events from creating the views are cleared, and inline-prefixed names are filtered out
        // before the order is compared.
        events.clear()
        assertNull(host.call("admob/cached_anchored_adaptive_31", "setListener"))
        // Calling onAdClicked on the view's listener sends "clicked" on the channel and logs
        // anc_banner_ad_clicked.
        loading.adListener!!.onAdClicked()
        assertEquals(
            listOf("loaded null", "impression {viewHeight=54}", "clicked null"), sent("admob/cached_anchored_adaptive_31")
        )
        assertEquals(
            listOf("anc_banner_ad_loaded", "anc_banner_ad_impression", "paid_ad_impression", "anc_banner_ad_clicked"),
            eventNames().filterNot { it.startsWith("inl_") }
        )
        // The anchored banner is 54 dp, so 108 px at density 2.
        assertEquals(108, loading.layoutParams.height)
        assertEquals(54, host.call("admob/cached_anchored_adaptive_30", "getAdHeight"))
        assertNull(host.call("admob/cached_anchored_adaptive_30", "dispose"))
    }

    @Test
    fun inlineCacheRotatesIdsAndReplacesExpiredBanners() {
        admob("setInlineAdaptiveAdUnitPool", "inlineAdaptiveAdUnitPool" to listOf("rot-a", "rot-b"))
        admob("setInlineAdaptiveAdWidth", "width" to 320)
        // Ids alternate in turn: the width call preloads rot-a, and each view takes the waiting
        // banner while a new one loads with the next id, which gives rot-a, rot-b, rot-a.
        val ids = (40..42).map { adView("admob/cached_inline_adaptive", it).adUnitId }
        assertEquals(listOf("rot-a", "rot-b", "rot-a"), ids)
        // The preload waiting in the cache is rot-b; an hour later it has expired and rot-a replaces it.
        host.idle()
        // Advancing by one hour brings the loaded preload to the expiry age, so view 43 gets a new
        // banner with the next id.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        assertEquals("rot-a", adView("admob/cached_inline_adaptive", 43).adUnitId)
        admob("setInlineAdaptiveAdUnitPool", "inlineAdaptiveAdUnitPool" to emptyList<String>())
        // With an empty pool, setting the width throws inside the plug-in, and Host returns the
        // throw as an "error: ..." string naming NoSuchElementException.
        assertTrue((admob("setInlineAdaptiveAdWidth", "width" to 320) as String).contains("NoSuchElementException"))
    }

    @Test
    fun failedBannerHasNoHeight() {
        admob("setInlineAdaptiveAdUnitPool", "inlineAdaptiveAdUnitPool" to listOf(" "))
        admob("setInlineAdaptiveAdWidth", "width" to 320)
        adView("admob/cached_inline_adaptive", 50)
        // A banner whose load failed reports height -1, and the failure is logged as
        // inl_banner_ad_failed_to_load.
        assertEquals(-1, host.call("admob/cached_inline_adaptive_50", "getAdHeight"))
        assertTrue("inl_banner_ad_failed_to_load" in eventNames())
    }
}
