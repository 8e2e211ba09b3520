// Stand-in for the AppsFlyer attribution SDK (not served): the members the app calls, recording nothing.
package com.appsflyer

import android.content.Context

class AppsFlyerLib private constructor() {
    fun init(devKey: String, listener: Any?, context: Context): AppsFlyerLib = this

    fun start(context: Context) {}

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any>) {}

    companion object {
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}
