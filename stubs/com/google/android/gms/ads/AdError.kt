// Stand-in for Google Mobile Ads' AdError (not served): an ad error with the message the app
// logs; a stand-in interstitial reports the one a test sets for its shows.
package com.google.android.gms.ads

open class AdError(val message: String)
