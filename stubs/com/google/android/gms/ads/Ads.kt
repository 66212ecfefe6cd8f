// Stand-in for Google's ads SDK, served by no registry here: the members HomeFragment calls, no
// network. A requested ad is ready at once; showing it uses it up.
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
        private set

    fun loadAd(request: AdRequest) { isLoaded = true }

    fun show() {
        isLoaded = false
        Log.d("Ads", "interstitial shown")
    }
}
