// Stand-in for Google Mobile Ads' AdRequest and its Builder, which no registry here serves.
// Only the members that the app calls; the request carries nothing, since no ad is loaded.
package com.google.android.gms.ads

import android.os.Bundle

class AdRequest private constructor() {
    class Builder {
        fun addTestDevice(deviceId: String) = this
        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: Bundle) = this
        fun tagForChildDirectedTreatment(tagForChildDirectedTreatment: Boolean) = this
        fun build() = AdRequest()
    }
}
