// Stand-in for Google Mobile Ads' AdView, which no registry here serves: an empty view that
// takes an ad request and shows no ad. Only the members that the app calls.
package com.google.android.gms.ads

import android.content.Context
import android.util.AttributeSet
import android.view.View

class AdView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    fun loadAd(adRequest: AdRequest) {}
    fun pause() {}
    fun resume() {}
    fun destroy() {}
}
