/*
 * Screen where a signed-in user enters height and weight, chooses metric or imperial units, and
 * saves them. Shared preferences always hold centimetres and kilograms. The height and weight
 * fields hold values in the unit chosen by systemEnabled, and they are converted on load, on unit
 * change and on save. Number pickers inside a card edit one value at a time, and refreshDisplay
 * returns to the summary view. Saving writes to Firestore unless the values match the stored ones,
 * then writes preferences and finishes with RESULT_OK.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.binding.PreferencesBindingBase;

import callbacks.AnimationCallback;
import callbacks.ResultCallback;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

public class AboutYouActivity extends CentralizedActivity
{
    /**
     * Height and weight in the selected unit: cm and kg when systemEnabled is true, inches and
     * pounds when it is false. A value of 0 means not set.
     */
    float weight;
    float height;
    /**
     * True selects metric units (secondOptionButton) and false selects imperial units
     * (firstOptionButton). The choice is persisted under mks_system_enabled.
     */
    boolean systemEnabled;
    /**
     * Created in redirectIfNeeded from prefs and used by saveAndFinish to write the results.
     */
    private SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;
    /**
     * Set by saveAndFinish just before finish, which reads it to decide the activity result.
     */
    private boolean submitted;
    PreferencesBindingBase binding;
    
    /**
     * Both values start at 0, meaning not set, until loadSavedValues reads them from preferences.
     */
    public AboutYouActivity() {
        this.weight = 0.0f;
        this.height = 0.0f;
    }
    
    /**
     * Called here only with false, which gives optionLayout a transparent background.
     */
    private void updateHeaderBackground(final boolean white) {
        int colorRes;
        if (white) {
            colorRes = R.color.white;
        }
        else {
            colorRes = R.color.transparent;
        }
        this.binding.optionLayout.setBackgroundColor(ContextCompat.getColor(this, colorRes));
    }
    
    /**
     * Runs after loadPreferences, so setting the radio buttons during loading happens before any
     * listener exists and triggers no conversion.
     */
    private void initListeners() {
        this.bindHeightCancelListener();
        this.bindHeightConfirmListener();
        this.bindWeightCancelListener();
        this.bindWeightConfirmListener();
        this.bindHeightEditListener();
        this.bindWeightEditListener();
        this.bindSaveListener();
        this.bindUnitListener();
    }
    
    /**
     * Builds labels from 30 to 300 in the current height unit. NumberPicker shows the label at
     * value minus minValue, so with a minimum of 30 the value 170 shows "170 cm".
     */
    private String[] buildHeightOptions() {
        String unit;
        if (this.systemEnabled) {
            unit = this.getString(R.string.height_unit_cm);
        }
        else {
            unit = this.getString(R.string.height_unit_inch);
        }
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 30; i < 301; ++i) {
            final StringBuilder sb = new StringBuilder();
            sb.append(i);
            sb.append(" ");
            sb.append(unit);
            list.add(sb.toString());
        }
        // Copied into an array because setDisplayedValues takes a String[].
        final String[] options = new String[list.size()];
        for (int j = 0; j < list.size(); ++j) {
            options[j] = list.get(j);
        }
        return options;
    }
    
    /**
     * Whole-number labels run from 20 to 590, in line with the weight picker minimum of 20. The
     * value 72 therefore shows the label at index 52, which is "72".
     */
    private String[] buildWeightOptions(final boolean wholeValues) {
        int start = 20;
        int end = 591;
        // The metric decimal picker only shows the digits 0 to 9
        if (this.systemEnabled && !wholeValues) {
            start = 0;
            end = 10;
        }
        final ArrayList<String> list = new ArrayList<String>();
        while (start < end) {
            list.add(String.valueOf(start));
            ++start;
        }
        final String[] options = new String[list.size()];
        for (int i = 0; i < list.size(); ++i) {
            options[i] = list.get(i);
        }
        return options;
    }
    
    /**
     * Must run before loadPreferences, because loading reads and writes the binding's views.
     */
    private void bindViews() {
        this.binding = (PreferencesBindingBase)DataBindingUtil.setContentView(this, R.layout.home_about_you_activity);
    }
    
    /**
     * Discards the picker value: height keeps its old value and refreshDisplay hides the picker
     * card.
     */
    private void onHeightCancel(final View view) {
        this.refreshDisplay();
    }
    
    private void onWeightCancel(final View view) {
        this.refreshDisplay();
    }
    
    /**
     * Opens the card with only the height picker showing, and both weight pickers and fourthLayout
     * hidden.
     */
    private void showHeightPicker(final View view) {
        this.binding.layoutM.setVisibility(View.GONE);
        this.binding.cardContainer.setVisibility(View.VISIBLE);
        this.binding.fourthLayout.setVisibility(View.GONE);
        this.binding.minutesPicker.setVisibility(View.GONE);
        this.binding.secondsPicker.setVisibility(View.GONE);
        this.binding.firstLayout.setVisibility(View.VISIBLE);
        this.binding.servingsPicker.setVisibility(View.VISIBLE);
        this.setupHeightPicker();
    }
    
    private void onHeightConfirm(final View view) {
        // The picker holds whole numbers only, so a stored 170.4 becomes 170 once confirmed.
        this.height = (float)this.binding.servingsPicker.getValue();
        this.refreshDisplay();
    }
    
    private void onWeightConfirm(final View view) {
        // Adds the whole-number picker to the decimal picker counted in tenths, so 72 and 5 give
        // 72.5.
        this.weight = this.binding.secondsPicker.getValue() + this.binding.minutesPicker.getValue() / 10.0f;
        this.refreshDisplay();
    }
    
    /**
     * Converts only when the selection really changes the unit. setUnitSystem's own setChecked
     * calls come back into this method, but by then systemEnabled already matches, so no second
     * conversion runs.
     */
    private void onUnitChanged(final RadioGroup radioGroup, final int checkedId) {
        if (checkedId == this.binding.firstOptionButton.getId()) {
            if (this.systemEnabled) {
                this.setUnitSystem(false);
            }
        }
        else if (checkedId == this.binding.secondOptionButton.getId() && !this.systemEnabled) {
            this.setUnitSystem(true);
        }
    }
    
    private void showWeightPicker(final View view) {
        this.binding.layoutM.setVisibility(View.GONE);
        this.binding.cardContainer.setVisibility(View.VISIBLE);
        // The decimal picker is made visible here, but setupWeightPicker hides it again when
        // imperial units are selected.
        this.binding.fourthLayout.setVisibility(View.VISIBLE);
        this.binding.minutesPicker.setVisibility(View.VISIBLE);
        this.binding.secondsPicker.setVisibility(View.VISIBLE);
        this.binding.firstLayout.setVisibility(View.GONE);
        this.binding.servingsPicker.setVisibility(View.GONE);
        this.setupWeightPicker();
    }
    
    private void onSaveClick(final View view) {
        // Goes on only when checkNetwork returns true. The 300 ms fade runs first, and the checks
        // happen when it ends.
        if (AppUtils.checkNetwork(this, true)) {
            AppUtils.fadeInAnimation(view, 300, new AnimationCallback() {
                @Override
                public void onAnimationEnd() {
                    // Both values must be positive; otherwise a toast asks for the details and
                    // nothing is saved.
                    if (AboutYouActivity.this.height > 0.0f && AboutYouActivity.this.weight > 0.0f) {
                        // Disabled at once so further taps cannot start a second save. It is
                        // re-enabled only on failure.
                        AboutYouActivity.this.binding.confirmButton.setEnabled(false);
                        // When both fields exactly equal the stored floats, the remote write is
                        // skipped and the values are saved locally straight away.
                        if (AboutYouActivity.this.prefs.getFloat("sp_user_height", 0.0f) == AboutYouActivity.this.height && AboutYouActivity.this.prefs.getFloat("sp_user_weight", 0.0f) == AboutYouActivity.this.weight) {
                            AboutYouActivity.this.saveAndFinish();
                        }
                        else {
                            AboutYouActivity.this.binding.optionProgress.setVisibility(View.VISIBLE);
                            AboutYouActivity.this.binding.confirmButton.setVisibility(View.INVISIBLE);
                            float height = AboutYouActivity.this.height;
                            float weight = AboutYouActivity.this.weight;
                            // The remote write always receives cm and kg, the same units the
                            // preferences hold.
                            if (!AboutYouActivity.this.systemEnabled) {
                                height = AppUtils.inchesToCm(AboutYouActivity.this.height);
                                weight = AppUtils.poundsToKg(AboutYouActivity.this.weight);
                            }
                            FirestoreHelper.saveUserBodyStats(height, weight, new ResultCallback() {
                                @Override
                                public void onFailure(final Exception ex) {
                                    AboutYouActivity.this.binding.optionProgress.setVisibility(View.GONE);
                                    AboutYouActivity.this.binding.confirmButton.setVisibility(View.VISIBLE);
                                    AboutYouActivity.this.binding.confirmButton.setEnabled(true);
                                    Toast.makeText(AboutYouActivity.this, ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                                }
                                
                                @Override
                                public void onSuccess() {
                                    AboutYouActivity.this.binding.optionProgress.setVisibility(View.GONE);
                                    AboutYouActivity.this.binding.confirmButton.setVisibility(View.GONE);
                                    AboutYouActivity.this.saveAndFinish();
                                }
                            });
                        }

                    }
                    else {
                        AppUtils.showToast(view.getContext(), R.string.about_you_enter_detail_msg);
                    }
                }
                
                @Override
                public void onAnimationStart() {
                }
            });
        }
    }
    
    private void loadPreferences() {
        this.setToolbarTitle(this.getString(R.string.about_you_text));
        // Imperial is the default when no choice has been stored yet.
        this.systemEnabled = this.prefs.getBoolean("mks_system_enabled", false);
        this.loadSavedValues();
    }
    
    /**
     * Package-private so the anonymous callbacks in onSaveClick can call it. It hides the progress
     * indicator and button again for the path that skipped the remote write.
     */
    final void saveAndFinish() {
        this.binding.optionProgress.setVisibility(View.GONE);
        this.binding.confirmButton.setVisibility(View.GONE);
        float height;
        float weight;
        if (this.systemEnabled) {
            height = this.height;
            weight = this.weight;
        }
        else {
            height = AppUtils.inchesToCm(this.height);
            weight = AppUtils.poundsToKg(this.weight);
        }
        // Setting is_mks_system_asked hides the unit chooser (optionContainer) on later visits, as
        // loadSavedValues checks.
        this.prefsEditor.putBoolean("mks_system_enabled", this.systemEnabled).putBoolean("is_mks_system_asked", true).apply();
        // Values are converted to cm and kg above whatever unit is selected, and
        // is_user_height_submitted marks them as entered.
        this.prefsEditor.putFloat("sp_user_height", height).putFloat("sp_user_weight", weight).putBoolean("is_user_height_submitted", true).apply();
        this.submitted = true;
        this.finish();
    }
    
    /**
     * When the session state is 0, it redirects to login, finishes, and returns true so that
     * onCreate stops. Otherwise it sets up prefs and prefsEditor, which every later step needs.
     */
    private boolean redirectIfNeeded() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            this.finish();
            return true;
        }
        this.prefsEditor = (this.prefs = getPrefs(this)).edit();
        AnalyticsTracker.getInstance(this).trackScreen("About you page");
        return false;
    }
    
    /**
     * Reads cm and kg, which are 0 when nothing is saved, and converts them to inches and pounds
     * for imperial. Result callbacks also call it to reload the values after another screen
     * returns.
     */
    private void loadSavedValues() {
        this.height = this.prefs.getFloat("sp_user_height", 0.0f);
        this.weight = this.prefs.getFloat("sp_user_weight", 0.0f);
        if (!this.systemEnabled) {
            this.height = AppUtils.cmToInches(this.height);
            this.weight = AppUtils.kgToPounds(this.weight);
        }
        // On first load no listener is bound yet. On later reloads onUnitChanged finds
        // systemEnabled already matching, so no conversion runs.
        this.binding.secondOptionButton.setChecked(this.systemEnabled);
        this.binding.firstOptionButton.setChecked(!this.systemEnabled);
        // The unit chooser shows only until a save has recorded the choice.
        if (!this.prefs.getBoolean("is_mks_system_asked", false)) {
            this.binding.optionContainer.setVisibility(View.VISIBLE);
        }
        else {
            this.binding.optionContainer.setVisibility(View.GONE);
        }
        // With positive saved values only the summary is shown. Otherwise the pickers are also set
        // up, starting at 170 cm or 65 in and at 70 kg or 140 lb when the values are 0.
        if (this.prefs.getBoolean("is_user_height_submitted", false) && this.height > 0.0f && this.weight > 0.0f) {
            this.refreshDisplay();
        }
        else {
            this.updateHeaderBackground(false);
            this.binding.layoutM.setVisibility(View.VISIBLE);
            this.refreshDisplay();
            this.setupPickers();
        }
    }
    
    /**
     * text1 cancels the height card and text10 confirms it; minutesText and secondsText do the
     * same for weight.
     */
    private void bindHeightCancelListener() {
        this.binding.text1.setOnClickListener(view -> this.onHeightCancel(view));
    }
    
    private void bindWeightCancelListener() {
        this.binding.minutesText.setOnClickListener(view -> this.onWeightCancel(view));
    }
    
    private void bindHeightEditListener() {
        this.binding.secondLayout.setOnClickListener(view -> this.showHeightPicker(view));
    }
    
    private void bindHeightConfirmListener() {
        this.binding.text10.setOnClickListener(view -> this.onHeightConfirm(view));
    }
    
    private void bindWeightConfirmListener() {
        this.binding.secondsText.setOnClickListener(view -> this.onWeightConfirm(view));
    }
    
    private void bindUnitListener() {
        this.binding.optionGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> this.onUnitChanged(radioGroup, checkedId));
    }
    
    private void bindWeightEditListener() {
        this.binding.thirdLayout.setOnClickListener(view -> this.showWeightPicker(view));
    }
    
    /**
     * Both units share the range 30 to 270; only the default value and the label unit change.
     */
    private void setupHeightPicker() {
        int defaultValue;
        if (this.systemEnabled) {
            defaultValue = 170;
        }
        else {
            defaultValue = 65;
        }
        this.binding.servingsPicker.setMinValue(30);
        this.binding.servingsPicker.setMaxValue(270);
        NumberPicker numberPicker = this.binding.servingsPicker;
        final float height = this.height;
        int value;
        if (height > 0.0f) {
            // The cast truncates, so a height of 65.9 in starts the picker at 65.
            value = (int)height;
        }
        else {
            value = defaultValue;
        }
        numberPicker.setValue(value);
        this.binding.servingsPicker.setDisplayedValues(this.buildHeightOptions());
    }
    
    private void setupPickers() {
        this.setupHeightPicker();
        this.setupWeightPicker();
    }
    
    private void setupWeightPicker() {
        int decimalPart;
        int wholePart;
        // Split the weight into its whole part and its first decimal digit
        try {
            if (this.weight > 0.0f) {
                // The split comes from the decimal string. 72.58 becomes "72.58", giving a whole
                // part of 72 and a decimal digit of 5, so the digit is truncated, not rounded.
                final String text = String.valueOf(this.weight);
                final int whole = Integer.parseInt(text.substring(0, text.indexOf(".")));
                try {
                    decimalPart = Integer.parseInt(text.substring(text.indexOf(".") + 1, text.indexOf(".") + 2));
                    wholePart = whole;
                    System.out.println("Original:" + text + " :kg:" + wholePart + " :gram:" + decimalPart);
                }
                catch (NumberFormatException ex) {
                    wholePart = whole;
                    decimalPart = 0;
                    ex.printStackTrace();
                }
            }
            else {
                wholePart = 0;
                decimalPart = 0;
            }
        }
        catch (NumberFormatException error) {
            decimalPart = 0;
            wholePart = 0;
            error.printStackTrace();
        }
        // Both units start the whole-number picker at 20 and cap it at 550. The decimal picker is
        // shown only for metric units.
        final int maxWhole;
        int defaultWhole;
        if (this.systemEnabled) {
            this.binding.minutesPicker.setVisibility(View.VISIBLE);
            this.binding.totalTime.setText(R.string.weight_unit_kg);
            defaultWhole = 70;
            maxWhole = 550;
        }
        else {
            this.binding.minutesPicker.setVisibility(View.GONE);
            this.binding.totalTime.setText(R.string.weight_unit_pound);
            maxWhole = 550;
            defaultWhole = 140;
        }
        this.binding.secondsPicker.setMinValue(20);
        this.binding.secondsPicker.setMaxValue(maxWhole);
        final NumberPicker secondsPicker = this.binding.secondsPicker;
        int value;
        // A weight below 1, whose whole part is 0, also falls back to the default of 70 kg or 140
        // lb.
        if (wholePart > 0) {
            value = wholePart;
        }
        else {
            value = defaultWhole;
        }
        secondsPicker.setValue(value);
        this.binding.secondsPicker.setDisplayedValues(this.buildWeightOptions(true));
        // Imperial weights have no decimal picker, so the decimal part found above is applied only
        // for metric units.
        if (this.systemEnabled) {
            this.binding.minutesPicker.setMinValue(0);
            this.binding.minutesPicker.setMaxValue(9);
            this.binding.minutesPicker.setValue(decimalPart);
            this.binding.minutesPicker.setDisplayedValues(this.buildWeightOptions(false));
        }
    }
    
    /**
     * Returns to the summary view. Each label is rewritten only when it is visible and its value
     * is positive, so an unset value leaves the label's current text.
     */
    private void refreshDisplay() {
        this.binding.layoutM.setVisibility(View.VISIBLE);
        this.binding.cardContainer.setVisibility(View.GONE);
        this.binding.fourthLayout.setVisibility(View.GONE);
        this.binding.firstLayout.setVisibility(View.GONE);
        this.binding.servingsPicker.setVisibility(View.GONE);
        if (this.binding.idText.getVisibility() == View.VISIBLE && this.height > 0.0f) {
            String heightUnit;
            if (this.systemEnabled) {
                heightUnit = this.getString(R.string.height_unit_cm);
            }
            else {
                heightUnit = this.getString(R.string.height_unit_inch);
            }
            final TextView heightText = this.binding.idText;
            final StringBuilder sb = new StringBuilder();
            sb.append(AppUtils.formatDecimal(this.height));
            sb.append(" ");
            sb.append(heightUnit);
            heightText.setText(sb.toString());
        }
        if (this.binding.bID.getVisibility() == View.VISIBLE && this.weight > 0.0f) {
            String weightUnit;
            if (this.systemEnabled) {
                weightUnit = this.getString(R.string.weight_unit_kg);
            }
            else {
                weightUnit = this.getString(R.string.weight_unit_pound);
            }
            final TextView weightText = this.binding.bID;
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(AppUtils.formatDecimal(this.weight));
            sb2.append(" ");
            sb2.append(weightUnit);
            weightText.setText(sb2.toString());
        }
    }
    
    private void bindSaveListener() {
        this.binding.confirmButton.setOnClickListener(view -> this.onSaveClick(view));
    }
    
    private void setUnitSystem(final boolean systemEnabled) {
        // systemEnabled is updated before setChecked, so the onUnitChanged calls it triggers
        // already see the new unit.
        this.systemEnabled = systemEnabled;
        this.binding.secondOptionButton.setChecked(systemEnabled);
        this.binding.firstOptionButton.setChecked(!systemEnabled);
        // Converts both values into the new unit so they describe the same body as before.
        if (!systemEnabled) {
            this.height = AppUtils.cmToInches(this.height);
            this.weight = AppUtils.kgToPounds(this.weight);
        }
        else {
            this.height = AppUtils.inchesToCm(this.height);
            this.weight = AppUtils.poundsToKg(this.weight);
        }
        this.refreshDisplay();
    }
    
    @Override
    public void finish() {
        // Only a completed save returns RESULT_OK (-1) with an empty Intent. Otherwise no result
        // is set and the caller receives the default cancelled result.
        if (this.submitted) {
            this.setResult(-1, new Intent());
        }
        super.finish();
    }
    
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For both request codes, RESULT_OK (-1) reloads the stored values, and any other result
        // closes the screen.
        if (requestCode == 4097) {
            if (resultCode == -1) {
                this.loadSavedValues();
            }
            else {
                System.err.println("GoogleSignIn.requestPermissions error aboutYou");
                this.finish();
            }
        }
        else if (requestCode == 919) {
            if (resultCode == -1) {
                this.loadSavedValues();
            }
            else {
                System.out.println("AboutYou: REFRESH_DATA_CODE error");
                this.finish();
            }
        }
    }
    
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Stops after a login redirect, because prefs and the binding are not set up in that case.
        if (this.redirectIfNeeded()) {
            return;
        }
        this.bindViews();
        this.loadPreferences();
        this.initListeners();
    }
    
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The length check covers an empty result, which arrives when the request is interrupted.
        if ((requestCode == 811 || requestCode == 812) && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.loadSavedValues();
        }
    }
}
