/*
 * Runs a search screen that looks up recipes by name or ingredients by text from the local recipe
 * database, and can also take the query by voice. Typing, a mode switch or a recognised phrase all
 * feed searchFor, which runs one TextSearchTask at a time in the background; its results replace
 * the shared results list and fill the list view. Tapping a row plays an animation whose callback
 * calls openResult. In recipe mode that opens the recipe detail screen, and in ingredient mode it
 * runs an IngredientSearchTask, which enforces a daily usage limit before opening a filtered
 * recipe list. Voice input is a SpeechRecognizer with a dialog; listener callbacks, retry counting
 * and a shared Handler decide when it restarts or closes, and the view and destroy callbacks stop
 * it.
 */
package app.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.adapter.SimpleSearchAdapter;
import app.binding.SearchBinding;
import app.data.model.Ingredient2;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.activity.SearchActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view binding and the preference fields are set in onCreateView and onViewCreated, so every
 * other method here assumes those two have already run.
 */
public class SearchFragment extends Fragment {

    /**
     * Counts voice recognition restarts after errors; 0 allows retries and 3 or more blocks any
     * further restart, which is why the cancel and teardown paths set it to 3.
     */
    private int voiceRetryCount;
    /**
     * Cached locale code, filled on first use by getLanguage.
     */
    private String language;
    /**
     * Assigned in onViewCreated; the voice, limit and premium checks all read from it.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Chosen by the radio group. It decides which database query TextSearchTask runs and what
     * openResult does with a tapped row.
     */
    private boolean recipeSearchMode = true;
    /**
     * Shared result list. TextSearchTask replaces it on the UI thread when it finishes, searchFor clears it for
     * short queries, and ItemClickCallback reads it when an item is tapped.
     */
    List results = new ArrayList<>();
    /**
     * Created in showSpeechDialog and destroyed and cleared in onDestroyView.
     */
    private SpeechRecognizer speechRecognizer;
    /**
     * Kept only so onDestroyView can dismiss the speech dialog.
     */
    private Dialog speechDialog;
    private SearchBinding binding;
    /**
     * The latest name or ingredient search. searchFor cancels it before starting a new one.
     */
    private TextSearchTask textSearchTask;
    /**
     * The running lookup for a tapped ingredient, cleared by cancelIngredientSearch.
     */
    private IngredientSearchTask ingredientTask;
    /**
     * Shared timer for the dialog's auto-dismiss. It is created the first time onReadyForSpeech
     * runs, so the cancel and result paths post nothing before that.
     */
    private Handler handler;

    /**
     * Reads the locale from prefs only once, which requires onViewCreated to have set prefs first.
     */
    private String getLanguage() {
        if (language == null)
            language = AppUtils.getLanguageLocaleCode(prefs);
        return language;
    }

