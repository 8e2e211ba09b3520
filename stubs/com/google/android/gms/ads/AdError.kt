// Stand-in for Google Mobile Ads' AdError (not served): an ad error with the message the app
// logs. The stand-in ads never fail, so none is made by the stand-ins themselves.
package com.google.android.gms.ads

open class AdError(val message: String)
