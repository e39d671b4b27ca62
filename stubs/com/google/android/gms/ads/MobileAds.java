// Stand-in for Google Mobile Ads, which the registry does not serve: no ad service is contacted.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
