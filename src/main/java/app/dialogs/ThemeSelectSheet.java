/*
 * Lets the user follow the system theme or choose light or dark, saving the choice to preferences
 * and applying it at once. onCreateView must run initHelpers before initViews, because initViews
 * reads and writes preferences to restore the checked button. bindListeners comes last so that
 * restoring the checked button doesn't fire the handlers. Each button's handler stores
 * is_theme_system_default and sp_theme_mode (0 system, 1 light, 2 dark). The light and dark
 * handlers also set the application's dark-mode flag, and every handler then calls
 * applyThemeSetting with the stored preferences.
 */
package app.dialogs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ma.cc.soups.R;

public class ThemeSelectSheet extends BottomSheetDialogFragment {

    private ThemeListener listener;
    private RadioGroup themeGroup;
    private RadioButton systemDefaultButton;
    private RadioButton lightButton;
    private RadioButton darkButton;
    /**
     * A fresh CentralizedActivity instance used only to call applyThemeSetting.
     */
    private CentralizedActivity themeHelper;
    private SharedPreferences.Editor prefsEditor;
    private SharedPreferences prefs;

    /**
     * Has no methods; onAttach only checks that the host implements it.
     */
    public interface ThemeListener {
    }

    private void initHelpers() {
        themeHelper = new CentralizedActivity();
        prefs = GlobalApplication.getPreferences(getContext());
        prefsEditor = prefs.edit();
    }

    private void bindListeners() {
        themeGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // A change of the checked button is routed through performClick on that button, so its
            // save-and-apply handler runs.
            clickChecked(group, checkedId);
        });
        systemDefaultButton.setOnClickListener(this::onSystemDefaultClicked);
        lightButton.setOnClickListener(this::onLightClicked);
        darkButton.setOnClickListener(this::onDarkClicked);
    }

    private View inflateLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.theme_select_layout, container, false);
    }

    private static void clickChecked(RadioGroup group, int checkedId) {
        ((RadioButton) group.findViewById(checkedId)).performClick();
    }

    private void onSystemDefaultClicked(View view) {
        prefsEditor.putBoolean("is_theme_system_default", true).
                            putInt("sp_theme_mode", 0).apply();
        // apply() updates the in-memory preferences at once, so applyThemeSetting reads the values
        // just written.
        themeHelper.applyThemeSetting(prefs, getContext());
    }

    private void onLightClicked(View view) {
        prefsEditor.putBoolean("is_theme_system_default", false)
                            .putInt("sp_theme_mode", 1).apply();
        GlobalApplication.getInstance().setDarkModeEnabled(false);
        themeHelper.applyThemeSetting(prefs, getContext());
    }

    private void onDarkClicked(View view) {
        prefsEditor.putBoolean("is_theme_system_default", false)
                            .putInt("sp_theme_mode", 2).apply();
        GlobalApplication.getInstance().setDarkModeEnabled(true);
        themeHelper.applyThemeSetting(prefs, getContext());
    }

    private void initViews(View view) {
        themeGroup = (RadioGroup) view.findViewById(R.id.theme_radio_group);
        systemDefaultButton = (RadioButton) view.findViewById(R.id.theme_system_default);
        lightButton = (RadioButton) view.findViewById(R.id.theme_lite);
        darkButton = (RadioButton) view.findViewById(R.id.theme_dark);

        //check the previously selected radio button
        if(prefs.getBoolean("is_theme_system_default", true)){
            // The system-default flag wins when it is true or absent. Otherwise the stored
            // dark-mode flag picks dark or light, and in each case sp_theme_mode is rewritten to
            // match the button being checked.
            prefsEditor.putInt("sp_theme_mode", 0).apply();
            systemDefaultButton.setChecked(true);
        } else if (prefs.getBoolean("is_dark_mode_enabled", false)) {
            prefsEditor.putInt("sp_theme_mode", 2).apply();
            darkButton.setChecked(true);
        } else {
            prefsEditor.putInt("sp_theme_mode", 1).apply();
            lightButton.setChecked(true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Throws at attach time when the host does not implement ThemeListener.
            this.listener = (ThemeListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context
                    + " must implement BottomSheetThemeListener");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initHelpers();
        View view = inflateLayout(inflater, container);
        initViews(view);
        bindListeners();
        return view;
    }
}
