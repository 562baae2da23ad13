/*
 * Lets the user edit a channel description of up to 1000 characters and hands it back to the
 * calling screen in the "channel_description" result extra. onCreate reads the extras and
 * preferences, binds the layout and fills the editor. Only then does it attach a watcher that
 * keeps the trimmed text in description. Saving can start from the save button, or from the dialog
 * shown on back when the text changed. It needs a network and at least 15 trimmed characters, and
 * the "channel_status" and "channel_repost_status" preferences choose the FirestoreHelper call and
 * the result callback. The callback classes in this package read this activity's package-private
 * fields and finish it.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import app.binding.EditDescriptionBinding;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

public class ActivityDescription extends CentralizedActivity {
    private EditDescriptionBinding binding;
    /**
     * Trimmed current editor text. It is package-private because the callback classes read it to
     * build their result intent.
     */
    String description = "";
    /**
     * Text passed in at launch. Comparing description against it decides whether anything changed.
     */
    private String originalDescription = "";
    /**
     * Channel name from the launch extras. The change-request callbacks read it for the
     * notification title.
     */
    String channelName = "";
    private String otherUserName = "";

    private Bundle intentExtras;
    /**
     * Shared with the callback classes, which read prefs and write the repost flag through
     * prefsEditor.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;
    private void setupActions() {
        setSaveClickListener();
    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void addTextWatcher() {
        binding.descriptionEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // The counter shows the raw length, including leading and trailing spaces, while
            // description keeps the trimmed text. For example, "  abc  " shows 7/1000 but stores
            // "abc", length 3.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int counterKeyCount = s.length();
                binding.descriptionCounter.setText(counterKeyCount + "/1000");
                description = s.toString();
                description = description.trim();
            }
        });
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_channel_description);
    }

    /**
     * Positive button of the unsaved-changes dialog. A live channel ("channel_status") is saved
     * through FirestoreHelper: only the description if "channel_repost_status" is also set,
     * otherwise a full change request. A channel that is not live gets no Firestore call, and the
     * text goes straight back to the caller.
     */
    private void saveAndExit(DialogInterface di, int which) {
        if (AppUtils.checkNetwork(this, true)) {
            // A 14-character trimmed text closes the dialog and puts the error on the editor
            // instead of leaving; 15 characters pass.
            if (description.length() < 15) {
                di.dismiss();
                binding.descriptionEdit.setError(getResources().getString(R.string.channel_valid_description));
            } else {
                if (prefs.getBoolean("channel_status", false)) {
                    if (prefs.getBoolean("channel_repost_status", false)) {
                        FirestoreHelper.saveChannelDescription(FirestoreHelper.getCurrentUserId(), description, new RepostSubmitCallback(this, di));
                    } else {
                        FirestoreHelper.submitChannelChanges(
                                FirestoreHelper.getCurrentUserId(),
                                description,
                                channelName,
                                otherUserName,
                                new ChannelEditCallback(this));
                    }
                } else {
                    if (prefs.getBoolean("channel_repost_status", false)) {
                        // Marks that a repost edit exists that has not been submitted, for
                        // whichever screen reads this preference later.
                        prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("channel_description", description);
                    di.dismiss();
                    setResult(RESULT_OK, intent);
                    this.finish();
                }
            }
        }
    }

    /**
     * Negative button: leaves with RESULT_CANCELED but still puts the current edited text in the
     * result.
     */
    private void discardAndExit(DialogInterface di, int which) {
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        setResult(RESULT_CANCELED, intent);
        di.dismiss();
        this.finish();
    }

    /**
     * Save button. Unlike saveAndExit, an unchanged text only shows a toast. The branch order also
     * differs: "channel_status" wins over "channel_repost_status", and with neither set the
     * description is still saved, through SaveOnlyCallback. Each callback either finishes the
     * activity or opens the verification dialog.
     */
    private void onSaveClicked(View v) {
        if (AppUtils.checkNetwork(this, true)) {
            if (description.length() < 15) {
                binding.descriptionEdit.setError(getResources().getString(R.string.channel_valid_description));
            } else {
                hideKeyboard();
                if (!description.equals(originalDescription)) {
                    if (prefs.getBoolean("channel_status", false)) {
                        FirestoreHelper.submitChannelChanges(
                                FirestoreHelper.getCurrentUserId(),
                                description,
                                channelName,
                                otherUserName,
                                new ChannelEditNotifyCallback(this));
                    } else if (prefs.getBoolean("channel_repost_status", false)) {
                        FirestoreHelper.saveChannelDescription(FirestoreHelper.getCurrentUserId(), description, new RepostOnlyCallback(this));
                    } else {
                        FirestoreHelper.saveChannelDescription(FirestoreHelper.getCurrentUserId(), description, new SaveOnlyCallback(this));
                    }
                } else {
                    AppUtils.showToast(ActivityDescription.this, R.string.no_change_in_description);
                }
            }
        }
    }

    /**
     * OK button of the verification dialog; returns RESULT_OK with the submitted text.
     */
    private void closeWithResult(DialogInterface di, int w) {
        di.dismiss();
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    /**
     * Reads prefs, intentExtras and binding, so initData and bindLayout must have run first.
     */
    private void loadData() {
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                setupAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        description = intentExtras.getString("channel_description");
        channelName = intentExtras.getString("channel_name");
        otherUserName = intentExtras.getString("other_users_user_name");
        // description is set from the extra here, before the watcher exists, so it equals
        // originalDescription exactly until the user types.
        originalDescription = description;
        binding.descriptionEdit.setText(originalDescription);
        binding.descriptionCounter.setText(description.length() + "/1000");

        // Attached after setText, so filling the editor does not fire the watcher.
        addTextWatcher();
    }

    private void initData() {
        intentExtras = getIntent().getExtras();
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        AnalyticsTracker.getInstance(this).trackScreen("Channel description page");
    }

    private void setSaveClickListener() {
        binding.saveButton.setOnClickListener(this::onSaveClicked);
    }

    /**
     * Called by ChannelEditCallback and ChannelEditNotifyCallback after a change request succeeds.
     * It is not cancelable, so only its OK button leaves the screen.
     */
    final void showVerificationDialog() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.channel_changes_verification_in_progress)
                .setTitle(R.string.alert_title)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_all_caps, this::closeWithResult)
                .create().show();
    }

    @Override
    public void onBackPressed() {
        // Unchanged text leaves at once with RESULT_CANCELED; otherwise the save-or-discard dialog
        // decides the result.
        if (description.equals(originalDescription)) {
            Intent intent = new Intent();
            intent.putExtra("channel_description", description);
            setResult(RESULT_CANCELED, intent);
            this.finish();
        } else {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(this);
            TextView tvTitle = new TextView(this);
            tvTitle.setText(getResources().getString(R.string.alert_title));
            tvTitle.setPadding(10, 10, 10, 10);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setBackgroundColor(getResources().getColor(R.color.title_bg));
            tvTitle.setTextColor(Color.WHITE);
            tvTitle.setTextSize(20);
            builder.setCancelable(false)
                    .setCustomTitle(tvTitle)
                    .setMessage(Html.fromHtml(getResources().getString(R.string.exit_description_alert_dialog_message)))
                    .setPositiveButton(R.string.text_save, this::saveAndExit)
                    .setNegativeButton(getResources().getString(R.string.exit_without_saving), this::discardAndExit);

            // builder.show() already creates and displays the dialog, and its button and message
            // views can only be found after that. A null transformation method removes any
            // all-caps styling the theme puts on the button labels.
            AlertDialog alert = builder.show();
            Button btnPositive = alert.findViewById(android.R.id.button1);
            btnPositive.setTransformationMethod(null);
            Button btnNegative = alert.findViewById(android.R.id.button2);
            btnNegative.setTransformationMethod(null);
            TextView txt = alert.findViewById(android.R.id.message);
            txt.setGravity(Gravity.CENTER);

            alert.show();
        }
    }

    /**
     * The order matters: initData supplies intentExtras and prefs, bindLayout creates binding, and
     * loadData and setupActions then use both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        bindLayout();
        loadData();
        setupActions();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is titled with the description string resource and shows the back arrow.
        setupToolbar(getString(R.string.description), true, null, binding.toolbar);
    }
}
