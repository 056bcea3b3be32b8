package br.com.fendaza.admob

import bd.a_2

open class AdApplication : a_2() {
    /**
     * Set in onCreate after super. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appOpenManager: AppOpenManager

    override fun onCreate() {
        super.onCreate()

        appOpenManager = AppOpenManager(this)
    }
}
