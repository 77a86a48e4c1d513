// Stand-in for Google Mobile Ads, which no registry here serves: the class that keys the network
// extras of a request.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
