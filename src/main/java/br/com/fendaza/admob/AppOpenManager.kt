package br.com.fendaza.admob

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.nativeads.AppOpenAdManager

/**
 * Follows the app's activities and, when the app comes to the foreground, has AppOpenAdManager show
 * its ad on the activity that started.
 */
class AppOpenManager(application: Application) : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // The first activity started while none was brings the app to the foreground.
        if (startedActivities++ == 0) {
            AppOpenAdManager.showAdIfAvailable(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
