package com.obsavel.maincomponent.app

import android.app.Application
import android.content.Context

/**
 * Base Application of the app: keeps the running instance so that code without a Context of its own
 * (helpers, interceptors, repositories) can reach the application.
 */
open class VideoDownApplication : Application() {

    val app: Application
        get() = this

    fun getAppContext(): Context = applicationContext

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        @JvmField
        val companion: Companion = this

        @get:JvmName("instanceValue")
        lateinit var instance: VideoDownApplication

        val context: Context
            get() = instance.applicationContext

        fun getInstance(): VideoDownApplication = instance

        fun getAppContext(): Context = instance.applicationContext
    }
}
