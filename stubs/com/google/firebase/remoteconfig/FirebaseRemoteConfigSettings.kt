// Stand-in for Firebase Remote Config's settings (not served): built by `remoteConfigSettings { }`
// with the one setting the app sets; it is only kept, since nothing is ever fetched.
package com.google.firebase.remoteconfig

class FirebaseRemoteConfigSettings private constructor(internal val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        var minimumFetchIntervalInSeconds: Long = 0L

        internal fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
