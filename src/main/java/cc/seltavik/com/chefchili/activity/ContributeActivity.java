package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import app.adapter.IngredientAdapter;
import app.binding.ContributeLayoutBinding;
import dragdrop.DragDropStepAdapter;
import app.data.model.EntityPayload;
import app.data.model.PreparationStep;
import app.recipedb.RecipeDatabase;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.services.UploadContributionToFirebaseService;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.BitmapDecoder;
import cc.seltavik.com.chefchili.utils.FilePathResolver;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import callbacks.LoginCallback;
import w1.UploadCallback;

/**
 * Relies on CentralizedActivity for getPrefs, setToolbarTitle, setupAdView, showLoginPrompt and
 * requestInAppReview, the inherited helpers this screen calls.
 */
public class ContributeActivity extends CentralizedActivity {
    private ContributeLayoutBinding binding;

    /**
     * Intent extras, read once in initScreen for the "recipe_name" prefill.
     */
    private  Bundle extras;
    /**
     * Path of the cover image file in the cache directory; an empty string means no image, and
     * buildContributionRequest then leaves the image URL unset.
     */
    private String imagePath = "";
    /**
     * Thumbnail returned by the camera in the result extras; when non-null, saveResizedImage
     * writes this bitmap as it is instead of decoding the file, so every image result first resets
     * it to null.
     */
    private Bitmap bitmap = null;
    /**
     * Ingredient objects added through the form; the IngredientAdapter created on the first add is
     * given this same list, so later adds only need notifyDataSetChanged.
     */
    public List ingredients;
    /**
     * PreparationStep rows, replaced from the database on each submit and then read by
     * checkIngredientsUsedInSteps and buildContributionRequest.
     */
    private List steps;
    public IngredientAdapter ingredientAdapter;
    /**
     * Replaced in initScreen by the action names from the database and offered as suggestions in
     * stepActionInput.
     */
    private ArrayList unitSuggestions = new ArrayList();
    /**
     * Preferences used for the premium check, the language code, the review counter and the
     * guest-login flag written after success.
     */
    private SharedPreferences prefs2;
    /**
     * Path of a newly created temporary .mp4 in the cache directory, set whenever a video is
     * captured or picked; buildContributionRequest sends it as the video URL when non-empty, and a
     * method reset sets it back to "".
     */
    private String mediaPath;
    /**
     * Source video file path, passed to the upload service as the "videoInputPath" extra.
     */
    private String videoPath;
    /**
     * Source video URI, passed to the service as a string under "videoInputPathUri";
     * launchVideoCapture sets it before capture, so the capture result only falls back to the
     * returned URI when it is still null.
     */
    private Uri videoUri;
    /**
     * Written by the two chooser options and by the reset confirmation, and read only by
     * updateModeView.
     */
    private int entryMode; // 0: method type choice, 1: structured steps, 2: free text method
    private final int defaultEntryMode = 0;
    /**
     * Set to this in initScreen and cleared in onUploadInBackground; the upload callbacks check it
     * so that, once the user has sent the upload to the background, they stop touching dialogs and
     * do not run finishContribution a second time.
     */
    private Activity activityContribute;
    /**
     * Created anew for each upload in startUpload but shown only when video compression starts.
     */
    private ProgressDialog progressDialog;
    /**
     * The wait-or-background prompt shown when the progress dialog is cancelled during video
     * compression.
     */
    private AlertDialog dialogUpload;
    /**
     * True between onVideoStart and onVideoDone or a failure; it decides whether cancelling the
     * progress dialog prompts or just closes it.
     */
    private boolean isVideoCompressing;
    /**
     * Set in startUpload and cleared only by onUploadFailed; while true, the delayed enableSubmit
     * leaves the submit button disabled.
     */
    private boolean isUploading;
    /**
     * Submit button text colours saved before they are greyed out, restored after a failed upload.
     */
    private ColorStateList submitTextColors;

