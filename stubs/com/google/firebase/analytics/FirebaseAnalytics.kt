// Stand-in for Firebase Analytics (not served): logEvent accepts an event and records nothing.
package com.google.firebase.analytics

import android.os.Bundle

class FirebaseAnalytics internal constructor() {

    fun logEvent(name: String, params: Bundle?) {}

    internal companion object {
        val instance: FirebaseAnalytics by lazy { FirebaseAnalytics() }
    }
}
