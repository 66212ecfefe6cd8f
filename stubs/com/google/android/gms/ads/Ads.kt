// Stand-in for Google's ads SDK (served nowhere here), no network: a requested ad is ready at once.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View

object MobileAds {
    fun initialize(context: Context?, listener: () -> Unit) = listener()
}

class AdRequest {
    class Builder { fun build() = AdRequest() }
}

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(request: AdRequest) = Log.d("Ads", "banner loaded")
}

class InterstitialAd(context: Context?) {
    var adUnitId: String? = null
    var isLoaded = false

    fun loadAd(request: AdRequest) { isLoaded = true }

    fun show() {
        isLoaded = false
        Log.d("Ads", "interstitial shown")
    }
}
