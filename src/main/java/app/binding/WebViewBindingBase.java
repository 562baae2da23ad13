/*
 * Holds public final references to a LinearLayout root, title and description TextViews and a
 * WebView. They are stored after ViewDataBinding receives bindingComponent, root and
 * localFieldCount.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WebViewBindingBase extends ViewDataBinding {

    public final LinearLayout rootLayout;
    // widgets
    public final TextView titleText;
    public final TextView descriptionText;
    public final WebView webView;

    /**
     * titleText and descriptionText are both TextView, so callers must pass them in exactly this
     * order.
     */
    protected WebViewBindingBase(Object bindingComponent, View root,
                                 int localFieldCount, LinearLayout rootLayout, TextView titleText,
                                 TextView descriptionText, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.webView = webView;
    }
}
