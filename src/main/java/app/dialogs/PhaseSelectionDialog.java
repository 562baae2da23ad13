/*
 * Lets the user pick one of four keto phase cards, numbered 1 to 3 plus 4 for all phases, and
 * reports the outcome to a KetoPhaseListener host when the dialog closes. onActivityCreated looks
 * up the views, shows recipe counts per phase, highlights the phase stored in preferences and
 * binds the click handlers. A card tap runs a press animation through AppUtils.pressScale.
 * PhaseCardCallback then records the phase and enables the start button only if the phase differs
 * from the stored one. Pressing start marks the choice confirmed and dismisses. onDismiss then
 * sends the selected phase, or -1 when the dialog closed any other way.
 */
package app.dialogs;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import app.data.model.KetoPhaseCounts;

import app.recipedb.RecipeDatabase;

import callbacks.AnimationCallback;
import callbacks.KetoPhaseListener;

import androidx.appcompat.content.res.AppCompatResources;

public class PhaseSelectionDialog extends DialogFragment {

    private CardView phase1Card;
    private CardView phase2Card;
    private CardView phase3Card;
    private CardView phaseAllCard;

    private LinearLayout phase1Row;
    private LinearLayout phase2Row;
    private LinearLayout phase3Row;
    private LinearLayout phaseAllRow;

    private TextView phase1Count;
    private TextView phase2Count;
    private TextView phase3Count;
    private TextView phaseAllCount;

    private TextView titleView;
    TextView startButton;

    /**
     * Stays 0 until a card is tapped; it is reported only when confirmed is true.
     */
    int selectedPhase;
    /**
     * Phase read from preferences; -1 selects the first-time title.
     */
    int initialPhase;

    /**
     * Set only by confirmSelection, just before dismiss, so onDismiss can tell a confirmed start
     * from any other close.
     */
    private boolean confirmed;

    // Callback interface
    private KetoPhaseListener listener;

