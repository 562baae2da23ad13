/*
 * Lists LanguageItem entries for picking a language. A row's label depends on whether its code
 * matches the device locale. A background colour and bold text mark the entry that matches the app
 * locale. Both comparisons ignore case, and one row can match both.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.data.model.LanguageItem;

public class LanguageSelectAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList languages;
    private final String appLocale;
    private final String deviceLocale;

    public LanguageSelectAdapter(Context context, ArrayList languages,
                                 String appLocale, String deviceLocale) {
        this.context = context;
        this.languages = languages;
        this.appLocale = appLocale;
        this.deviceLocale = deviceLocale;
        System.out.println("Current deviceCurrentLocale:" + deviceLocale + ":appCurrentLocale:" + appLocale);
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    /**
     * Always returns null, so callers must use the clicked position on their own list instead of
     * calling getItem.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View itemView = view;

        // The row is inflated against the parent without being attached, so it keeps its XML
        // layout parameters.
        if (itemView == null) {
            itemView = LayoutInflater.from(context)
                    .inflate(R.layout.one_item_select_language, parent, false);
        }

        TextView languageText = (TextView) itemView.findViewById(R.id.text);
        RelativeLayout mainLayout = (RelativeLayout) itemView.findViewById(R.id.main_layout);

        String label;
        // The device's own language shows the localized device-preference text followed by the
        // name in parentheses. Other rows show the upper-cased code, a dash and the name; for
        // example, code "fr" with name "French" becomes "FR - French".
        if (((LanguageItem) languages.get(position)).getCode().equalsIgnoreCase(deviceLocale)) {
            label = context.getString(R.string.device_pref_language_text)
                    + " (" + ((LanguageItem) languages.get(position)).getName() + ")";
        } else {
            label = ((LanguageItem) languages.get(position)).getCode().toUpperCase()
                    + " - " + ((LanguageItem) languages.get(position)).getName();
        }
        languageText.setText(label);

        // Each branch sets both the colour and the typeface, so a recycled row does not keep the
        // previous row's highlight.
        if (((LanguageItem) languages.get(position)).getCode().equalsIgnoreCase(appLocale)) {
            mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.language_selected));
            languageText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            mainLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.language_unselected));
            languageText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        return itemView;
    }
}
