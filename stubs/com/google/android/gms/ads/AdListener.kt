// Stand-in for Google Mobile Ads' AdListener (not served): the base class the app extends
// (without overriding anything) and passes to AdLoader.Builder.withAdListener.
package com.google.android.gms.ads

abstract class AdListener
