// A stand-in for the Google Mobile Ads SDK's AdRequest, which the registry does not serve.
package com.google.android.gms.ads

class AdRequest private constructor() {
    class Builder {
        /**
         * This builder offers only build(), unlike the SDK's, which also takes targeting options.
         */
        fun build() = AdRequest()
    }
}
