package app.nativeads

import android.app.Activity
import br.com.fendaza.admob.AdUnitLoader
import com.google.firebase.analytics.FirebaseAnalytics

object AdManager {
    /**
     * Each ad unit id has it's own AdUnitLoader.
     *
     * The key is the ad unit id and the value is the AdUnitLoader.
     */
    private val adUnitLoaders: HashMap<String, AdUnitLoader> = HashMap()

    /**
     * Call this before being able to show any ads.
     */
    fun loadAd(context: Activity, adUnitId: String, onComplete: (isLoaded: Boolean) -> Unit) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // One loader per ad unit id, created on the first load and reused after that.
        if (!adUnitLoaders.containsKey(adUnitId)) {
            adUnitLoaders[adUnitId] = AdUnitLoader(adUnitId, firebaseAnalytics)
        }

        adUnitLoaders[adUnitId]?.loadAd(context) { isLoaded ->
            onComplete.invoke(isLoaded)
        }
    }

    fun showAd(context: Activity, adUnitId: String, onComplete: (isShown: Boolean) -> Unit) {
        // With no loader, loadAd was never called for this id, so it reports false without trying.
        if (!adUnitLoaders.containsKey(adUnitId)) {
            onComplete.invoke(false)
            return
        }

        // true is reported only when the loader's show callback fires.
        adUnitLoaders[adUnitId]?.showAd(context) {
            onComplete.invoke(true)
        }
    }

    fun isReady(adUnitId: String): Boolean {
        // Unknown ids report false.
        return adUnitLoaders[adUnitId]?.isReady() ?: false
    }
}
