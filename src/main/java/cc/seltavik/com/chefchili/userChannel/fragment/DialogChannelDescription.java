package cc.seltavik.com.chefchili.userChannel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.ChannelEditBinding;

import com.ma.cc.soups.R;

/**
 * Dialog screen that edits a channel description and hands it back to the caller under
 * "channel_description" (RESULT_OK on submit); the caller saves it.
 */
public class DialogChannelDescription extends AppCompatActivity {
    private ChannelEditBinding binding;
    private String description = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_channel_description);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            binding.tvChannelName.setText(extras.getString("channel_name", ""));
            description = extras.getString("channel_description", "");
        }
        if (description == null) description = "";
        binding.description.setText(description);
        binding.tvCounter.setText(description.length() + "/1000");
        binding.description.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                binding.tvCounter.setText(s.length() + "/1000");
            }

            public void afterTextChanged(Editable s) {
            }
        });
        binding.cancelEdit.setOnClickListener(v -> finish());
        binding.submit.setOnClickListener(v -> submit());
    }

    private void submit() {
        String text = binding.description.getText().toString().trim();
        // The same minimum length as the description editors
        if (text.length() < 15) {
            binding.description.setError(getResources().getString(R.string.channel_valid_description));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("channel_description", text);
        setResult(RESULT_OK, intent);
        finish();
    }
}
