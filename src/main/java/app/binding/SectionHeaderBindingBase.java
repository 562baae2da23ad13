/*
 * Holds references to the views of a section header: the header and subheader texts, the layouts
 * around them and a separator view. The constructor passes the root and the observable-field count
 * to ViewDataBinding, then stores each view in a public final field.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class SectionHeaderBindingBase extends ViewDataBinding{
    @NonNull
    public final RelativeLayout sectionLayout;
    /**
     * sectionText is a RelativeLayout, not a TextView; header strings go through sectionHeaderText
     * and subsectionHeaderText.
     */
    @NonNull
    public final RelativeLayout sectionText;
    @NonNull
    public final RelativeLayout grayBar;
    @NonNull
    public final TextView sectionHeaderText;
    @NonNull
    public final TextView subsectionHeaderText;
    @NonNull
    public final View subsection1SeparatorView;

    protected SectionHeaderBindingBase(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, @NonNull RelativeLayout sectionLayout,
        @NonNull RelativeLayout sectionText, @NonNull RelativeLayout grayBar,
        @NonNull TextView sectionHeaderText, @NonNull TextView subsectionHeaderText,
        @NonNull View subsection1SeparatorView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sectionLayout = sectionLayout;
        this.sectionText = sectionText;
        this.grayBar = grayBar;
        this.sectionHeaderText = sectionHeaderText;
        this.subsectionHeaderText = subsectionHeaderText;
        this.subsection1SeparatorView = subsection1SeparatorView;
    }
}
