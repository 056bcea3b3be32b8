package app.nativeads

import android.app.Activity

object InterstitialCache {
    private val interstitials = ArrayList<InterstitialAdWrapper>()
    private var adUnitIds: List<String> = emptyList()
    private var lastAdUnitId: String? = null
    /**
     * Passed to every wrapper created from now on. resetCache changes it for later wrappers only.
     */
    private var width = 200

    fun setAdUnitIds(adUnitList: List<String>) {
        adUnitIds = adUnitList
    }

    private fun createInterstitial(activity: Activity): InterstitialAdWrapper {
        val adUnitId = nextAdUnitId() ?: adUnitIds.random()
        return InterstitialAdWrapper(activity, adUnitId, width)
    }

    /**
     * Same round-robin as NativeAdCache. An empty id list throws NoSuchElementException.
     */
    private fun nextAdUnitId(): String? {
        lastAdUnitId = when (lastAdUnitId) {
            null -> {
                adUnitIds.first()
            }

            else -> {
                val currentIndex = adUnitIds.indexOf(lastAdUnitId)
                if (currentIndex == -1) {
                    adUnitIds.first()
                } else if (currentIndex == adUnitIds.size - 1) {
                    adUnitIds.first()
                } else {
                    adUnitIds[currentIndex + 1]
                }
            }
        }
        return lastAdUnitId
    }

    fun getInterstitial(activity: Activity): InterstitialAdWrapper {
        // The wrapper handed out, or found expired, leaves the cache.
        val first = interstitials.removeFirstOrNull()
        val interstitialWrapper = if (first == null || first.isExpired()) {
            createInterstitial(activity)
        } else {
            first
        }

        // A new wrapper is appended on every call to take the place of the one handed out.
        interstitials.add(createInterstitial(activity))
        return interstitialWrapper
    }

    fun resetCache(activity: Activity, width: Int) {
        // The width is set before reseeding so the new wrapper gets it.
        this.width = width
        interstitials.clear()
        interstitials.add(createInterstitial(activity))
    }

}
