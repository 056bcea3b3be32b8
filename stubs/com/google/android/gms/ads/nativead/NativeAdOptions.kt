// Stand-in for Google Mobile Ads (an ad service, not served here): the stand-in's native ads take no options.
package com.google.android.gms.ads.nativead

import com.google.android.gms.ads.VideoOptions

class NativeAdOptions private constructor() {
    class Builder {
        fun setMediaAspectRatio(mediaAspectRatio: Int) = this

        fun setRequestCustomMuteThisAd(requestCustomMuteThisAd: Boolean) = this

        fun setVideoOptions(videoOptions: VideoOptions) = this

        fun build() = NativeAdOptions()
    }

    companion object {
        const val NATIVE_MEDIA_ASPECT_RATIO_ANY = 1
    }
}