    /**
     * Called by ItemClickCallback with the fragment's current results. The search box loses focus
     * and the keyboard is hidden before any screen opens.
     */
    final void openResult(List items, int position) {
        binding.searchView.clearFocus();
        AppUtils.hideKeyboard(getActivity());

        // A tapped item with an empty name is treated as no input and only shows a toast.
        if (((Ingredient2) items.get(position)).getName().length() < 1) {
            AppUtils.showToast(getContext(), R.string.enter_text_msg);
        } else {
            ArrayList<Integer> recipeIdList = new ArrayList<>();
            String event;

            // Recipe mode sends the ids of every result plus the tapped index, so the detail
            // screen can move through the whole list. For example, five results with the third
            // tapped send selectedRecipePos 2 and recipe_count 5.
            if (recipeSearchMode) {
                for (Ingredient2 recipe : ((List<Ingredient2>) items))
                    recipeIdList.add(recipe.getId());

                if (recipeIdList.size() == 0) {
                    AppUtils.showToast(getActivity(), R.string.no_recipes_found);
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(getContext(), RecipeDetailActivity.class);
                    bundle.putInt("selectedRecipePos", position);
                    bundle.putInt("recipe_count", recipeIdList.size());
                    bundle.putIntegerArrayList("recipe_id_list", recipeIdList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                event = "Recipe Search clicked";
            } else {
                // Any earlier ingredient lookup is cancelled first, so at most one runs and only
                // its result updates the screen.
                cancelIngredientSearch();

                ingredientTask = new IngredientSearchTask((Ingredient2) items.get(position));
                ingredientTask.execute();

                event = "Ingredient Search clicked";
            }

            // Each tap is logged, in either mode, under an event name that records the mode.
            AnalyticsTracker.getInstance(getContext())
                    .trackScreen(event);
        }
    }

    /**
     * Builds the speech dialog and the recognizer but does not show the dialog; onReadyForSpeech
     * shows it once the recognizer is listening.
     */
    private void showSpeechDialog() {
        final Dialog dialog = new Dialog(new ContextThemeWrapper(getContext(), R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.speak_now_layout);
        speechDialog = dialog;

        final TextView message = dialog.findViewById(R.id.message);
        message.setText("");
        ((ImageView) dialog.findViewById(R.id.cross)).setOnClickListener(
                view -> onSpeechCancel(dialog, view));

        // The dialog can be closed only by the cross button, by a timer or by the error limit, so
        // its dismiss listener is the single place where listening stops.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnDismissListener(di -> onSpeechDismiss(di));
        AppUtils.scaleRepeat((ImageView) dialog.findViewById(R.id.speak_bg), 0, 1200);

        // Each call creates a new recognizer; onViewCreated calls this once, shortly after the
        // view is created.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        speechRecognizer.setRecognitionListener(new RecognitionListener() {

            // A restart that was already posted does nothing if the count reached 3 in the
            // meantime, for example because the user pressed cancel.
            private void restartListening() {
                if (voiceRetryCount < 3)
                    startVoiceOnUiThread();
            }

            // Runs 8000 ms after the recognizer becomes ready, so the dialog closes on its own if
            // no result arrives first.
            private void dismissOnReady(Dialog dialog) {
                if (getActivity() != null && !getActivity().isFinishing() && dialog != null)
                    dialog.dismiss();
            }

            private void dismissOnResult(Dialog dialog) {
                if (getActivity() != null && !getActivity().isFinishing() && dialog != null)
                    dialog.dismiss();
            }

            @Override
            public void onBeginningOfSpeech() {
            }

            @Override
            public void onBufferReceived(byte[] buffer) {
            }

            @Override
            public void onEndOfSpeech() {
                System.out.println("speechR : onEndOfSpeech");
            }

            // Maps each error to a log label, and decides whether to listen again and after how
            // long. Audio, server and network-timeout errors retry at once, no-match after 1000
            // ms, network after 3000 ms and speech timeout after 4000 ms; the other errors neither
            // retry nor close the dialog.
            @Override
            public void onError(int error) {
                String errorString = null;
                boolean needRestart = false;
                int delay = 0;
                switch (error) {
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorString = "ERROR_AUDIO";
                        needRestart = true;
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorString = "ERROR_CLIENT";
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorString = "ERROR_INSUFFICIENT_PERMISSIONS";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        // The network error message is shown only while the fragment is attached
                        // to an activity.
                        if (getActivity() != null)
                            AppUtils.showNetError(getContext(), null);
                        errorString = "ERROR_NETWORK";
                        needRestart = true;
                        delay = 3000;
                        break;
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorString = "ERROR_NETWORK_TIMEOUT";
                        needRestart = true;
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        errorString = "ERROR_NO_MATCH";
                        needRestart = true;
                        delay = 1000;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorString = "ERROR_RECOGNIZER_BUSY";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorString = "ERROR_SERVER";
                        needRestart = true;
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        errorString = "ERROR_SPEECH_TIMEOUT";
                        needRestart = true;
                        delay = 4000;
                        break;
                    default:
                        errorString = "ERROR_OTHER:" + error;
                        break;
                }
                System.out.println("speechR : onError " + errorString);

                // The count rises before the check, so from 0 the first two retryable errors post
                // a restart and the third closes the dialog. Closing the dialog also stops
                // listening through its dismiss listener.
                if (needRestart) {
                    voiceRetryCount++;

                    // give up after three attempts and close the dialog
                    if (voiceRetryCount < 3) {
                        new Handler().postDelayed(() -> restartListening(), delay);
                    } else if (getActivity() != null && !getActivity().isFinishing()) {
                        if (dialog != null)
                            dialog.dismiss();
                    }
                }
            }

            @Override
            public void onEvent(int eventType, Bundle params) {
                System.out.println("speechR : onEvent");
            }

            @Override
            public void onPartialResults(Bundle partialResults) {
                System.out.println("speechR : onPartialResults");
                // Any partial result asks the recognizer to start listening again.
                startVoiceOnUiThread();
            }

            @Override
            public void onReadyForSpeech(Bundle params) {
                System.out.println("speechR : onReadyForSpeech");
                // Showing the dialog is skipped once the activity is gone or finishing, because a
                // dialog cannot be shown in a finished activity.
                if (getActivity() != null && !getActivity().isFinishing()
                        && dialog != null) {
                    message.setText("");
                    dialog.show();
                    // Earlier pending dismissals are removed, so only the newest 8000 ms timeout
                    // is active.
                    if (handler != null)
                        handler.removeCallbacksAndMessages(null);
                    else
                        handler = new Handler();
                    handler.postDelayed(() -> dismissOnReady(dialog), 8000);
                }
            }

            @Override
            public void onResults(Bundle results) {
                if (results != null) {
                    // At most one match is requested when listening starts, so only the first
                    // entry is used.
                    ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (matches != null && matches.size() > 0) {
                        String recognised = matches.get(0);
                        System.out.println("speechR : onResults recognised text: [" + recognised.trim() + "]");

                        try {
                            message.setText(recognised);
                            // Setting the query without submitting still triggers
                            // onQueryTextChange, so the recognised phrase runs through searchFor
                            // like typed text.
                            binding.searchView.setQuery(recognised, false);
                            AnalyticsTracker.getInstance(getContext())
                                    .trackEvent("user_action", "voice search used", "from search");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The 8000 ms timeout is replaced by a 200 ms dismissal, which leaves the
                        // recognised text visible in the dialog for a moment.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                            handler.postDelayed(() -> dismissOnResult(dialog), 200);
                        }
                    }
                }
            }

            @Override
            public void onRmsChanged(float rmsdB) {
            }
        });
    }

    /**
     * Closes the dialog only while the activity is alive.
     */
    private void dismissDialog(Dialog dialog) {
        if (getActivity() != null && !getActivity().isFinishing()
                && dialog != null)
            dialog.dismiss();
    }

    /**
     * Setting the count to 3 makes any retry that is still pending do nothing. The dismissal is
     * posted through the shared handler, so it happens only if onReadyForSpeech has already
     * created that handler.
     */
    private void onSpeechCancel(Dialog dialog, View view) {
        voiceRetryCount = 3;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> dismissDialog(dialog), 10);
        }
    }

    /**
     * Every way the dialog closes ends here, so listening always stops when it disappears.
     */
    private void onSpeechDismiss(DialogInterface di) {
        stopVoiceOnUiThread();
    }

    /**
     * Pushes the search box's clear button inward by the voice button's width plus 5 px on both
     * sides so the two buttons do not overlap. It is posted from onViewCreated because the width
     * is 0 until layout has run.
     */
    private void adjustCloseMargin(ImageView closeButton) {
        int margin = binding.voiceInput.getWidth();
        if (closeButton != null) {
            ((ViewGroup.MarginLayoutParams) closeButton.getLayoutParams()).setMargins(margin + 5, 0, margin + 5, 0);
        }
    }

    /**
     * The result opens only when the fade animation ends, and ItemClickCallback disables the row
     * while it plays so it cannot be tapped twice.
     */
    private void onItemClicked(AdapterView parent, View view, int position, long id) {
        AppUtils.fadeInAnimation(view, 0,
                new ItemClickCallback(this, view, position));
    }

    /**
     * Goes ahead when nobody is signed in or when the signed-in user is not blocked. In recipe
     * mode the current query is passed on as the recipe name.
     */
    private void onContributeClick(View view) {
        if (FirestoreHelper.getCurrentUserId() == null
                || AppUtils.checkUserNotBlocked(getContext(), null)) {
            Intent intent = new Intent(getActivity(), ContributeActivity.class);
            if(recipeSearchMode){
                Bundle bundle = new Bundle();
                bundle.putString("recipe_name", binding.searchView.getQuery().toString());
                intent.putExtras(bundle);
            }
            startActivityForResult(intent, 713);
        }
    }

    /**
     * Changing the mode reruns the current query, so the list always matches the selected mode.
     */
    private void onSearchModeChecked(RadioGroup group, int checkedId) {
        if (checkedId == binding.byRecipe.getId()) {
            recipeSearchMode = true;
            searchFor(binding.searchView.getQuery().toString());
        } else if (checkedId == binding.byIngredient.getId()) {
            recipeSearchMode = false;
            searchFor(binding.searchView.getQuery().toString());
        }
    }

    /**
     * Voice search needs a network connection. Without the audio permission it records target 101
     * on the activity and asks for the permission with request code 2022, which
     * onRequestPermissionsResult handles; the click is logged in either case.
     */
    private void onVoiceClick(View view) {
        if (AppUtils.checkNetwork(getContext(), true)) {
            // ask for permission before starting voice search
            if (AppUtils.hasAudioPermission(getContext())) {
                resetSearch();
            } else {
                ((SearchActivity) getActivity()).setPermissionTarget(101);
                AppUtils.requestAudioPermission(getActivity(), 2022);
            }
            AnalyticsTracker.getInstance(getContext())
                    .trackEvent("user_action", "voice search clicked", "from search");
        }
    }

    /**
     * Called on the UI thread through startVoiceOnUiThread. It asks for free-form speech in the
     * saved locale and for a single result.
     */
    private void startVoiceRecognition() {
        if (SpeechRecognizer.isRecognitionAvailable(getContext())) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getLanguage());
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, getLanguage());
                intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, getLanguage());
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);
                intent.putExtra("calling_package", getActivity().getPackageName());

                try {
                    speechRecognizer.startListening(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (prefs.getBoolean("enableVoiceCommand", false)) {
            AppUtils.showToast(getContext(), R.string.speech_recognotion_not_available_msg);
        }
    }

    private void stopVoiceRecognition() {
        if (speechRecognizer != null) {
            System.out.println("speechR : stopListeningVoice");
            try {
                speechRecognizer.stopListening();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Queries shorter than 2 characters reset the screen to its idle picture and empty the shared
     * results; for example "a" clears everything and "ab" starts a search.
     */
    private void searchFor(String query) {
        if (query != null && !query.equalsIgnoreCase("") && query.length() >= 2) {
            binding.searchChefBg.setVisibility(View.GONE);
            // The older task is cancelled so it cannot publish stale results. AsyncTask skips
            // onPostExecute for a cancelled task.
            if (textSearchTask != null && !textSearchTask.isCancelled()) {
                textSearchTask.cancel(true);
            }
            textSearchTask = new TextSearchTask(getActivity(), query);
            textSearchTask.execute();
        } else {
            binding.suggestion.setVisibility(View.GONE);
            binding.searchChefBg.setVisibility(View.VISIBLE);
            binding.contributeLayout.setVisibility(View.GONE);
            binding.listView.setVisibility(View.GONE);
            results.clear();
        }
    }

    /**
     * Starts a voice session with a fresh retry budget of 0 and an empty search box, so the
     * recognised text replaces the old query.
     */
    private void resetSearch() {
        try {
            voiceRetryCount = 0;
            binding.searchView.setQuery("", false);
            AppUtils.hideKeyboard(getActivity());
            startVoiceOnUiThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress bar and rebinds the list. An empty or null result shows the contribute
     * prompt instead, and the suggestion banner appears only when the results came from the looser
     * fallback search.
     */
    private void showResults(List items, boolean fallback) {
        binding.progressBar.setVisibility(View.GONE);
        binding.listView.setAdapter(new SimpleSearchAdapter(getActivity(), items));

        if (items != null && items.size() > 0) {
            binding.listView.setVisibility(View.VISIBLE);
            binding.searchChefBg.setVisibility(View.GONE);
            binding.contributeLayout.setVisibility(View.GONE);
            binding.suggestion.setVisibility(fallback ? View.VISIBLE : View.GONE);
        } else {
            binding.listView.setVisibility(View.GONE);
            binding.contributeLayout.setVisibility(View.VISIBLE);
            binding.searchChefBg.setVisibility(View.GONE);
            binding.suggestion.setVisibility(View.GONE);
        }
    }

    private void setupListeners() {
        // Watches layout changes to tell whether the keyboard is open: open collapses the
        // activity's search bar, closed expands it again only for users without premium.
        binding.searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself before changing visibility and re-adds itself
                // through a posted runnable, so its own changes do not run it again in the same
                // pass, and it stays registered for later layouts.
                binding.searchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (AppUtils.isKeyboardVisible(binding.searchView.getRootView())) {
                    ((SearchActivity) getActivity()).setSearchBarCollapsed(true);
                    binding.searchChefBg.setVisibility(View.INVISIBLE);
                } else {
                    if (!GlobalApplication.isPremium(GlobalApplication.getPreferences(getContext()))) {
                        ((SearchActivity) getActivity()).setSearchBarCollapsed(false);
                        if (binding.searchView.getQuery().toString().equalsIgnoreCase(""))
                            binding.searchChefBg.setVisibility(View.VISIBLE);
                    }
                }
                binding.searchView.post(() -> reattach());
            }

            private void reattach() {
                binding.searchView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        });

        binding.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A touch-driven scroll clears the search box focus, which lets the keyboard close
                // while the user browses results.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
                    binding.searchView.clearFocus();
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        binding.listView.setOnItemClickListener((parent, view, position, id) ->
                onItemClicked(parent, view, position, id));

        binding.contributeButton.setOnClickListener(view -> onContributeClick(view));

        binding.radioLayout.setOnCheckedChangeListener((group, checkedId) ->
                onSearchModeChecked(group, checkedId));

        binding.searchView
                .setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    public boolean onQueryTextSubmit(String query) {
                        return false;
                    }

                    // Each edit hides the idle picture and runs the search, so searching happens
                    // while typing and a submit does nothing extra.
                    public boolean onQueryTextChange(String newText) {
                        binding.searchChefBg.setVisibility(View.GONE);
                        searchFor(newText);
                        return false;
                    }
                });

        binding.voiceInput.setOnClickListener(view -> onVoiceClick(view));
    }

    /**
     * Skipped once the activity is gone or finishing, because the recognizer must not start for a
     * closing screen.
     */
    private void startVoiceOnUiThread() {
        try {
            if (getActivity() != null && !getActivity().isFinishing())
                getActivity().runOnUiThread(() -> startVoiceRecognition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling means onPostExecute will not run, so this restores the list and hides the
     * progress bar itself. The task is cleared so a second call does nothing.
     */
    public void cancelIngredientSearch() {
        if (ingredientTask != null && !ingredientTask.isCancelled()) {
            ingredientTask.cancel(true);
            System.out.println("callRecipeListForIngredient cancelled");
            ingredientTask = null;
            binding.listView.setVisibility(View.VISIBLE);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    public void stopVoiceOnUiThread() {
        try {
            if (getActivity() != null && !getActivity().isFinishing())
                getActivity().runOnUiThread(() -> stopVoiceRecognition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only forwards to the superclass; the result of the contribute screen, request 713, is not
     * handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before onViewCreated and every listener, which all reach their
        // views through it.
        binding = DataBindingUtil.inflate(inflater, R.layout.simple_search, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The count of 3 blocks any pending restart before listening stops.
        voiceRetryCount = 3;
        stopVoiceOnUiThread();
        cancelIngredientSearch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Besides stopping listening, the recognizer is destroyed and the dialog dismissed, and
        // both are cleared because showSpeechDialog creates new ones when a view is created again.
        voiceRetryCount = 3;
        stopVoiceOnUiThread();
        cancelIngredientSearch();
        if (speechDialog != null) {
            speechDialog.dismiss();
            speechDialog = null;
        }
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the audio request from onVoiceClick is handled. The saved flag records whether
        // voice may be used, and on a grant a voice session starts at once.
        if (requestCode == 2022) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                prefsEditor.putBoolean("enableVoiceCommand", true).apply();
                resetSearch();
            } else {
                prefsEditor.putBoolean("enableVoiceCommand", false).apply();
                // On newer Android versions, repeated denials are counted under a preference key,
                // and a dialog pointing to settings may follow.
                if (AppUtils.isROrLater())
                    AppUtils.showSettingsDialogAfterRepeat(getContext(),
                            "record_audio_permission_deny_count", R.string.permission_record_audio_msg);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prefs must be set here, before the listeners and the voice code read it.
        prefs = GlobalApplication.getPreferences(getContext());
        prefsEditor = prefs.edit();

        binding.searchView.setIconifiedByDefault(false);
        binding.searchView.setQueryHint(getString(R.string.enter_search_term_hint));
        // The clear button is a framework view inside SearchView, so it is looked up by its system
        // resource name.
        final ImageView closeButton = binding.searchView.findViewById(
                binding.searchView.getContext().getResources()
                        .getIdentifier("android:id/search_close_btn", null, null));
        binding.voiceInput.post(() -> adjustCloseMargin(closeButton));
        binding.searchChefBg.setVisibility(View.VISIBLE);
        binding.contributeLayout.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);
        // The radio buttons are set from the current mode, whose default is recipe search.
        binding.byRecipe.setChecked(recipeSearchMode);
        binding.byIngredient.setChecked(!recipeSearchMode);
        // The speech dialog and recognizer are built 10 ms after the view is created, through a
        // posted runnable.
        new Handler().postDelayed(() -> showSpeechDialog(), 10L);
        setupListeners();
    }

    /**
     * Runs one name or ingredient query off the UI thread and publishes the matches on it.
     */
    private class TextSearchTask extends AsyncTask<Void, Void, String> {
        private final Context context;
        private final String query;
        /**
         * Set when the matches come from the sound-alike search instead of an exact name match.
         */
        private boolean fallback;
        private List found;

        public TextSearchTask(Context context, String query) {
            this.context = context;
            this.query = query;
            fallback = false;
        }

        @Override
        protected String doInBackground(Void... params) {
            // Collects the matches into this task's own list. onPostExecute publishes them on the
            // UI thread.
            found = new ArrayList<>();
            try {
                if (recipeSearchMode) {
                    // In recipe mode, an empty or null name match falls back to the sound-alike
                    // search. The fallback flag is set only if that search returns something.
                    found = RecipeDatabase.getInstance(getActivity()).searchRecipesByName(query);
                    // no direct name match: try the looser search and mark the results as suggestions
                    if (found == null || found.size() == 0) {
                        found = RecipeDatabase.getInstance(getActivity()).searchRecipesBySoundex(query);
                        if (found != null && found.size() > 0)
                            fallback = true;
                    }
                } else {
                    found = RecipeDatabase.getInstance(context).searchIngredients(query);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The outcome is passed through the found field, not the return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Nothing is published after the fragment has left its activity.
                if (getActivity() != null) {
                    binding.progressBar.setVisibility(View.GONE);
                    // The shared list is replaced, not filled, so ItemClickCallback always reads
                    // the list that is on screen.
                    results = found;
                    showResults(results, fallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up recipes for a tapped ingredient and, within the usage limit, opens a recipe list
     * filtered by that ingredient.
     */
    public class IngredientSearchTask extends AsyncTask<Void, Void, Object> {
        ArrayList recipes;
        Ingredient2 ingredient;
        /**
         * Passed to the database lookup as its limit; the lookup only has to show whether any
         * recipe exists, since only the list's emptiness is used.
         */
        int searchLimit = 2;

        public IngredientSearchTask(Ingredient2 ingredient) {
            this.ingredient = ingredient;
        }

        /**
         * The recipe list screen receives no ids, only a filter with the ingredient's name under
         * base_ing, and runs its own query.
         */
        private void openRecipeList() {
            final Bundle bundle = new Bundle();
            HashMap<String, ArrayList<String>> filterParams = new HashMap<>();
            final ArrayList<String> selectionList = new ArrayList<>();
            selectionList.add(ingredient.getName());
            filterParams.put("base_ing", selectionList);

            bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("bkFromCourseList")
                    .withFilters(filterParams)
                    .build());
            bundle.putString("title", getString(R.string.search_look_up_by_text));

            Intent intent = new Intent(getActivity(), RecipeListActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        private void onBuyPremium(DialogInterface dialog, int which) {
            AppUtils.openPremiumIfOnline(getContext(), "com.ma.chefchili.premium");
        }

        /**
         * After a rewarded video the counter goes back to 0, which is even, so the next lookup
         * also opens without a prompt. This one opens after 100 ms.
         */
        private void resetUsageAndOpen() {
            prefs.edit().putInt("ingredient_search_daily_use_value", 0).apply();
            final IngredientSearchTask task = this;
            new Handler().postDelayed(() -> task.openRecipeList(), 100);
        }

        /**
         * The ad is shown only with a network connection and a loaded ad helper. The reward
         * callback resets the limit and opens the list.
         */
        private void onWatchVideo(DialogInterface dialog, int which) {
            if (AppUtils.checkNetwork(getContext(), true) &&
                    HomeActivity.rewardedAdHelper != null) {
                final IngredientSearchTask task = this;
                HomeActivity.rewardedAdHelper.showRewardedAd(getActivity(), () -> task.resetUsageAndOpen());
            }
        }

        @Override
        protected Object doInBackground(Void... params) {
            recipes = RecipeDatabase.getInstance(getContext())
                    .findRecipeIdsByBaseIng(ingredient.getName(), searchLimit);
            return null;
        }

        @Override
        protected void onPostExecute(Object successful) {
            super.onPostExecute(successful);

            if (getContext() != null) {
                binding.progressBar.setVisibility(View.GONE);
                // The usage counter is read only when recipes were found, so an empty lookup never
                // uses up the limit.
                if (recipes == null || recipes.size() == 0) {
                    AppUtils.showToast(getActivity(), R.string.no_recipes_found);
                } else {
                    // without premium, every other search asks for premium or a rewarded video
                    int dailyUseCount = prefs.getInt("ingredient_search_daily_use_value", 0);
                    // An even counter opens the list and stores the counter plus one, and an odd
                    // counter shows the prompt. From 0: the first lookup opens and stores 1, the
                    // next one prompts and stores nothing.
                    if (GlobalApplication.isNoDailyLimitPremium(prefs) || (dailyUseCount % 2 == 0)) {
                        prefs.edit()
                                .putInt("ingredient_search_daily_use_value", ++dailyUseCount)
                                .apply();
                        openRecipeList();
                    } else {
                        // The rewarded ad starts loading before the prompt appears, so it may be
                        // ready when the user chooses to watch it.
                        HomeActivity.loadRewardedAd(getContext());
                        final IngredientSearchTask task = this;
                        new AlertDialog.Builder(getContext())
                                .setTitle(R.string.limit_over_title)
                                .setMessage(R.string.turbo_search_limit_over)
                                .setPositiveButton(R.string.go_premium_alert_txt,
                                        (dialog, which) -> task.onBuyPremium(dialog, which))
                                .setNegativeButton(R.string.watch_video,
                                        (dialog, which) -> task.onWatchVideo(dialog, which))
                                .show();
                    }
                }
                // The ingredient's id is saved as a base_ingredient tag whether or not recipes
                // were found, and a failure here is only logged.
                try {
                    ArrayList<TagsKeyVal> tagsKeyValList = new ArrayList<>();
                    ArrayList<String> tagVals = new ArrayList<>();
                    tagVals.add(String.valueOf(ingredient.getId()));
                    tagsKeyValList.add(new TagsKeyVal(tagVals, "base_ingredient"));
                    FirestoreHelper.saveTagsMapping(tagsKeyValList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                binding.listView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list stays hidden while the lookup runs; onPostExecute, or
            // cancelIngredientSearch for a cancelled task, shows it again.
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.listView.setVisibility(View.GONE);
        }
    }

}
