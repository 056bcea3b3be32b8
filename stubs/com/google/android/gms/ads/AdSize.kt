// Stand-in for Google Mobile Ads (an ad service, not served here). Sizes are in dp. The adaptive
// heights follow a plain rule: anchored, 15% of the width kept within 50..90; inline, a quarter of
// the width and at least 50.
package com.google.android.gms.ads

import android.content.Context

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, (width * 15 / 100).coerceIn(50, 90))

        @JvmStatic
        fun getCurrentOrientationInlineAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, (width / 4).coerceAtLeast(50))
    }
}
