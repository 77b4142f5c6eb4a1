// A stand-in for the Google Mobile Ads SDK's AdView, which the registry does not serve: a plain banner
// placeholder of one solid colour, at the ad size's height. No ad service is reached.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.View

class AdView(context: Context) : View(context) {
    /**
     * This can be set any number of times; the SDK's AdView accepts it only once.
     */
    var adUnitId = ""
    var request: AdRequest? = null
        private set
    private var adSize = AdSize.BANNER

    init {
        setBackgroundColor(Color.rgb(255, 193, 7))
    }

    fun setAdSize(size: AdSize) {
        adSize = size
        requestLayout()
    }

    /**
     * This only keeps the request for tests to read; the SDK's loadAd fetches an ad.
     */
    fun loadAd(adRequest: AdRequest) {
        request = adRequest
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val density = resources.displayMetrics.density
        setMeasuredDimension(
            resolveSize((adSize.width * density).toInt(), widthMeasureSpec),
            resolveSize((adSize.height * density).toInt(), heightMeasureSpec)
        )
    }
}