    public int getTheme() {
        return R.style.dialogThemeWithParentWidth;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        phase1Card = getView().findViewById(R.id.phase_1_card);
        phase2Card = getView().findViewById(R.id.phase_2_card);
        phase3Card = getView().findViewById(R.id.phase_3_card);
        phaseAllCard = getView().findViewById(R.id.phase_all_card);

        phase1Row = getView().findViewById(R.id.phase_1_rl);
        phase2Row = getView().findViewById(R.id.phase_2_rl);
        phase3Row = getView().findViewById(R.id.phase_3_rl);
        phaseAllRow = getView().findViewById(R.id.phase_all_rl);

        phase1Count = getView().findViewById(R.id.phase_1_count);
        phase2Count = getView().findViewById(R.id.phase_2_count);
        phase3Count = getView().findViewById(R.id.phase_3_count);
        phaseAllCount = getView().findViewById(R.id.phase_all_count);

        titleView = getView().findViewById(R.id.phase_title);

        startButton = getView().findViewById(R.id.phase_start);

        // The start button begins disabled, so nothing can be confirmed before a card is tapped.
        startButton.setEnabled(false);
        startButton.setBackground(AppCompatResources.getDrawable(getActivity(), R.drawable.user_skip_selector));

        initialPhase = GlobalApplication.getKetoPhase(GlobalApplication.getPreferences(getActivity()));
        titleView.setText(getString(initialPhase == -1 ? R.string.keto_phase_title_first_time : R.string.keto_phase_title_update));

        // The same prefix goes before each count, giving the subtitle text, a colon, a space and
        // then the number.
        String titlePrefix = getString(R.string.all_recipes_subtitle) + ": ";
        KetoPhaseCounts nutritionInfo = RecipeDatabase.getInstance(getActivity()).loadKetoCounts(true, null, null);
        phase1Count.setText(titlePrefix + nutritionInfo.getPhase1Count());
        phase2Count.setText(titlePrefix + nutritionInfo.getPhase2Count());
        phase3Count.setText(titlePrefix + nutritionInfo.getPhase3Count());
        phaseAllCount.setText(titlePrefix + nutritionInfo.getAllPhasesCount());

        // For -1 or any value outside 1 to 4 no row is highlighted, because highlightPhase has no
        // case for it.
        highlightPhase(initialPhase);

        bindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that doesn't implement KetoPhaseListener only gets a printed stack trace;
            // listener then stays null and no result is reported on dismiss.
            listener = (KetoPhaseListener) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Performs the same cast for the Activity form of the attach callback.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (KetoPhaseListener) activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_keto_phase_selection, null, false);
    }

    @Override
    public void onDetach() {
        // Clearing the listener stops a later dismiss from calling into a detached host.
        listener = null;
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if(listener != null) {
            // Reports -1 whenever the dialog closes without start being pressed, even if a card
            // was tapped.
            listener.onKetoPhaseSelected(confirmed ? selectedPhase : -1);
        }
    }

    private void bindListeners() {
        bindPhaseCard(phase1Card, 1);
        bindPhaseCard(phase2Card, 2);
        bindPhaseCard(phase3Card, 3);
        // 4 stands for the all-phases card, matching the last case in highlightPhase.
        bindPhaseCard(phaseAllCard, 4);

        startButton.setOnClickListener(v -> onStartClicked(v));
    }

    private void bindPhaseCard(View card, int phase) {
        card.setOnClickListener(v -> handlePhaseClick(card, phase, v));
    }

    private void handlePhaseClick(View card, int phase, View clicked) {
        // The card and its phase are captured so the callback can re-enable that card and record
        // its phase.
        AppUtils.pressScale(clicked, new PhaseCardCallback(card, phase));
    }

    private void onStartClicked(View clicked) {
        AppUtils.pressScale(clicked, new PhaseStartCallback());
    }

    final void highlightPhase(int phase) {
        switch (phase) {
            case 1:
                highlightRow(phase1Row);
                clearRowHighlights(phase2Row, phase3Row, phaseAllRow);
                break;
            case 2:
                highlightRow(phase2Row);
                clearRowHighlights(phase1Row, phase3Row, phaseAllRow);
                break;
            case 3:
                highlightRow(phase3Row);
                clearRowHighlights(phase1Row, phase2Row, phaseAllRow);
                break;
            case 4:
                highlightRow(phaseAllRow);
                clearRowHighlights(phase1Row, phase2Row, phase3Row);
                break;
        }
    }

    private void highlightRow(View row) {
        row.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.keto_phase_selected_color));
    }

    private void clearRowHighlights(View... row) {
        for (View r : row) {
            r.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
        }
    }

    private class PhaseCardCallback implements AnimationCallback {

        final View card;
        final int phase;

        PhaseCardCallback(View card, int phase) {
            this.card = card;
            this.phase = phase;
        }

        @Override
        public void onAnimationStart() {
            card.setEnabled(false);
        }

        @Override
        public void onAnimationEnd() {
            card.setEnabled(true);
            selectedPhase = phase;
            // With stored phase 2, tapping phase 3 enables start; tapping 2 again disables it, so
            // the phase already stored can't be confirmed.
            if (initialPhase != selectedPhase) {
                startButton.setEnabled(true);
                startButton.setBackground(AppCompatResources.getDrawable(getActivity(), R.drawable.keto_phase_start_selector));
            } else {
                startButton.setEnabled(false);
                startButton.setBackground(AppCompatResources.getDrawable(getActivity(), R.drawable.keto_phase_start_selector_un));
            }
            // Moves the highlight to the tapped card even when start stays disabled.
            highlightPhase(selectedPhase);
        }
    }

    private class PhaseStartCallback implements AnimationCallback {

        PhaseStartCallback() {
        }

        @Override
        public void onAnimationStart() {
            // Disabled while the animation runs so a second tap can't trigger another confirm.
            startButton.setEnabled(false);
        }

        @Override
        public void onAnimationEnd() {
            startButton.setEnabled(true);
            confirmSelection();
        }
    }

    final void confirmSelection() {
        this.confirmed = true;
        dismiss();
    }
}
