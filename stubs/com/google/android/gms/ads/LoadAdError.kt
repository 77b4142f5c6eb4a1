// A stand-in for the Google Mobile Ads SDK's LoadAdError, which the registry does not serve. The
// stand-in ads always load, so none is made.
package com.google.android.gms.ads

/**
 * This class is empty; the SDK's LoadAdError carries a code and a message.
 */
class LoadAdError
