// Stand-in for Google Mobile Ads' AdMobAdapter, which no registry here serves: the app only
// names its class when it adds network extras to an ad request.
package com.google.ads.mediation.admob

class AdMobAdapter
