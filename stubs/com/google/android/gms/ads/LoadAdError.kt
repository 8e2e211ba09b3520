// Stand-in for Google Mobile Ads' LoadAdError (not served): the error a failed load reports; the
// stand-in loads never fail.
package com.google.android.gms.ads

class LoadAdError(message: String) : AdError(message)
