// Stand-in for Google Mobile Ads' RewardItem (never given: the stand-in has no ads).
package com.google.android.gms.ads.reward;

public interface RewardItem {}
