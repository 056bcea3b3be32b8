/*
 * Creates the AppOpenManager in onCreate; reading appOpenManager before then throws.
 */
package br.com.fendaza.admob

import android.app.Application

open class AdApplication : Application() {
    lateinit var appOpenManager: AppOpenManager

    override fun onCreate() {
        super.onCreate()

        appOpenManager = AppOpenManager(this)
    }
}
