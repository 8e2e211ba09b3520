// Stand-in for Firebase KTX's `Firebase` entry object (not served): the receiver that the
// `Firebase.remoteConfig` and `Firebase.analytics` stand-in extensions hang off; it holds nothing.
package com.google.firebase.ktx

object Firebase
