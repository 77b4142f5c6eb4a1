// A stand-in for the Google Mobile Ads SDK's AdSize, which the registry does not serve. Sizes are in dp.
package com.google.android.gms.ads

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}
