// Stand-in for Unity Ads' UnityAdsShowOptions (no options are set by the code).
package com.unity3d.ads;

public class UnityAdsShowOptions {
}
