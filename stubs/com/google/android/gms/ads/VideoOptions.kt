// Stand-in for Google Mobile Ads (an ad service, not served here): the stand-in's ads have no video.
package com.google.android.gms.ads

class VideoOptions private constructor() {
    class Builder {
        fun setStartMuted(startMuted: Boolean) = this

        fun build() = VideoOptions()
    }
}
