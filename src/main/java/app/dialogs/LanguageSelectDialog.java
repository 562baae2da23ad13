/*
 * Builds and shows the list of app languages with the device's own language moved to the top, and
 * wires each row to LanguageItemCallback. All setup happens in onActivityCreated. It reads the
 * is_from_splash argument and the saved locale, then builds LanguageItem copies from the string
 * array and LanguageRegistry and sorts them. It also sizes the background image once the base
 * layout has been measured. LanguageItemCallback writes through the prefsEditor field set there,
 * and LanguageRefreshTask reads fromSplash to decide how much cached data to reset after a change.
 * onDismiss forwards the dismissal to an optional LanguageDismissListener.
 */
package app.dialogs;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.core.os.ConfigurationCompat;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import app.adapter.LanguageSelectAdapter;

import app.data.model.LanguageItem;

import app.language.LanguageRegistry;

import app.listener.LanguageDismissListener;

import app.startup.BackgroundTask;

/**
 * Dialog to show the list of languages supported
 */
public class LanguageSelectDialog extends DialogFragment {

    private LanguageDismissListener dismissListener;

    private SharedPreferences prefs;
    /**
     * Package-private so LanguageItemCallback can write through it; null until onActivityCreated
     * runs.
     */
    SharedPreferences.Editor prefsEditor;
    private boolean fromSplash;

    /**
     * Uses the sort position assigned in onActivityCreated as the id, so entries matching the
     * device language all get 1.
     */
    public static Long languageId(LanguageItem l) {
        return rawLanguageId(l);
    }

    private static Long rawLanguageId(LanguageItem l) {
        return (long) l.getPosition();
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    private void onLanguageItemClicked(ListView listView, ArrayList<LanguageItem> languageItems, String currentLocale, AdapterView parent, View v, int position, long id) {
        AppUtils.pressScale(v, new LanguageItemCallback(this, listView, languageItems, position, currentLocale));
    }

    public void setDismissListener(LanguageDismissListener listener) {
        this.dismissListener = listener;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content is set, which happens inside
        // super.onActivityCreated, so this call has to come first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            fromSplash = getArguments().getBoolean("is_from_splash", false);
        }
        if (fromSplash) {
            // When opened from the splash screen, back presses and outside taps cannot close the
            // dialog.
            setCancelable(false);
        }
        prefs = GlobalApplication.getPreferences(getActivity());
        prefsEditor = prefs.edit();

        // Null when no language has been chosen yet; this hides the close button below and makes
        // every row count as a new choice.
        final String currentLocale = prefs.getString("sp_selected_app_language_locale", null);

        // Read from the system configuration rather than the app's resources, so the app's own
        // language setting doesn't change which entry goes first.
        String callerLocale = ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0).getLanguage();

        ArrayList<LanguageItem> languageItems = new ArrayList<>();

        String[] languages = getResources().getStringArray(R.array.language_list);

        // The device-language entry gets position 1 and the others 3, 4, 5 and so on. For entries
        // with locales en, fr and de on a French device, en gets 3, fr gets 1 and de gets 4, and
        // sorting gives fr, en, de.
        int currentPos = 2;
        for (String languageId : languages) {
            // Ids with no registry entry are skipped and use up no position.
            LanguageItem languageItem = (LanguageItem) LanguageRegistry.LANGUAGES.get(languageId);
            if (languageItem != null) {
                int position;

                if (languageItem.getLocale().equalsIgnoreCase(callerLocale)) {
                    position = 1;
                } else {
                    currentPos = currentPos + 1;
                    position = currentPos;
                }

                // A new item carries the position, leaving the registry's entry untouched.
                LanguageItem temp = new LanguageItem(languageItem.getName(), languageItem.getLocale(), languageItem.getPathPart(), languageItem.getDisplayName(), position);
                languageItems.add(temp);
            }
        }

        // Collections.sort is stable, so several entries with position 1 keep their array order.
        Collections.sort(languageItems, Comparator.comparing(LanguageItem::getPosition));

        ImageView close = getView().findViewById(R.id.close);

        // Without a saved language the close button is hidden, so the dialog can't be closed from
        // that button before a choice is made.
        if (currentLocale == null) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(this::onCloseClicked);

        final ListView listView = getView().findViewById(R.id.selection_list);

        listView.setAdapter(new LanguageSelectAdapter(getActivity(), languageItems, currentLocale, callerLocale));
        listView.setOnItemClickListener((parent, v, position, id) ->
                onLanguageItemClicked(listView, languageItems, currentLocale, parent, v, position, id));

        // Match the background's height to the base layout once it has been laid out
        final ImageView background = getView().findViewById(R.id.bg);
        // Hidden until it can be given the base layout's measured height.
        background.setVisibility(View.GONE);
        final RelativeLayout baseLayout = getView().findViewById(R.id.rl_select_base_language);
        baseLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call so the height is copied once, not on every later
                // layout pass.
                baseLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int heightInPixels = baseLayout.getMeasuredHeight();
                background.setVisibility(View.VISIBLE);
                background.getLayoutParams().height = heightInPixels;
                background.requestLayout();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_select_language, null, false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener is optional; without one, dismissal has no further effect.
        if(dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    /**
     * Refreshes language-dependent data after a language change.
     */
    class LanguageRefreshTask extends BackgroundTask {


        LanguageRefreshTask() {

        }

        @Override
        protected void onPreExecute() {

        }


        @Override
        protected void doInBackground() {
            try {
                CentralizedActivity.resetCachedFlags();
                // When opened from the splash screen the repository is neither reset nor reloaded;
                // only the cached flags are cleared.
                if (!fromSplash) {
                    //refresh repositories data.
                    GlobalApplication.getPrimaryRepository().resetDatabase();
                    GlobalApplication.getPrimaryRepository().listAllRecipes();
                }
            } catch (Exception e) {
                // Failures are only printed, so the language change continues even if the refresh
                // fails.
                e.printStackTrace();
            }
        }


        @Override
        protected void onPostExecute() {

        }


    }
}
