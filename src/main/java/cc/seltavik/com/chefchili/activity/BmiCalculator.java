/*
 * Reuses a generic form layout as a BMI calculator: the first field takes height, the second
 * weight, and the third row shows the result. calculate reads both fields, validates them, stores
 * the result in preferences and reports RESULT_OK to the caller.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.binding.AbstractFormBinding;

import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.ma.cc.soups.R;

import java.util.Locale;

/**
 * Body mass index from height (cm) and weight (kg), prefilled from the about-you values. The last
 * result and its time are kept (sp_bmi_last_calculated_value, sp_bmi_last_calculated_time) for the
 * health card.
 */
public class BmiCalculator extends CentralizedActivity {

    private AbstractFormBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bmi_calculator);
        Bundle extras = getIntent().getExtras();
        setTitle(extras != null ? extras.getString("title", getString(R.string.bmi_calc)) : getString(R.string.bmi_calc));
        binding.tvHint.setText(R.string.bmi_calc);
        binding.etName.setHint("cm");
        binding.etEmail.setHint("kg");
        binding.etName.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        binding.etEmail.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        binding.llThird.setVisibility(View.GONE);
        // Stored height and weight default to 0, which counts as unset, so only positive values
        // prefill the fields.
        float height = getPrefs(this).getFloat("sp_user_height", 0);
        float weight = getPrefs(this).getFloat("sp_user_weight", 0);
        if (height > 0) binding.etName.setText(String.valueOf(height));
        if (weight > 0) binding.etEmail.setText(String.valueOf(weight));
        binding.btnSubmit.setText(R.string.bmi_key);
        binding.btnSubmit.setOnClickListener(v -> calculate());
        binding.btnCancel.setText(R.string.cancel);
        binding.btnCancel.setOnClickListener(v -> finish());
        AnalyticsTracker.getInstance(this).trackScreen("BMI calculator page");
    }

    private void calculate() {
        float heightInCm;
        float weight;
        try {
            heightInCm = Float.parseFloat(binding.etName.getText().toString().trim());
            weight = Float.parseFloat(binding.etEmail.getText().toString().trim());
        } catch (NumberFormatException e) {
            heightInCm = 0;
            weight = 0;
        }
        if (heightInCm <= 0 || weight <= 0) {
            binding.llThird.setVisibility(View.GONE);
            // A null error clears the mark left by an earlier attempt on a field that is now
            // valid.
            binding.etName.setError(heightInCm <= 0 ? "cm" : null);
            binding.etEmail.setError(weight <= 0 ? "kg" : null);
            return;
        }
        double heightInMeter = heightInCm / 100.0;
        // BMI is weight over height in metres squared, to one decimal, in the English locale so
        // the decimal mark is a dot: 175 cm and 70 kg give 70 / (1.75 × 1.75) = 22.857, stored and
        // shown as 22.9.
        String bmi = String.format(Locale.ENGLISH, "%.1f", weight / (heightInMeter * heightInMeter));
        getPrefsEditor(this).putString("sp_bmi_last_calculated_value", bmi)
                .putLong("sp_bmi_last_calculated_time", System.currentTimeMillis()).apply();
        binding.llThird.setVisibility(View.VISIBLE);
        binding.etNotes.setVisibility(View.GONE);
        binding.spinnerFirst.setVisibility(View.GONE);
        binding.spinnerSecond.setVisibility(View.GONE);
        // The result text reuses the third row's error text view, with the spinners and notes
        // field hidden.
        binding.tvError.setText(bmi + " " + getString(R.string.bmi_key));
        setResult(RESULT_OK);
    }
}
