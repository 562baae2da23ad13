// Stand-in for Google's native ad templates (com.google.android.ads.nativetemplates), which no
// registry serves: a plain view that holds the native ad's place in the recipe detail layout and
// shows no ad.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TemplateView extends View {
    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The AdLoader stand-in never delivers a native ad, so there is nothing to lay out. */
    public void setNativeAd(com.google.android.gms.ads.nativead.NativeAd nativeAd) {
    }

    /** No ad is shown, so there is nothing to lay out again. */
    public void refreshAd() {
    }
}