    /**
     * Must run before initScreen and bindClickListeners, since both read views through binding.
     */
    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.contribute_recipe);
    }

    private void bindClickListeners() {
        // Icons forward to their neighbouring button through performClick, so each icon and button
        // share one handler: addIngredientIcon goes through onCoverPhotoButtonClick to
        // addIngredientButton, addStepIcon through onPhotoButtonClick to addStepButton, and
        // addMethodIcon through onAddMethodClick to addMethodButton.
        binding.addIngredientIcon.setOnClickListener(v -> onCoverPhotoButtonClick(v));
        binding.addIngredientButton.setOnClickListener(v -> onAddIngredientClick(v));
        binding.addStepIcon.setOnClickListener(v -> onPhotoButtonClick(v));
        binding.addStepButton.setOnClickListener(v -> addPreparationStep(v));
        binding.addMethodIcon.setOnClickListener(v -> onAddMethodClick(v));
        binding.addMethodButton.setOnClickListener(v -> saveMethodStep(v));
        binding.editIngredientsButton.setOnClickListener(v -> onShowIngredientFormClick(v));
        binding.updateButton.setOnClickListener(v -> onUpdateModeClick(v));
        binding.doneButton.setOnClickListener(v -> onDoneClick(v));
        binding.structuredStepsOption.setOnClickListener(v -> onPhotoModeClick(v));
        binding.freeTextMethodOption.setOnClickListener(v -> onVideoModeClick(v));
        binding.changeMethodTypeButton.setOnClickListener(v -> onResetClick(v));
        binding.recipeImage.setOnClickListener(v -> onPhotoClick(v));
        binding.videoContainer.setOnClickListener(v -> onCoverTapClick(v));
        binding.videoLabel.setOnClickListener(v -> onHeaderTapClick(v));
        binding.videoImage.setOnClickListener(v -> onVideoSourceClick(v));
        binding.submitButton.setOnClickListener(v -> onSubmitButtonClick(v));

        // Each focus listener posts a delayed show or hide of that field's suggestion dropdown;
        // stepActionInput is driven by onQuantityFocus and stepTimeInput by onActionFocus.
        binding.servingsInput.setOnFocusChangeListener((v, hasFocus) -> onServingsFocusChange(v, hasFocus));
        binding.ingredientNameInput.setOnFocusChangeListener((v, hasFocus) -> onIngredientNameFocus(v, hasFocus));
        binding.ingredientUnitInput.setOnFocusChangeListener((v, hasFocus) -> onUnitFocus(v, hasFocus));
        // Picking a unit may overwrite the quantity field, see onUnitSelected.
        binding.ingredientUnitInput.setOnItemClickListener((p, v, pos, id) -> onUnitSelected(p, v, pos, id));
        binding.stepIngredientInput.setOnFocusChangeListener((v, hasFocus) -> onStepFocus(v, hasFocus));
        binding.stepActionInput.setOnFocusChangeListener((v, hasFocus) -> onQuantityFocus(v, hasFocus));
        binding.stepTimeInput.setOnFocusChangeListener((v, hasFocus) -> onActionFocus(v, hasFocus));
    }

    /**
     * Stores one free-text method line; insertMethodDesc returns a positive count for a new row
     * and anything else is reported as already added.
     */
    private void saveMethodStep(View v){
        if(binding.methodInput.getText().toString().trim().length()>0 ){
            // replaceAll shrinks each pair of spaces to one in a single pass, so "Boil  water"
            // becomes "Boil water" while three spaces in a row become two.
            long count = RecipeDatabase.getInstance(ContributeActivity.this).insertMethodDesc(binding.methodInput.getText().toString().trim().replaceAll("  ", " ").trim());
            if(count>0){
                // false selects methodStepsList, the free-text list, which is rebuilt from the
                // database cursor.
                refreshSteps(false);
                binding.methodInput.setText("");
                binding.methodInput.requestFocus();
            }else{
                AppUtils.showToast(ContributeActivity.this, R.string.already_added);
            }

        }else{
            AppUtils.showToast(ContributeActivity.this, R.string.enter_the_method_recipe_contribution_msg);
        }
    }

    /**
     * Disables the image view so repeated taps during the fade do not stack dialogs;
     * PhotoOptionsCallback opens the photo source dialog when the animation ends.
     */
    private void onPhotoClick(View v)
    {
        //Disable the button to avoid multiple popups.
        binding.recipeImage.setEnabled(false);
        // enableSaveButton re-enables recipeImage 800 ms later whether or not a dialog was chosen.
        new Handler().postDelayed(this::enableSaveButton,800);
        AppUtils.fadeInAnimation(v, 0, new PhotoOptionsCallback(this));
    }

    private void onSubmitButtonClick(View v)
    {
        //Disable the submit button.
        binding.submitButton.setEnabled(false);
        // Re-enable the button after 4 seconds.
        new Handler().postDelayed(this::enableSubmit,4000);

        // Any exception from submitRecipe is only printed; the button then comes back through the
        // 4-second timer, which enableSubmit skips while an upload is running.
        try
        {
            submitRecipe();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Routes the icon tap through addMethodButton, so saveMethodStep handles both.
     */
    private void onAddMethodClick(View v){
        binding.addMethodButton.performClick();
    }

    /**
     * Adds one ingredient from the three form fields, rejecting a blank field or a name already in
     * the list.
     */
    private void onAddIngredientClick(View v) {

            // All three fields are required; onUnitSelected fills the quantity with "0" for an
            // as-required unit so that case still passes.
            if(binding.ingredientNameInput.getText().toString().trim().equalsIgnoreCase("")||
                    binding.ingredientQuantityInput.getText().toString().trim().equalsIgnoreCase("")||
                        binding.ingredientUnitInput.getText().toString().trim().equalsIgnoreCase("")){
                AppUtils.showToast(this, R.string.enter_all_ingredient_values);
            }else{
                // Duplicate check ignores case, so "Salt" blocks a later "salt".
                if(!containsIngredient(ingredients, binding.ingredientNameInput.getText().toString().trim())){
                    Ingredient dtoIngredient = new Ingredient(0, binding.ingredientNameInput.getText().toString().trim(), "", binding.ingredientQuantityInput.getText().toString().trim(), binding.ingredientUnitInput.getText().toString().trim(), null, 0,0);
                    ingredients.add(dtoIngredient);
                    // The adapter is created lazily on the first ingredient, since ingredients
                    // starts empty and the list view has no adapter until then.
                    if(ingredients.size() == 1) {
                        ingredientAdapter = new IngredientAdapter(this, ingredients);
                        binding.ingredientsList.setAdapter(ingredientAdapter);
                    }
                    else
                        ingredientAdapter.notifyDataSetChanged();

                    binding.ingredientNameInput.setText("");
                    binding.ingredientQuantityInput.setText("");
                    binding.ingredientUnitInput.setText("");
                    binding.ingredientNameInput.requestFocus();
                } else {
                    AppUtils.showToast(this, R.string.can_t_add_duplicate_ingredients);
                }
            }

        // Runs even when validation failed; with at least one ingredient, Done replaces Submit so
        // the user moves on through updateModeView.
        if(ingredients != null && ingredients.size()>0) {
            binding.doneButton.setVisibility(View.VISIBLE);
            binding.submitButton.setVisibility(View.GONE);
        }
    }

    private void onPhotoButtonClick(View v){
        binding.addStepButton.performClick();
    }

    private void onCoverPhotoButtonClick(View v){
        binding.addIngredientButton.performClick();
    }

    private void onShowIngredientFormClick(View v) {
        showIngredientForm();
    }

    private void onUpdateModeClick(View v) {
        updateModeView();
    }

    /**
     * Done and the update button both call updateModeView, which stays on the ingredient form and
     * shows a toast while the list is empty.
     */
    private void onDoneClick(View v) {
        updateModeView();
    }

    /**
     * Structured steps mode; updateModeView then fills the step suggestion adapters.
     */
    private void onPhotoModeClick(View v) {
        entryMode = 1;
        updateModeView();
    }

    private void onVideoModeClick(View v) {
        entryMode = 2;
        updateModeView();
    }

    /**
     * Asks for confirmation because changing the method type discards every stored step, the typed
     * text and the chosen video.
     */
    private void onResetClick(View v) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.preparation_view_type_change_title)
                .setMessage(R.string.preparation_view_type_change_msg)
                .setPositiveButton(R.string.ok_title_case, (dialog, which) -> onResetConfirmed(dialog, which))
                .setNegativeButton(R.string.cancel_button_alert_text, (dialog, which) -> hideDialogOnReset(dialog, which))
                .show();
    }

    /**
     * The video container and its label both forward to videoImage, whose handler opens the video
     * source dialog.
     */
    private void onCoverTapClick(View v) {
        binding.videoImage.performClick();
    }

    private void onHeaderTapClick(View v) {
        binding.videoImage.performClick();
    }

    private void onVideoSourceClick(View v) {
        showVideoSourceDialog();
    }

    /**
     * Called directly when every ingredient appears in a step, or from the warning dialog's
     * confirm button.
     */
    private void submitContribution() {
        startUpload(buildContributionRequest());
    }

    /**
     * Clears the method table and the in-memory steps, then rebinds both step lists to the now
     * empty cursor so neither list keeps old rows.
     */
    private void onResetConfirmed(DialogInterface dialog, int which) {
        RecipeDatabase.getInstance(this).clearMethodDesc();
        steps = new ArrayList<>();
        refreshSteps(true);
        refreshSteps(false);
        binding.methodInput.setText("");
        binding.stepIngredientInput.setText("");
        binding.stepActionInput.setText("");
        binding.stepTimeInput.setText("");

        // With mediaPath empty, buildContributionRequest no longer sends a video URL.
        mediaPath = "";
        binding.videoImage.destroyDrawingCache();
        binding.videoImage.setImageResource(0);
        binding.videoImage.setImageResource(R.drawable.solid_plain_header_color);

        // Back to the method-type chooser, which updateModeView shows only while ingredients
        // exist.
        entryMode = 0;
        updateModeView();
        dialog.dismiss();
    }

    /**
     * Success path shared by the service's onFinished callback and by onUploadInBackground; it
     * uses activityContribute, so it must run before that field is cleared.
     */
    private void finishContribution() {
        RecipeDatabase.getInstance(activityContribute).clearMethodDesc();
        AppUtils.showToast(activityContribute, R.string.your_contribution_has_been_made_successfully);
        // Sets the "sp_guest_login_show" preference to true after each successful contribution.
        prefs2.edit().putBoolean("sp_guest_login_show", true).apply();
        maybeShowReview();
        finish();
    }

    /**
     * The progress dialog cannot be cancelled by an outside touch, so this runs when it is
     * cancelled, for example with the back key.
     */
    private void onProgressCancel(DialogInterface dialogInterface) {
        // During compression the user chooses between waiting, which shows the progress dialog
        // again, and continuing in the background, which closes the screen.
        if(isVideoCompressing) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(activityContribute);
            alertDialog.setMessage(R.string.video_upload_in_progress_msg)
                    .setPositiveButton(R.string.upload_wait, ContributeActivity.this::showUploadDialog)
                    .setNegativeButton(R.string.upload_background, ContributeActivity.this::onUploadInBackground)
                    .setCancelable(false);

            dialogUpload = alertDialog.create();
            dialogUpload.show();
        }
        else {
            // Outside compression, cancelling just closes the dialog while the upload continues.
            progressDialog.dismiss();
        }
    }

    /**
     * The "wait" choice; the progress dialog is shown again if it still exists.
     */
    private void showUploadDialog(DialogInterface dialogInterface, int which) {
        if(progressDialog != null) {
            progressDialog.show();
        }
    }

    /**
     * Ends the screen while the service keeps working.
     */
    private void onUploadInBackground(DialogInterface dialogInterface, int which) {
        if(dialogUpload != null && dialogUpload.isShowing()) {
            dialogUpload.dismiss();
            AppUtils.showToast(activityContribute, R.string.video_upload_in_progress_behavior_msg);
        }
        finishContribution();
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        // Cleared after finishContribution, so later service callbacks skip their dialog work and
        // do not finish the screen a second time.
        activityContribute = null;
    }

    /**
     * Locks the submit button, the image and the video pickers for the whole upload; only
     * onUploadFailed unlocks them, because on success the screen finishes.
     */
    private void startUpload(EntityPayload req) {
        //Disable submit button till we get a response.
        isUploading = true;
        // Saved before greying so onUploadFailed can restore the original colours.
        submitTextColors = binding.submitButton.getTextColors();
        binding.submitButton.setTextColor(ContextCompat.getColor(this, R.color.gray));
        binding.submitButton.setEnabled(false);
        binding.recipeImage.setEnabled(false);
        binding.videoImage.setEnabled(false);

        // The service receives a list holding just this one payload.
        ArrayList<EntityPayload> entityList = new ArrayList<>();
        entityList.add(req);

        // Reset on each attempt, so a cancel before any video work simply closes the dialog.
        isVideoCompressing = false;

        ContributeActivity activity = this;
        // Prepared here but shown only from onVideoStart, so a contribution without video never
        // displays it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.video_compressing));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(dialog -> activity.onProgressCancel(dialog));

        AnalyticsTracker.getInstance(this).trackScreen("Contribute submitted");
        AnalyticsTracker.getInstance(this).trackEvent("user_contribution", "Review Contribution", "Contribution Added");
        // Same event again with a suffix telling guest and primary users apart, based on
        // FirestoreHelper.isAnonymousUser.
        AnalyticsTracker.getInstance(this).trackEvent("user_contribution", "Review Contribution", "Contribution Added" + (FirestoreHelper.isAnonymousUser() ? " by guest" : " by primary"));

        // A null videoUri puts a null string extra, and videoPath may be null when no video was
        // chosen.
        Intent serviceIntent = new Intent(this, UploadContributionToFirebaseService.class);
        serviceIntent.putExtra("videoInputPath", videoPath);
        serviceIntent.putExtra("videoInputPathUri", videoUri != null ? videoUri.toString() : null);
        // onCompressProgress, onVideoStart and onError reach the UI through runOnUiThread, while
        // onFinished and onVideoDone dismiss dialogs and finish the screen directly from wherever
        // the service calls them.
        UploadContributionToFirebaseService.start(this, serviceIntent, entityList,  new UploadCallback() {
            @Override
            public void onFinished() {
                System.out.println("Contribution task finished");
                // Skipped after onUploadInBackground, which has already finished the screen and
                // cleared activityContribute.
                if (activity.activityContribute != null) {
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    activity.finishContribution();
                }
            }

            @Override
            public void onCompressProgress(float progress) {
                // Values below 1 leave the message unchanged; a progress of 37.6 shows as the
                // compressing message followed by ": 38%".
                if (activity.activityContribute != null && activity.progressDialog != null && progress >= 1) {
                    activity.runOnUiThread(() -> activity.progressDialog.setMessage(activity.getString(R.string.video_compressing) + ": " + Math.round(progress) + "%"));
                }
                System.out.println("Video compress progress:" + Math.round(progress) + "%");
            }

            @Override
            public void onVideoStart() {
                if (activity.activityContribute != null) {
                    // From here on, cancelling the progress dialog asks to wait or continue in the
                    // background instead of just closing it.
                    activity.isVideoCompressing = true;
                    if (activity.progressDialog != null) {
                        activity.runOnUiThread(this::showProgress);
                    }
                }
                System.out.println("Video compress started");
            }

            @Override
            public void onVideoDone() {
                if (activity.activityContribute != null) {
                    // Compression finished, so both the progress dialog and the wait-or-background
                    // prompt are closed; the upload itself continues until onFinished or onError.
                    activity.isVideoCompressing = false;
                    if (activity.progressDialog != null) {
                        activity.progressDialog.dismiss();
                    }
                    if (activity.dialogUpload != null && activity.dialogUpload.isShowing()) {
                        activity.dialogUpload.dismiss();
                    }
                }
                System.out.println("Video compress success");
            }

            @Override
            public void onError(Exception exception) {
                System.out.println("Video Upload fail");
                if (activity.activityContribute != null) {
                    // Restores the flags and controls so the user can submit again.
                    activity.runOnUiThread(activity::onUploadFailed);
                }
            }

            @Override
            public void onUploadProgress(int progress) {
                System.out.println("Contribute upload progress:" + Math.round(progress) + "%");
            }

            private void showProgress() {
                activity.progressDialog.show();
            }
        });
    }

    /**
     * Confirm button of the missing-ingredient warning, which submits anyway.
     */
    private void confirmSubmit(DialogInterface dialog, int whichButton){
        submitContribution();
    }

    /**
     * Cancel button of the missing-ingredient warning; the user stays on the form to add steps.
     */
    private static void hideDialog(DialogInterface dialog, int whichButton){
        dialog.dismiss();
    }

    private static void hideDialogOnReset(DialogInterface dialog, int whichButton){
        dialog.dismiss();
    }

    private static void hideDialogOnExit(DialogInterface dialog, int whichButton){
        dialog.dismiss();
    }

    /**
     * Linear scan comparing each stored name, trimmed, with the given name ignoring case; an empty
     * list returns false, and callers pass an already trimmed name.
     */
    private boolean containsIngredient(List ingredientsObjList, String ingredientName){
        Boolean isExists = false;
        for(Iterator iterator = ingredientsObjList.iterator(); iterator.hasNext();){
            Ingredient ingredient = (Ingredient) iterator.next();
            if(ingredient.getName().trim().equalsIgnoreCase(ingredientName)){
                isExists = true;
                break;
            }
        }
        return isExists;
    }

    /**
     * Yes button of the leave prompt; stored method rows are discarded before the default back
     * handling closes the screen.
     */
    private void navigateOnBackPress(DialogInterface dialog, int whichButton){
        RecipeDatabase.getInstance(this).clearMethodDesc();
        super.onBackPressed();
    }

    /**
     * Item indexes 0 capture, 1 library and 2 cancel match the switch in onVideoSourceChosen.
     */
    private void showVideoSourceDialog() {
        final CharSequence[] chooseSourceMenu =
                {getString(R.string.capture_video), getString(R.string.choose_video_from_library), getString(R.string.cancel_title_case)};

        new AlertDialog.Builder(this).setTitle(R.string.add_video_msg)
                .setItems(chooseSourceMenu, ContributeActivity.this::onVideoSourceChosen)
                    .show();
    }

    /**
     * Package-private so PhotoOptionsCallback can open it at the end of the fade; item order
     * matches onPhotoSourceChosen.
     */
    final void showPhotoSourceDialog() {
        final CharSequence[] chooseSourceMenu =
                { getString(R.string.take_photo), getString(R.string.choose_photo_from_library),
                        getString(R.string.cancel_title_case) };

        AlertDialog.Builder builder = new AlertDialog.Builder(ContributeActivity.this);
        builder.setTitle(R.string.add_photo_msg).setItems(chooseSourceMenu, ContributeActivity.this::onPhotoSourceChosen)
                .show();


    }

    /**
     * Ingredient phase: Done replaces Submit, the form replaces the preparation area, and the
     * change-method button is hidden.
     */
    private void showIngredientForm(){
        binding.doneButton.setVisibility(View.VISIBLE);
        binding.submitButton.setVisibility(View.GONE);
        binding.ingredientNameInput.requestFocus();
        binding.ingredientFormLayout.setVisibility(View.VISIBLE);
        binding.preparationLayout.setVisibility(View.GONE);
        binding.ingredientsIndicator.setVisibility(View.VISIBLE);
        binding.preparationIndicator.setVisibility(View.INVISIBLE);

        binding.changeMethodTypeButton.setVisibility(View.GONE);

        // Unit names are reloaded from the database and a new adapter is set each time the form is
        // shown.
        List units = RecipeDatabase.getInstance(this).loadUnitNames();
        ArrayAdapter<Object> unitsAdapter = new ArrayAdapter<>(ContributeActivity.this, R.layout.one_item_unit, units.toArray());
        binding.ingredientUnitInput.setAdapter(unitsAdapter);
    }

    /**
     * Moves to the preparation phase only when at least one ingredient exists; otherwise it shows
     * a toast and leaves the layout as it is.
     */
    private void updateModeView() {

        if(this.ingredients != null && this.ingredients.size()>0) {
            binding.ingredientsIndicator.setVisibility(View.INVISIBLE);
            binding.preparationIndicator.setVisibility(View.VISIBLE);
            binding.ingredientFormLayout.setVisibility(View.GONE);
            binding.preparationLayout.setVisibility(View.VISIBLE);
            binding.doneButton.setVisibility(View.GONE);
            binding.submitButton.setVisibility(View.VISIBLE);
            AppUtils.hideKeyboard(this);

            // An entryMode other than 0, 1 or 2 leaves the preparation area as it was.
            switch(entryMode) {

                case 0: // Method type choice
                    binding.methodTypeChooser.setVisibility(View.VISIBLE);
                    binding.structuredStepsLayout.setVisibility(View.GONE);
                    binding.freeTextMethodLayout.setVisibility(View.GONE);
                    binding.changeMethodTypeButton.setVisibility(View.GONE);
                    binding.videoContainer.setVisibility(View.GONE);
                    // Submit stays disabled until a method type is chosen.
                    binding.submitButton.setEnabled(false);
                    break;
                case 1: // Structured steps
                    binding.methodTypeChooser.setVisibility(View.GONE);
                    binding.structuredStepsLayout.setVisibility(View.VISIBLE);
                    binding.freeTextMethodLayout.setVisibility(View.GONE);
                    binding.changeMethodTypeButton.setVisibility(View.VISIBLE);
                    binding.submitButton.setEnabled(true);
                    binding.videoContainer.setVisibility(View.VISIBLE);
                    // Rebuilt on each entry to this mode so ingredients added since the last visit
                    // appear as step suggestions.
                    populateAdapters();
                    break;
                case 2: // Free text method
                    binding.methodTypeChooser.setVisibility(View.GONE);
                    binding.structuredStepsLayout.setVisibility(View.GONE);
                    binding.freeTextMethodLayout.setVisibility(View.VISIBLE);
                    binding.changeMethodTypeButton.setVisibility(View.VISIBLE);
                    binding.methodInput.requestFocus();
                    binding.videoContainer.setVisibility(View.VISIBLE);
                    binding.submitButton.setEnabled(true);
                    break;
            }
        }else{
            AppUtils.showToast(this, R.string.add_atleast_one_ingredient_msg);
        }
    }

    /**
     * Fills the three structured-step fields: ingredient names from the current list, actions from
     * unitSuggestions, and times from the action_time_array resource.
     */
    private void populateAdapters(){


        binding.stepIngredientInput.requestFocus();
        //Assign values to the step into adapter
        if(ingredients != null ) {
            // Suggestions come from the ingredients entered on this screen, not from the database
            // list used by the ingredient name field.
            List ingredientNames = new ArrayList();
            for(Iterator  it =ingredients.iterator(); it.hasNext();){
                Ingredient i = (Ingredient)it.next();
                ingredientNames.add(i.getName());
            }
            ArrayAdapter<Object> ingredientAdapter = new ArrayAdapter<>(ContributeActivity.this, R.layout.one_item_ingredient_add, ingredientNames.toArray());
            binding.stepIngredientInput.setAdapter(ingredientAdapter);
        }

        // unitSuggestions is replaced by loadActions in initScreen, so here it holds action names
        // for stepActionInput.
        if(unitSuggestions != null ) {
            ArrayAdapter<Object> unitsAdapter = new ArrayAdapter<>(ContributeActivity.this, R.layout.one_item_ingredient_add, unitSuggestions.toArray());
            binding.stepActionInput.setAdapter(unitsAdapter);
        }

        // getStringArray throws for a missing resource rather than returning null.
        String[] actionArray = getResources().getStringArray(R.array.action_time_array);
        if(actionArray !=null){
            ArrayAdapter<String> actionArrayAdapter = new ArrayAdapter<String>(ContributeActivity.this, R.layout.one_item_ingredient_add, actionArray);
            binding.stepTimeInput.setAdapter(actionArrayAdapter);
        }
    }

    /**
     * Broadcasts a media scanner request for the file URI of the given path.
     */
    private void scanMediaFile(String imagePath) {
           Intent mediaScanIntent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
           File f = new File(imagePath);
           Uri contentUri = Uri.fromFile(f);
           mediaScanIntent2.setData(contentUri);
           this.sendBroadcast(mediaScanIntent2);
    }

    /**
     * Leaves without a prompt only when the form is empty; otherwise a Yes on the prompt clears
     * stored steps before leaving.
     */
    @Override
    public void onBackPressed() {
        // The && chain stops early, so the last group is evaluated only when cooking time is
        // empty; isNumeric("") is false, which makes that group true and keeps the parseInt calls
        // from running, so the empty name, servings, cooking time and ingredient list alone
        // decide.
        if(binding.servingsInput.getText().toString().trim().equalsIgnoreCase("")
           && binding.recipeNameInput.getText().length() <= 0
                    && binding.cookingTimeInput.getText().toString().trim().equalsIgnoreCase("")
                        && ingredients.size() <= 0
                            && (!isNumeric(binding.cookingTimeInput.getText().toString().trim()) || Integer.parseInt(binding.cookingTimeInput.getText().toString())<=0
                                || !isNumeric(binding.servingsInput.getText().toString().trim()) || Integer.parseInt(binding.servingsInput.getText().toString())<=0
                                      || Integer.parseInt(binding.servingsInput.getText().toString())>8)){
            super.onBackPressed();
        }else{
            new AlertDialog.Builder(this)
                    .setMessage(R.string.you_will_loose_all_the_unsaved_data_do_you_want_to_quit_msg)
                    .setCancelable(true)
                    .setPositiveButton(R.string.yes, ContributeActivity.this::navigateOnBackPress)
                    .setNegativeButton(R.string.not_now, ContributeActivity::hideDialogOnExit).show();
        }
    }

     /**
      * Order matters: the session check runs before any layout work, and bindLayout must precede
      * initScreen and bindClickListeners because both use binding.
      */
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The early check has already called finish, so nothing else is set up.
        if(shouldExitEarly()) {
            return;
        }
        bindLayout();
        initScreen();
        bindClickListeners();
    }

    // Restarts the app flow when the launch state is not initialized.
    private boolean shouldExitEarly() {
        SessionUtils.refreshSession();
        // A sessionState of 0 sends the user to login and closes this screen; onCreate then
        // returns before binding the layout.
        if(SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).trackScreen("Contribute page");
        return false;
    }

    /**
     * Sets activityContribute before anything that may read it, including IngredientLoadTask's
     * onPostExecute.
     */
    private void initScreen() {
        this.activityContribute = this;
        extras = getIntent().getExtras();
        // Fetched before the premium check and the later reads of language, review counter and
        // guest flag.
        prefs2 = getPrefs(ContributeActivity.this);
        String title = getString(R.string.sub_title_contribute);
        setToolbarTitle(title);
        // Ads are set up only for non-premium users, and a failure there is printed without
        // stopping the screen.
        if(!GlobalApplication.isPremium(prefs2)){
            try{
                setupAdView();
            }catch(Exception e){
                e.printStackTrace();;
            }
        }

        //Dock the cursor at the end of the name text on focus.
        binding.recipeNameInput.setSelection(binding.recipeNameInput.length());

        //Loading actions for summary level text
        unitSuggestions = RecipeDatabase.getInstance(ContributeActivity.this).loadActions();

        // getString with a default returns "" when the key is absent, so without a "recipe_name"
        // extra the name field is set to an empty string.
        if(extras != null && extras.getString("recipe_name","")!=null){
            binding.recipeNameInput.setText(extras.getString("recipe_name",""));
        }
        //Clear the steps table for description on every start of the screen.
        RecipeDatabase.getInstance(this).clearMethodDesc();

        //Populate ingredient name adapter
        new IngredientLoadTask(this).execute2();

        // These four values seed the servings dropdown; submitRecipe accepts typed servings from 1
        // to 8.
        String[] cookingTime = new String[] {"2","4", "6","8"};
        ArrayAdapter<String> cookingTimeAdapter = new ArrayAdapter<String>(this, R.layout.one_item_unit, cookingTime);
        binding.servingsInput.setAdapter(cookingTimeAdapter);

        //Initialize objects.
        ingredients = new ArrayList();
        // Stays empty until submitRecipe loads the stored method rows.
        steps = new ArrayList();

        //Show the default suggestion list and keep the update icon visible.
        showIngredientForm();
    }

    /**
     * The dropdown is toggled 100 ms after the focus change, posted on this thread's looper.
     */
    private void onServingsFocusChange(View view, boolean focus) {
        new Handler().postDelayed(() -> toggleCookingTimeDropdown(focus), 100);
    }

    private void toggleCookingTimeDropdown(boolean show) {
        if(show) {
            binding.servingsInput.showDropDown();
        }
        else {
            binding.servingsInput.dismissDropDown();
        }
    }

    private void onIngredientNameFocus(View view, boolean focus) {
        new Handler().postDelayed(() -> toggleIngredientNameDropdown(focus), 100);
    }

    private void toggleIngredientNameDropdown(boolean show) {
        if(show) {
            binding.ingredientNameInput.showDropDown();
        }
        else {
            binding.ingredientNameInput.dismissDropDown();
        }
    }

    private void onUnitFocus(View view, boolean focus) {
        new Handler().postDelayed(() -> toggleUnitDropdown(focus), 100);
    }

    /**
     * Choosing the as-required unit, in the app language or the English text, sets the quantity to
     * "0" so the required quantity check in onAddIngredientClick passes.
     */
    private void onUnitSelected(AdapterView view, View v, int pos, long id) {
        if(binding.ingredientUnitInput.getText().toString().trim().equalsIgnoreCase(getString(R.string.as_required_unit)) ||
                    binding.ingredientUnitInput.getText().toString().trim().equalsIgnoreCase("as required")){
                binding.ingredientQuantityInput.setText("0");
        }
    }

    private void toggleUnitDropdown(boolean show) {
        if(show) {
            binding.ingredientUnitInput.showDropDown();
        }
        else {
            binding.ingredientUnitInput.dismissDropDown();
        }
    }

    /**
     * This field waits 200 ms instead of 100 ms, and its toggle catches and prints any exception.
     */
    private void onStepFocus(View view, boolean focus) {
        new Handler().postDelayed(() -> toggleStepDropdown(focus), 200);
    }

    private void toggleStepDropdown(boolean show) {
        try
        {
            if(show) {
                binding.stepIngredientInput.showDropDown();
            }
            else {
                binding.stepIngredientInput.dismissDropDown();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void onQuantityFocus(View view, boolean focus) {
        new Handler().postDelayed(() -> toggleQuantityDropdown(focus), 100);
    }

    private void toggleQuantityDropdown(boolean show) {
        if(show) {
            binding.stepActionInput.showDropDown();
        }
        else {
            binding.stepActionInput.dismissDropDown();
        }
    }

    private void onActionFocus(View view, boolean focus) {
        new Handler().postDelayed(() -> toggleActionDropdown(focus), 100);
    }

    private void toggleActionDropdown(boolean show) {
        if(show) {
            binding.stepTimeInput.showDropDown();
        }
        else {
            binding.stepTimeInput.dismissDropDown();
        }
    }

    /**
     * Index follows the dialog items: 0 takes a photo, 1 picks one from the library, 2 cancels.
     */
    private void onPhotoSourceChosen(DialogInterface dialog, int index) {
        switch (index) {
            case 0:
                // Without permission, a request is made with code 3256, and
                // onRequestPermissionsResult launches the camera if it is granted.
                if(AppUtils.hasCameraPermission(ContributeActivity.this)) {
                    launchCamera();
                }
                else {
                    AppUtils.requestCameraPermission(ContributeActivity.this, 3256);
                }
                break;

            case 1:
                if(AppUtils.hasMediaPermission(ContributeActivity.this)) {
                    pickImageFromGallery();
                }
                else {
                    AppUtils.requestMediaPermissions(ContributeActivity.this, 3257);
                }
                break;

            case 2:
                dialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Same layout as the photo dialog, with codes 3258 for capture and 3259 for the library.
     */
    private void onVideoSourceChosen(DialogInterface dialog, int index) {
        switch (index) {
            case 0:
                if(AppUtils.hasCameraPermission(ContributeActivity.this)) {
                    launchVideoCapture();
                }
                else {
                    AppUtils.requestCameraPermission(ContributeActivity.this, 3258);
                }
                break;

            case 1:
                if(AppUtils.hasMediaPermission(ContributeActivity.this)) {
                    pickVideoFromGallery();
                }
                else {
                    AppUtils.requestMediaPermissions(ContributeActivity.this, 3259);
                }
                break;

            case 2:
                dialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Creates the file on disk in the app cache directory; File.createTempFile adds a random part
     * between the prefix and ".mp4", so names stay unique within one millisecond.
     */
    private File createTempVideoFile() throws IOException {
        // Create a video file name
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String imageFileName = "contribute_media_" + timeStamp + "_";
        return File.createTempFile(imageFileName, ".mp4", AppUtils.getCacheDirectory(this));
    }

    /**
     * Same naming as the video file but with a ".jpg" suffix; onActivityResult fills it from the
     * camera thumbnail.
     */
    private File createTempImageFile() throws IOException {
        // Create an image file name
        String timeStamp = String.valueOf(System.currentTimeMillis());
        String imageFileName = "contribute_media_" + timeStamp + "_";
        return File.createTempFile(imageFileName, ".jpg", AppUtils.getCacheDirectory(this));
    }

    /**
     * Builds one structured step from action, ingredient and an optional time, and stores it as a
     * single method row.
     */
    private void addPreparationStep(View v){
        if(binding.stepIngredientInput.getText().toString().trim().equalsIgnoreCase("")
                || binding.stepActionInput.getText().toString().trim().equalsIgnoreCase(""))
        {
            AppUtils.showToast(ContributeActivity.this, R.string.enter_all_preparation_step_values);
        }
        else
        {
            //Put the info in db. A return value of 0 means the entry is a duplicate,
            //so the user is asked to try with a different entry.
            String str = binding.stepActionInput.getText().toString().trim()+" "+binding.stepIngredientInput.getText().toString().trim()+" "+
                        ((!binding.stepTimeInput.getText().toString().trim().equalsIgnoreCase(""))?" " +getString(R.string.contribute_method_step_part)+" "+binding.stepTimeInput.getText().toString().trim() :"");
            // With action "Chop", ingredient "onion" and time "5 min", str is "Chop onion  " + the
            // step-part word + " 5 min", and the space collapse leaves a single space before that
            // word; without a time, the trailing space is trimmed to give "Chop onion".
            long count = RecipeDatabase.getInstance(ContributeActivity.this).insertMethodDesc(str.replaceAll("  ", " ").trim());
            if(count>0){
                // true selects structuredStepsList, which is rebuilt from the database cursor.
                refreshSteps(true);
                binding.stepIngredientInput.setText("");
                binding.stepActionInput.setText("");
                binding.stepTimeInput.setText("");
                binding.stepIngredientInput.requestFocus();
            }else{
                AppUtils.showToast(ContributeActivity.this, R.string.already_added);
            }
        }
    }

    /**
     * Flattens the form into an EntityPayload for the upload service.
     */
    private EntityPayload buildContributionRequest(){
            // Each ingredient becomes "name|quantity|unit", e.g. "Salt|1|tsp", with "|note"
            // appended only when the note is non-empty.
            ArrayList ing = new ArrayList();
            if(ingredients != null && ingredients.size()>0){
                for(Iterator it=ingredients.iterator(); it.hasNext(); ) {
                    Ingredient i = (Ingredient) it.next();
                    StringBuilder ingredientString = new StringBuilder();
                    ingredientString.append(i.getName());
                    ingredientString.append("|");
                    ingredientString.append(i.getQuantity());
                    ingredientString.append("|");
                    ingredientString.append(i.getUnit());
                    if(i.getNote()!=null && !i.getNote().equals("")) {
                        ingredientString.append("|");
                        ingredientString.append(i.getNote());
                    }
                    ing.add(ingredientString.toString());
                }
            }

            // Steps are joined in their stored order with "|", so rows "Boil water" and "Add salt"
            // become "Boil water|Add salt".
            StringBuilder dynamicArrayJoiner = new StringBuilder();
            for(int i=0; i<steps.size(); i++){
                if(i>0) dynamicArrayJoiner.append("|");
                dynamicArrayJoiner.append(((PreparationStep)steps.get(i)).getDescription().trim());
            }
            EntityPayload contributionRequest = new EntityPayload();
            contributionRequest.setUserId("cc");//temporary marking until published.
            contributionRequest.setCategory("cc");
            // Submission time as epoch milliseconds in string form.
            contributionRequest.setDateTime(String.valueOf(System.currentTimeMillis()));
            contributionRequest.setAppName(getString(R.string.app_name_english_sort));
            contributionRequest.setAppId("27");
            contributionRequest.setUserName(FirestoreHelper.getUserDisplayName(this));
            contributionRequest.setRating(0);
            contributionRequest.setEntityName(binding.recipeNameInput.getText().toString().trim());
            // Empty servings or cooking time is sent as 0; submitRecipe has already rejected
            // non-empty values that are not positive digits.
            contributionRequest.setServings(binding.servingsInput.getText().toString().trim().equalsIgnoreCase("")?0:Integer.parseInt(binding.servingsInput.getText().toString().trim()));
            contributionRequest.setCookingTime(binding.cookingTimeInput.getText().toString().trim().equalsIgnoreCase("")?0:Integer.parseInt(binding.cookingTimeInput.getText().toString().trim()));
            // The ingredients field is set only when the list is non-empty.
            if(ing.size()>0){
                contributionRequest.setIngredients(ing);
            }
            contributionRequest.setPreparationSteps(dynamicArrayJoiner.toString());
            // Language code from preferences, "en" when none is stored.
            contributionRequest.setLanguage(prefs2.getString("sp_selected_app_language_locale", "en"));
            // Image and video URLs are set only for non-empty paths; the video value is mediaPath,
            // not the source videoPath.
            if(this.imagePath!=null && !this.imagePath.equalsIgnoreCase("")){
                contributionRequest.setImageUrl(imagePath);
            }
            if(this.mediaPath!=null && !this.mediaPath.equalsIgnoreCase("")){
                contributionRequest.setVideoUrl(this.mediaPath);
            }
            return contributionRequest;
    }

    // Shows the in-app review on the first contribution and then on every fourth one.
    private void maybeShowReview() {
        // -1 means no contribution yet; the counter goes 1 with a review on the first
        // contribution, then 2, 3, and on 4 shows a review and stores 0, so reviews come on
        // contributions 1, 4, 8, 12 and so on.
        int counter = prefs2.getInt("sp_inapp_review_contribute_counter", -1);
        boolean isFirstTime = false;
        if(counter == -1) {
            counter = 0;
            isFirstTime = true;
        }
        counter++;
        if(isFirstTime || counter == 4) {
            if(!isFirstTime) {
                counter = 0;
            }
            requestInAppReview(this, "New contribute");
        }
        prefs2.edit().putInt("sp_inapp_review_contribute_counter", counter).apply();
    }

    // Counts the ingredients mentioned in the steps and asks for confirmation if some are missing.
    private void checkIngredientsUsedInSteps() {
        // Counts each ingredient at most once, because the inner loop breaks at the first step
        // that mentions it.
        int matchedCount = 0;
        if(ingredients != null && ingredients.size()>0) {
            for(Iterator it = ingredients.iterator(); it.hasNext(); ) {
                Ingredient ingredient = (Ingredient) it.next();
                for(Iterator stepIt = steps.iterator(); stepIt.hasNext(); ) {
                    PreparationStep step = (PreparationStep) stepIt.next();
                    // Case-insensitive substring test, so ingredient "Oil" is counted as mentioned
                    // by a step "Boil water".
                    if(step.getDescription().toLowerCase().contains(ingredient.getName().trim().toLowerCase())) {
                        matchedCount++;
                        break;
                    }
                }
            }
        }
        // With ingredients "Salt" and "Pepper" and one step "Add salt", matchedCount is 1, so the
        // warning says 1 ingredient is missing.
        if(matchedCount == ingredients.size()) {
            submitContribution();
        }
        else {
            // The confirm button submits anyway; the other button only closes the dialog.
            int missingCount = ingredients.size() - matchedCount;
            new AlertDialog.Builder(this)
                    .setMessage(missingCount + " " + getString(R.string.ingredient_missing_in_contribution1))
                    .setPositiveButton(R.string.contribute_button_text, ContributeActivity.this::confirmSubmit)
                    .setNegativeButton(R.string.add_text_button_personalize, ContributeActivity::hideDialog)
                    .show();
        }
    }

    /**
     * Checks run in order: recipe name, cooking time, servings, at least one ingredient, then at
     * least one stored step; the first failure shows its toast and stops.
     */
    public void submitRecipe() {
        if(!binding.recipeNameInput.getText().toString().trim().equalsIgnoreCase("")) {
            // Cooking time may be empty, but if given it must be digits with a positive value; a
            // digit string beyond the int range passes isNumeric and then makes parseInt throw,
            // which onSubmitButtonClick catches and prints.
            if(!binding.cookingTimeInput.getText().toString().trim().equalsIgnoreCase("")
                    && (!isNumeric(binding.cookingTimeInput.getText().toString().trim()) || Integer.parseInt(binding.cookingTimeInput.getText().toString().trim()) <= 0)) {
                AppUtils.showToast(this, R.string.enter_valid_cooking_time);
            }
            else if(!binding.servingsInput.getText().toString().trim().equalsIgnoreCase("")
                    && (!isNumeric(binding.servingsInput.getText().toString().trim())
                    || Integer.parseInt(binding.servingsInput.getText().toString().trim()) <= 0
                    || Integer.parseInt(binding.servingsInput.getText().toString().trim()) > 8)) {
                AppUtils.showToast(this, R.string.enter_valid_servings);
            }
            else {
                // Servings, when given, must be 1 to 8, so "0" and "9" are rejected.
                if(ingredients != null && ingredients.size()>0) {
                    // steps is replaced from the database on every attempt, so rows from either
                    // entry style are submitted.
                    List stepList = RecipeDatabase.getInstance(this).loadMethodDescs();
                    steps = stepList;
                    if(stepList != null && stepList.size()>0) {
                        // A signed-in user goes straight to the ingredient check; otherwise a
                        // network check must pass before the login prompt is shown.
                        if(FirestoreHelper.getCurrentUser() != null) {
                            setResult(713);
                            checkIngredientsUsedInSteps();
                        }
                        else if(AppUtils.checkNetwork(this, true)) {
                            // Only trackNavigationLogin does work here; it shows a loading dialog
                            // and resumes submission 5 seconds later.
                            showLoginPrompt(true, getString(R.string.contribute_login_msg), null, true, true, false, new LoginCallback() {
                                // An option of 1 from the blocked-user check closes this screen.
                                private void onBlockedClick(int option) {
                                    System.out.println("Contribute login user blocked click");
                                    if(option == 1) {
                                        activityContribute.finish();
                                    }
                                }

                                // Closes the loading dialog, then continues submission only if the
                                // user is not blocked.
                                private void onLoginDelayFinished(ProgressDialog dialog) {
                                    dialog.dismiss();
                                    PrintStream out = System.out;
                                    out.println("Contribute login success call delay");
                                    if(AppUtils.checkUserNotBlocked(activityContribute, option -> onBlockedClick(option))) {
                                        out.println("Contribute login: user not blocked");
                                        checkIngredientsUsedInSteps();
                                    }
                                    else {
                                        out.println("Contribute login user blocked");
                                    }
                                }

                                @Override
                                public void onProgress(int progress, int total) {
                                }

                                @Override
                                public void onFinished() {
                                }

                                @Override
                                public void trackNavigationLogin() {
                                    // Skipped once activityContribute has been cleared by a
                                    // background upload.
                                    if(activityContribute != null) {
                                        AnalyticsTracker.getInstance(activityContribute).trackEvent("login_behaviour", "Firebase login", "from contribute");
                                        ProgressDialog dialog = new ProgressDialog(activityContribute);
                                        dialog.setMessage(getString(R.string.loading_data));
                                        dialog.show();
                                        System.out.println("Contribute login success call");
                                        // The 5000 ms delay runs on the main looper before the
                                        // blocked-user check.
                                        new Handler().postDelayed(() -> onLoginDelayFinished(dialog), 5000L);
                                    }
                                }

                                @Override
                                public void start() {
                                }
                            });
                        }
                    }
                    else {
                        AppUtils.showToast(this, R.string.add_atleast_one_preparation_step_msg);
                    }
                }
                else {
                    AppUtils.showToast(this, R.string.add_atleast_one_ingredient_msg);
                }
            }
        }
        else {
            AppUtils.showToast(this, R.string.please_enter_the_name_recipe_contribution_msg);
        }
    }

    /**
     * Accepts an optional leading '-' followed by one or more ASCII digits: "12" and "-3" are
     * true, while "-", "", "1.5" and " 7" are false; there is no length limit.
     */
    public boolean isNumeric(String str)
    {
        if (str == null)
        {
            return false;
        }
        int sz = str.length();
        if(sz == 0){
            return false;
        }
        int i = 0;
        // A lone "-" has no digits and is rejected; otherwise the digit scan starts after the
        // sign.
        if(str.charAt(0) =='-'){
            if(sz == 1){
                return false;
            }
            i = 1;
        }
        for (; i < sz; i++)
        {
            // Characters at or below '/' and at or above ':' lie outside '0' to '9'.
            if ((str.charAt(i) <= '/' || str.charAt(i) >= ':'))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds a new cursor and adapter over the stored method rows each call, mapping the
     * description column to R.id.description.
     */
    public void refreshSteps (boolean isQntyAndUnit)
    {
        String[] fromColumns = {"description"};
        int[] toViews = {R.id.description};
        Cursor c = RecipeDatabase.getInstance(this).loadMethodDescCursor();
        DragDropStepAdapter managedCursorAdapter = new DragDropStepAdapter(this, R.layout.one_item_preparation_step_contribute, c, fromColumns, toViews, R.id.swap, isQntyAndUnit);
        // The flag picks the target list: true for the structured step list, false for the
        // free-text method list.
        if(isQntyAndUnit){
            binding.structuredStepsList.setDragNDropAdapter(managedCursorAdapter);//preparation-step-list
        }else{
            binding.methodStepsList.setDragNDropAdapter(managedCursorAdapter);//preparation-step-list
        }
    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * No EXTRA_OUTPUT is given, so the result carries only the thumbnail under "data", which
     * request 224 in onActivityResult writes to a new cache file.
     */
    private void launchCamera() {
        Intent displayIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Nothing starts when no installed app handles the capture intent.
        if (displayIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(displayIntent, 224);
        }
    }

    /**
     * Captures into a cache file shared through FileProvider with authority package name +
     * ".provider".
     */
    private void launchVideoCapture() {
        Uri imageUri = null;
        File imageFile = null;
        try {
            // If creating the file throws, capture still starts but without EXTRA_OUTPUT, and
            // onActivityResult falls back to the returned URI when videoUri is still null.
            imageFile = createTempVideoFile();
            imageUri = FileProvider.getUriForFile(getApplicationContext(),
                    getApplicationContext().getPackageName() + ".provider",
                    imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        takeVideoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The URI and path are stored before launch so request 225 can use them even when the
        // result intent has no data.
        if (imageUri != null) {
            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

            videoUri = imageUri;
            videoPath = imageFile.getAbsolutePath();
        }

        // The result arrives as request 225, and only when an app handles the intent.
        if (takeVideoIntent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(takeVideoIntent, 225);
        }
    }

    /**
     * Gallery image pick wrapped in a chooser; the result arrives as request 532.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        String chooserTitle = getString(R.string.select_file_msg);
        Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
        startActivityForResult(chooserIntent, 532);
    }

    private void pickVideoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("video/*");
        String chooserTitle = getString(R.string.select_file_msg);
        Intent chooserIntent = Intent.createChooser(intent, chooserTitle);
        startActivityForResult(chooserIntent, 533);
    }

    /**
     * Request codes match the launches: 532 gallery image, 224 camera photo, 225 video capture,
     * 533 gallery video; non-OK results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The picked image is copied into the cache directory, then resized and previewed from
            // that copy.
            case 532:
                if(resultCode == RESULT_OK) {
                    try
                    {
                        bitmap = null;
                        Uri uriFromPath = data.getData();

                        // An image that AppUtils.isImageCorrupted reports is rejected with a toast
                        // and is not attached.
                        if (AppUtils.isImageCorrupted(this, uriFromPath)) {
                            AppUtils.showToast(this, getResources().getString(R.string.msg_unsupported_media_format));
                        }
                        else if(uriFromPath.getScheme().equalsIgnoreCase("content")) {
                            //Background operation
                            ContributeActivity activity = this;
                            ProgressDialog dialog = new ProgressDialog(activity);
                            dialog.setMessage(getString(R.string.loading_data));
                            dialog.setCancelable(false);

                            new BackgroundTask() {
                                @Override
                                protected void onPreExecute() {
                                    dialog.show();
                                }

                                @Override
                                protected void doInBackground() {
                                    if (data.getDataString().startsWith("content://com.google.android")) {
                                        String fileName = AppUtils.cacheRemoteFile(uriFromPath, AppUtils.newContributeMediaFileName(), activity);
                                        imagePath = new AppUtils.StringPair(fileName, "0").key;
                                    } else {
                                        // Other content URIs are resolved to a real path and
                                        // copied into the cache; an empty imagePath after a failed
                                        // copy makes saveResizedImage do nothing.
                                        imagePath = AppUtils.getRealPathFromUri(uriFromPath, activity);
                                        String newPath = (AppUtils.getCacheDirectory(activity).getAbsolutePath() + "/" + AppUtils.newContributeMediaFileName());
                                        File f = new File(imagePath);
                                        File dupF = new File(newPath);
                                        // If the copy fails, no image is attached, so the original
                                        // file is never resized in place.
                                        boolean success = AppUtils.copyFile(f, dupF);
                                        if (success) {
                                            imagePath = newPath;
                                        } else {
                                            imagePath = "";
                                        }
                                    }
                                }

                                @Override
                                protected void onPostExecute() {
                                    // Runs after the copy, on the thread that resizes and
                                    // previews.
                                    dialog.dismiss();
                                    activity.saveResizedImage(imagePath);
                                    activity.showPreview(imagePath);
                                }
                            }.execute2();
                        }else if(uriFromPath.getScheme().equalsIgnoreCase("file")){
                            //File scheme
                            String newPath = AppUtils.getCacheDirectory(this).getAbsolutePath() + "/" + AppUtils.newContributeMediaFileName();
                            imagePath = AppUtils.copyFile(new File(data.getDataString().replace("file://","")), new File(newPath)) ? newPath : "";
                            saveResizedImage(imagePath);//operation on Main thread.
                            showPreview(imagePath);
                        }else{
                            // For any other scheme, only the resolved path is stored; nothing is
                            // copied, resized or previewed.
                            imagePath = AppUtils.getRealPathFromUri(uriFromPath, ContributeActivity.this);
                        }
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break;

            // Camera photo: the thumbnail from the result extras is written into a new cache file.
            case 224:
                if(resultCode == RESULT_OK) {
                    bitmap = null;
                    try {
                        // createTempImageFile makes the file, and saveResizedImage then fills it
                        // from the bitmap field.
                        imagePath = createTempImageFile().getAbsolutePath();
                        if (data != null && data.getExtras() != null) {
                            // When the extras hold no "data" bitmap, bitmap stays null and
                            // saveResizedImage decodes the new file instead.
                            bitmap = (Bitmap) data.getExtras().get("data");
                        }

                        // Because bitmap is set, saveResizedImage writes the thumbnail at its own
                        // size without scaling.
                        saveResizedImage(imagePath);
                        showPreview(imagePath);

                        //Make the file visible to other apps via the gallery app.
                        scanMediaFile(imagePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Video capture: a new cache .mp4 path becomes mediaPath, while the captured file is
            // the one set up in launchVideoCapture.
            case 225:
                if(resultCode == RESULT_OK) {
                    try {
                        mediaPath = createTempVideoFile().getAbsolutePath();
                        // Falls back to the result URI and its resolved path only when no output
                        // file was set before launch.
                        if(videoUri == null) {
                            videoUri = data.getData();
                            videoPath = FilePathResolver.resolvePath(ContributeActivity.this, data.getData());
                        }
                        showVideoPreview(videoUri, videoPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Library video: accepted only when AppUtils.hasVideo approves the resolved path;
            // otherwise a toast reports an unsupported format.
            case 533:
                if(resultCode == RESULT_OK) {
                    try {
                        Uri pickedUri = data.getData();
                        String pickedPath = FilePathResolver.resolvePath(ContributeActivity.this, pickedUri);
                        // On success the picked URI and path replace any earlier video, and a new
                        // mediaPath is created as for a capture.
                        if(AppUtils.hasVideo(ContributeActivity.this, pickedPath)) {
                            mediaPath = createTempVideoFile().getAbsolutePath();
                            videoUri = pickedUri;
                            videoPath = pickedPath;
                            showVideoPreview(videoUri, videoPath);
                        }
                        else {
                            AppUtils.showToast(this, getResources().getString(R.string.msg_unsupported_media_format));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Rewrites the image at path as JPEG quality 95; an empty or null path does nothing.
     */
    private void saveResizedImage(String path) {
        if (path != null && !path.equalsIgnoreCase("")) {
            try {
                // A bitmap held in the field, the camera thumbnail, is written unchanged;
                // otherwise the file is decoded and scaled.
                Bitmap bp = bitmap;
                Bitmap oldBitmap = null;
                final int width = 450;
                if(bp==null){
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 uses 2 bytes per pixel instead of 4 for the full-size decode.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    if(!path.equalsIgnoreCase("")) {
                        try {
                            binding.recipeImage.destroyDrawingCache();
                            oldBitmap = BitmapFactory.decodeFile(path, options);
                        }catch (Exception e){e.printStackTrace();}
                    }
                    // If the plain decode returns null or throws, a sampled decode sized for 450
                    // by 450 is tried instead.
                    if(oldBitmap==null) {
                        oldBitmap = BitmapDecoder.decodeSampledBitmap(path, width, width, BitmapDecoder.ScaleType.FIT);
                    }
                    // Keeps the aspect ratio at 450 pixels wide: a 1200 by 900 image gives 900 *
                    // 450 / 1200 = 337 with integer division.
                    int scaledHeight = (oldBitmap.getHeight() * width) / oldBitmap.getWidth();
                    bp = scaleBitmap(oldBitmap, scaledHeight, width);
                }

                // Ensures the parent folder, everything up to and including the last "/", exists
                // before the file is written.
                File file = new File(path.substring(0, path.lastIndexOf("/") + 1));
                if (file.exists() == false) {
                    file.mkdirs();
                }

                try {
                    // Overwrites the same path, so the cache copy made earlier is replaced by the
                    // scaled JPEG.
                    FileOutputStream fos = new FileOutputStream(new File(path));
                    if(!bp.isRecycled()){
                        bp.compress(Bitmap.CompressFormat.JPEG, 95, fos);
                    }
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both bitmaps are recycled after writing; the preview decodes the file again.
                if (oldBitmap != null) {
                    oldBitmap.recycle();
                }

                if (bp != null && !bp.isRecycled()) {
                    bp.recycle();
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Parameters come height first, then width; Bitmap.createBitmap with a scale matrix gives
     * roughly wantedWidth by wantedHeight, whatever the aspect ratio.
     */
    public Bitmap scaleBitmap(Bitmap bitmap, int wantedHeight, int wantedWidth) {
        int oldWidth = bitmap.getWidth();
        int oldHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Example: 450 by 337 scaled to 100 by 100 uses factors 100/450 and 100/337.
        matrix.postScale((float) wantedWidth / oldWidth, (float) wantedHeight / oldHeight);
        return Bitmap.createBitmap(bitmap, 0, 0, oldWidth, oldHeight, matrix, false);
    }

    /**
     * Decodes the saved image with a sample size based on the view size, then shows it squeezed to
     * 100 by 100.
     */
    private void showPreview(String thumbnailImagePath) {
        int reqWidth = binding.recipeImage.getWidth();
        int reqHeight = binding.recipeImage.getHeight();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded.
        BitmapFactory.decodeFile(thumbnailImagePath, options);

        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;

        // With a 300 by 200 view and a 450 by 337 image, the sample size is min(450 / 300, 337 /
        // 200) = 1, so the full image is decoded.
        if (reqWidth > 0 || reqHeight > 0)
            sampleSize = Math.min(width / reqWidth, height / reqHeight);

        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPurgeable = true;

        Bitmap bitmap = BitmapFactory.decodeFile(thumbnailImagePath, options);

        File f = new File(thumbnailImagePath);
        // The bitmap is shown only if the file exists; out-of-memory errors and other exceptions
        // are printed and the old image stays.
        if (f.exists()) {
            try {
                binding.recipeImage.destroyDrawingCache();
                binding.recipeImage.setImageResource(0);
                binding.recipeImage.setImageBitmap(scaleBitmap(bitmap, 100, 100));
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a 120-wide, 100-tall thumbnail from AppUtils.getVideoThumbnail; a null path or null
     * thumbnail leaves the current image.
     */
    private void showVideoPreview(Uri videoUri, String videoPath) {
        if (videoPath != null) {
            try {
                Bitmap bitmap = AppUtils.getVideoThumbnail(this, videoUri, videoPath);

                if(bitmap != null) {
                    binding.videoImage.destroyDrawingCache();
                    binding.videoImage.setImageResource(0);
                    binding.videoImage.setImageBitmap(scaleBitmap(bitmap, 100, 120));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Timer target from onSubmitButtonClick; while isUploading is true the button stays disabled.
     */
    private void enableSubmit(){
        if(!isUploading) {
            binding.submitButton.setEnabled(true);
        }
    }

    /**
     * Undoes the locks set in startUpload so the user can retry.
     */
    private void onUploadFailed() {
        isUploading = false;
        isVideoCompressing = false;
        if(progressDialog != null) {
            progressDialog.dismiss();
        }
        if(dialogUpload != null && dialogUpload.isShowing()) {
            dialogUpload.dismiss();
        }
        // Null when startUpload never ran, in which case the current colours are kept.
        if(submitTextColors != null) {
            binding.submitButton.setTextColor(submitTextColors);
        }
        binding.submitButton.setEnabled(true);
        enableSaveButton();
        binding.videoImage.setEnabled(true);
    }

    /**
     * Used by the 800 ms timer in onPhotoClick and by onUploadFailed.
     */
    private void enableSaveButton(){
        binding.recipeImage.setEnabled(true);
    }

    /**
     * Loads every ingredient name from the database and sets them as suggestions for the
     * ingredient name field; started from initScreen with execute2.
     */
    private class IngredientLoadTask extends BackgroundTask {
        private List ingredientNames;
        private final Context context;

        public IngredientLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void doInBackground() {
            // Done in doInBackground so the database read is kept out of onPostExecute.
            ingredientNames = RecipeDatabase.getInstance(context).loadIngredientNames();
        }

        @Override
        protected void onPostExecute() {
            // Uses activityContribute as the adapter context, which initScreen sets before
            // starting this task.
            ArrayAdapter<Object> ingredientAdapter = new ArrayAdapter<>(activityContribute, R.layout.one_item_ingredient_add, ingredientNames.toArray());
            binding.ingredientNameInput.setAdapter(ingredientAdapter);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Each code matches a request from the source dialogs; a grant re-runs the blocked action, and
     * a denial on newer systems goes to AppUtils.showSettingsDialogAfterRepeat with a counter key
     * per permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 3256 camera photo, 3257 gallery image, 3258 video capture, 3259 gallery video.
        switch (requestCode)
        {
            case 3256:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    launchCamera();
                }
                else
                {
                    // Denials do nothing more when AppUtils.isROrLater() is false.
                    if(AppUtils.isROrLater()) {
                        AppUtils.showSettingsDialogAfterRepeat(this, "camera_permission_deny_count", R.string.permission_camera_msg);
                    }
                }
                break;

            case 3257:
                // The gallery image request proceeds only when the first two results are both
                // granted.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                    pickImageFromGallery();
                else
                {
                    if(AppUtils.isROrLater()) {
                        AppUtils.showSettingsDialogAfterRepeat(this, "storage_permission_deny_count", R.string.permission_storage_msg);
                    }
                }
                break;

            // Shares the camera denial counter key with 3256.
            case 3258:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    launchVideoCapture();
                }
                else
                {
                    if(AppUtils.isROrLater()) {
                        AppUtils.showSettingsDialogAfterRepeat(this, "camera_permission_deny_count", R.string.permission_camera_msg);
                    }
                }
                break;

            // Shares the storage denial counter key with 3257 but needs only the first result
            // granted.
            case 3259:
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    pickVideoFromGallery();
                else
                {
                    if(AppUtils.isROrLater()) {
                        AppUtils.showSettingsDialogAfterRepeat(this, "storage_permission_deny_count", R.string.permission_storage_msg);
                    }
                }
                break;

            default:
                break;
        }
    }
}
