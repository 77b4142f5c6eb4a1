// A stand-in for the Google Mobile Ads SDK's InterstitialAdLoadCallback, which the registry does not serve.
package com.google.android.gms.ads.interstitial

import com.google.android.gms.ads.LoadAdError

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}

    open fun onAdFailedToLoad(adError: LoadAdError) {}
}
