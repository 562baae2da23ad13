package cc.seltavik.com.chefchili.utils.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

/**
 * An auto-complete field that offers its suggestions even before anything is typed, so a tap on
 * an empty field can show the whole list.
 */
public class ExtendedAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public ExtendedAutoCompleteTextView(Context context) {
        super(context);
    }

    public ExtendedAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExtendedAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This returns true for any text length, so filtering and the dropdown run even with zero
     * characters. The threshold setting no longer has any effect.
     */
    @Override
    public boolean enoughToFilter() {
        return true;
    }
}
