// Stand-in for Firebase Analytics (an analytics service, not served here): one per process; each
// event is kept in order in events and written to the Android log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    /** Every event logged in this process, in order: its name and parameters. */
    val events = ArrayList<Pair<String, Bundle?>>()

    fun logEvent(name: String, params: Bundle?) {
        events.add(name to params)
        Log.i("FirebaseAnalytics", "$name $params")
    }

    companion object {
        private var instance: FirebaseAnalytics? = null

        @JvmStatic
        fun getInstance(context: Context) = instance ?: FirebaseAnalytics().also { instance = it }
    }
}
