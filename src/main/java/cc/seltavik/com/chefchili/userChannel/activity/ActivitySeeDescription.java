/*
 * Shows a channel description read-only and, for the channel owner, switches to an editor and
 * submits changes. onCreate reads extras and preferences, binds the layout and fills the read-only
 * text. It shows the edit icon only when "other_users_user_id" matches the signed-in user. A text
 * watcher keeps the trimmed text in description and toggles hasUnsavedChanges together with the
 * save card. The card, the back-press dialog and its Save button all lead to onSubmitClicked and
 * submitChange. The caller gets the "channel_description" extra, with RESULT_OK only after a
 * repost save or once changesSubmitted is set.
 */
package cc.seltavik.com.chefchili.userChannel.activity;

import android.app.ProgressDialog;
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

import app.binding.EditDescriptionBindingBase;

import cc.seltavik.com.chefchili.activity.CentralizedActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import callbacks.ResultCallback;

public class ActivitySeeDescription extends CentralizedActivity {
    private EditDescriptionBindingBase binding;
    private String description;
    private String originalDescription;
    /**
     * True while the trimmed text differs from the original ignoring case and is longer than 15
     * characters, or after an OK result in onActivityResult. It drives the save card and the
     * back-press dialog.
     */
    private boolean hasUnsavedChanges = false;
    private String channelName;
    private String otherUserName;
    private Bundle intentExtras;

    private SharedPreferences prefs;
    private String otherUserId;
    private ProgressDialog progressDialog;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Set after a successful submit, so back returns RESULT_OK instead of asking about unsaved
     * changes.
     */
    private boolean changesSubmitted = false;
    /**
     * Shown from onBackPressed while hasUnsavedChanges is true. Save resubmits through the save
     * card, and the other button leaves with RESULT_CANCELED.
     */
    private void showDiscardDialog() {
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
                .setMessage(Html.fromHtml(getResources().getString(R.string.exit_without_saving_changes_alert_message)))
                .setPositiveButton(R.string.text_save, this::saveAndExit)
                .setNegativeButton(R.string.exit_without_saving, this::discardAndExit);

        // builder.show() already displays the dialog, and its buttons and message view can only be
        // found after that. A null transformation removes any all-caps styling on the labels.
        AlertDialog alert = builder.show();
        Button btnPositive = alert.findViewById(android.R.id.button1);
        btnPositive.setTransformationMethod(null);
        Button btnNegative = alert.findViewById(android.R.id.button2);
        btnNegative.setTransformationMethod(null);
        TextView txt = alert.findViewById(android.R.id.message);
        txt.setGravity(Gravity.CENTER);

        alert.show();
    }

    private void setupAll() {
        setEditClickListener();
        addTextWatcher();
        setSubmitClickListener();
    }

