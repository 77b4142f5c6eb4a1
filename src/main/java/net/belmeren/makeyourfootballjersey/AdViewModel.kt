/*
 * Loads one Google Mobile Ads interstitial and shows it on request, with a cooldown between shows.
 * loadInterstitial stores the loaded ad and sets isLoaded; showAds first advances the cooldown
 * through checkCanShowAds, then shows the ad on the Activity behind the context, or requests a new
 * load instead. After a show, both flags are false, so the next call reloads, and showing resumes
 * only once the counter wraps.
 */
package net.belmeren.makeyourfootballjersey

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdViewModel(private val context: Context) {
    lateinit var mInterstitialAd: InterstitialAd
    val interstitialId = "ca-app-pub-0000000000000000/0000000000"
    var isLoaded = false
    var canShowAds = true
    var aCount = 3
    fun loadInterstitial() {
        InterstitialAd.load(
            context,
            interstitialId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    isLoaded = false
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    mInterstitialAd = interstitialAd
                    isLoaded = true
                }
            }
        )
    }

    fun showAds() {
        try {
            checkCanShowAds()
            val activity = findActivity(context)
            if (isLoaded && canShowAds) {
                activity?.let { mInterstitialAd.show(it) }
                // Clearing both flags keeps the same ad from showing twice; they are cleared even
                // when no Activity was found.
                isLoaded = false
                canShowAds = false
            } else {
                // Runs whenever showing is skipped, including during cooldown, so a newly loaded
                // ad replaces mInterstitialAd.
                loadInterstitial()
            }
        } catch (e: Exception) {
        }
    }

    // After an ad is shown, ads are allowed again once the counter passes 7
    fun checkCanShowAds() {
        // Example: after a show aCount is 3, and successive showAds calls raise it to 4, 5, 6, 7,
        // 8; at 8 it resets to 3, so the fifth call can show again.
        if (!canShowAds) {
            aCount++
            if (aCount > 7) {
                aCount = 3
                canShowAds = true
            }
        }
    }

    private fun findActivity(context: Context): Activity? {
        if (context is Activity) return context
        // Unwraps the baseContext chain until an Activity turns up, and returns null at a context
        // that is not a wrapper.
        if (context is ContextWrapper) return findActivity(context.baseContext)
        return null
    }
}
