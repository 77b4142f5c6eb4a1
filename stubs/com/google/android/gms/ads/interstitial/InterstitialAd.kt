// A stand-in for the Google Mobile Ads SDK's InterstitialAd, which the registry does not serve: every
// load succeeds a moment later on the main thread, and show() covers the screen with one solid colour
// until Back closes it. No ad service is reached.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import com.google.android.gms.ads.AdRequest

class InterstitialAd private constructor() {
    fun show(activity: Activity) {
        // A plain full-screen dialog stands in for the SDK's ad screen and its callbacks.
        Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply {
            setContentView(View(activity).apply { setBackgroundColor(Color.rgb(0, 150, 136)) })
            show()
        }
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, adRequest: AdRequest, callback: InterstitialAdLoadCallback) {
            // The context, ad unit id and request are ignored; unlike the SDK, this never calls
            // onAdFailedToLoad.
            Handler(Looper.getMainLooper()).post { callback.onAdLoaded(InterstitialAd()) }
        }
    }
}