    private void hideKeyboard() {
        View view = this.getCurrentFocus();
        if (view != null) {
            final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void setEditClickListener() {
        binding.ivEditDescription.setOnClickListener(this::onEditClicked);
    }

    private void addTextWatcher() {
        binding.etDescription.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Example: with the original "Tasty soups", the 16-character text "Tasty soups!!!!!"
            // shows the save card. "TASTY SOUPS" equals the original ignoring case and hides it.
            // Exactly 15 characters also hides it, because the test is strictly greater than 15.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int counterKeyCount = s.length();
                binding.tvCounterDescription.setText(counterKeyCount + "/1000");
                description = s.toString();
                description = description.trim();

                if (!description.equalsIgnoreCase(originalDescription)) {
                    if (description.length() > 15) {
                        hasUnsavedChanges = true;
                        binding.cvSaveChanges.setVisibility(View.VISIBLE);
                    } else {
                        hasUnsavedChanges = false;
                        binding.cvSaveChanges.setVisibility(View.GONE);
                    }
                } else {
                    hasUnsavedChanges = false;
                    binding.cvSaveChanges.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Used after a failed change request to return to the read-only view. The text view keeps the
     * text it already had.
     */
    private void showReadOnlyDescription() {
        binding.tvDescription.setVisibility(View.VISIBLE);
        binding.etDescription.setVisibility(View.GONE);
        binding.tvCounterDescription.setVisibility(View.GONE);
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_see_description);
    }

    /**
     * performClick calls onSubmitClicked directly, so the same network, change and length checks
     * apply before anything is submitted.
     */
    private void saveAndExit(DialogInterface di, int which) {
        if (AppUtils.checkNetwork(this, true)) {
            binding.cvSaveChanges.performClick();
            di.dismiss();
        }
    }

    /**
     * Returns the edited text and the channel name, though with RESULT_CANCELED.
     */
    private void discardAndExit(DialogInterface di, int which) {
        Intent intent = new Intent();
        intent.putExtra("channel_description", description);
        intent.putExtra("channel_name", channelName);
        setResult(RESULT_CANCELED, intent);
        di.dismiss();
        this.finish();
    }

    private void onEditClicked(View v) {
        showEditMode();
    }

    /**
     * Submits only when hasUnsavedChanges is set and the text differs exactly from the original.
     * This check accepts 15 trimmed characters, but the watcher only sets hasUnsavedChanges above
     * 15, so text typed in the editor needs at least 16.
     */
    private void onSubmitClicked(View v) {
        if (AppUtils.checkNetworkWithMessage(this, true, null)) {
            hideKeyboard();
            if (hasUnsavedChanges && !description.equals(originalDescription)) {
                if (description.trim().length() > 14) {
                    progressDialog.show();
                    submitChange();
                } else {
                    // The error goes on the editor only while it is visible; in read-only mode a
                    // toast shows it instead.
                    if (binding.etDescription.getVisibility() == View.VISIBLE) {
                        binding.etDescription.setError(getResources().getString(R.string.channel_valid_description));
                    } else {
                        AppUtils.showToast(ActivitySeeDescription.this, getResources().getString(R.string.channel_valid_description));
                    }
                }
            }
        }
    }

    /**
     * Reads prefs, intentExtras and otherUserId, so initData and bindLayout must run first.
     */
    private void loadData() {
        if (!GlobalApplication.isPremium(prefs)) {
            try {
                setupAdView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Not cancelable, so the user cannot dismiss it while a request runs; each success and
        // failure callback in submitChange dismisses it.
        progressDialog = new ProgressDialog(this, R.style.CircularDialogTheme);
        progressDialog.setCancelable(false);

        description = intentExtras.getString("channel_description");
        binding.tvDescription.setText(description);
        // The read-only text starts equal to the original, so hasUnsavedChanges stays false until
        // the user edits or a result arrives.
        originalDescription = description;

        // Only the channel owner may edit the description
        if (otherUserId.equalsIgnoreCase(FirestoreHelper.getCurrentUserId())) {
            binding.ivEditDescription.setVisibility(View.VISIBLE);
        } else {
            binding.ivEditDescription.setVisibility(View.GONE);
        }
    }

    private void initData() {
        intentExtras = getIntent().getExtras();
        // Missing extras default to empty strings rather than null.
        otherUserId = intentExtras.getString("other_users_user_id", "");
        channelName = intentExtras.getString("channel_name", "");
        otherUserName = intentExtras.getString("other_users_user_name", "");
        prefs = getPrefs(this);
        prefsEditor = prefs.edit();
        AnalyticsTracker.getInstance(this).trackScreen("Channel see description page");
    }

    private void setSubmitClickListener() {
        binding.cvSaveChanges.setOnClickListener(this::onSubmitClicked);
    }

    /**
     * The repost flag is tested before "channel_status", the reverse of
     * ActivityDescription.onSaveClicked. Repost saves only the description, sets the
     * unsubmitted-repost flag and finishes with RESULT_OK. A live channel sends a full change
     * request, notifies the "NewChannelRequest" topic and shows the verification dialog. With
     * neither flag set, no request is made.
     */
    private void submitChange() {
        if (prefs.getBoolean("channel_repost_status", false)) {
            FirestoreHelper.saveChannelDescription(FirestoreHelper.getCurrentUserId(), description, new ResultCallback() {
                @Override
                public void onSuccess() {
                    hasUnsavedChanges = false;
                    prefsEditor.putBoolean("channel_repost_changes_made_without_submit", true).apply();
                    changesSubmitted = true;
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }

                    Intent intent = new Intent();
                    intent.putExtra("channel_description", description);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(Exception e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else if (prefs.getBoolean("channel_status", false)) {
            FirestoreHelper.submitChannelChanges(
                    FirestoreHelper.getCurrentUserId(),
                    description,
                    channelName,
                    otherUserName,
                    new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            hasUnsavedChanges = false;
                            changesSubmitted = true;
                            FcmIntentService.sendTopicNotification(ActivitySeeDescription.this, "Channel Edit Request : " + channelName, getResources().getString(R.string.msg_description_changed), "NewChannelRequest", prefs);
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            showVerificationDialog(otherUserId, false);
                        }

                        @Override
                        public void onFailure(Exception e) {
                            // On failure the screen stays open and goes back to read-only mode.
                            showReadOnlyDescription();
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * OK closes the dialog, repeats its message as a toast and finishes with RESULT_CANCELED
     * carrying the submitted text.
     */
    private void showVerificationDialog(String otherUserId, boolean errorStatus) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setMessage(R.string.channel_changes_verification_in_progress)
                .setTitle(R.string.alert_title)
                .setCancelable(false)
                .setPositiveButton(R.string.ok_all_caps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, int which) {
                        dialog.dismiss();
                        AppUtils.showToast(ActivitySeeDescription.this, getResources().getString(R.string.channel_changes_verification_in_progress));
                        Intent intent = new Intent();
                        intent.putExtra("channel_description", description);
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                }).create().show();
    }

    /**
     * Copies the current description into the editor. That setText fires the watcher, which
     * recomputes the counter and hasUnsavedChanges.
     */
    private void showEditMode() {
        binding.tvDescription.setVisibility(View.GONE);
        binding.etDescription.setVisibility(View.VISIBLE);
        binding.etDescription.setText(description);
        binding.tvCounterDescription.setVisibility(View.VISIBLE);
        binding.tvCounterDescription.setText(description.length() + "/1000");
        // Hiding the icon means edit mode can be entered only once per screen.
        binding.ivEditDescription.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 726, the returned text replaces description and the read-only view. An
        // OK result also marks it unsaved, so back then opens the discard dialog.
        if (requestCode == 726) {
            if (resultCode == RESULT_OK) {
                hasUnsavedChanges = true;
            }
            String description1 = data.getExtras().getString("channel_description");
            this.description = description1;
            binding.tvDescription.setText(description1);
        }
    }

    /**
     * Three outcomes: after a submit, RESULT_OK; with unsaved changes, the dialog; otherwise
     * RESULT_CANCELED with the current text.
     */
    @Override
    public void onBackPressed() {
        if (changesSubmitted) {
            Intent intent = new Intent();
            intent.putExtra("channel_description", description);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if (hasUnsavedChanges) {
                showDiscardDialog();
            } else {
                Intent intent = new Intent();
                intent.putExtra("channel_description", description);
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        }
    }

    /**
     * initData supplies extras and preferences, bindLayout creates binding, and loadData and
     * setupAll depend on both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        bindLayout();
        loadData();
        setupAll();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar is titled with the channel name taken from the launch extras.
        setupToolbar(channelName, true, null, binding.toolbar);
    }
}
