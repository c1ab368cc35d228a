// Stand-in for Google's Mobile Ads SDK (not served here): only what MainActivity calls.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
