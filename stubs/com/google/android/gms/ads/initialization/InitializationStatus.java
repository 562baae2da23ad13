// Stand-in for Google Mobile Ads' InitializationStatus (not served by Maven Central): the ad
// networks that started; none here.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
