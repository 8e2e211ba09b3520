// Stand-in for Firebase Analytics KTX (not served): `Firebase.analytics` and
// `logEvent(name) { param(..) }`, which runs the caller's block into a Bundle and hands it to the
// no-op FirebaseAnalytics.logEvent, so nothing is recorded.
package com.google.firebase.analytics.ktx

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance

fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    logEvent(name, ParametersBuilder().apply(block).bundle)
}

class ParametersBuilder internal constructor() {
    internal val bundle = Bundle()

    fun param(key: String, value: String) {
        bundle.putString(key, value)
    }
}
