// Stand-in for Google Mobile Ads' AdRequest (not served): an empty request from AdRequest.Builder().build().
package com.google.android.gms.ads

class AdRequest private constructor() {

    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}
