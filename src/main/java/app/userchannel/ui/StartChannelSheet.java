/*
 * Shows a bottom sheet where the user types a new channel name, and opens the UserChannel screen
 * with that name once it passes the length and character rules. While the user types, a text
 * watcher updates the character counter and switches the start button between a clickable coloured
 * look and a non-clickable grey look. Pressing the button, or Done on the keyboard, runs
 * submitChannelName. That method checks the name again, then either sets an error on the field or
 * passes the trimmed name on.
 */
package app.userchannel.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cc.seltavik.com.chefchili.userChannel.activity.UserChannel;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ma.cc.soups.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StartChannelSheet extends BottomSheetDialogFragment {

    public StartChannelSheet() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Resizing the window for the soft keyboard keeps the name field and the button above the
        // keyboard while typing.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.bottom_sheet_dialog_start_channel, container, false);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);

        Button btnStartChannel = view.findViewById(R.id.btn_start_channel);
        btnStartChannel.setClickable(false);
        EditText channel = view.findViewById(R.id.et_enter_channel_name);
        TextView counter = view.findViewById(R.id.tv_counter);
        // The 45 here and in the watcher matches the upper bound that submitChannelName enforces
        // on the trimmed name.
        counter.setText("0/45");
        btnStartChannel.setOnClickListener((view1) -> {
            submitChannelName(channel,view1);

        });

        channel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int textLength = charSequence.length();
                counter.setText(String.valueOf(textLength) + "/45");
                // The watcher counts raw characters, spaces included. So "  abc  " (7 characters)
                // turns the button coloured, but submitChannelName trims it to "abc" (3) and
                // rejects it with the length error.
                if (charSequence.length() > 0 && !charSequence.toString().trim().isEmpty()) {
                    if (charSequence.length() >= 6){
                        btnStartChannel.setClickable(true);
                        btnStartChannel.setBackground(getContext().getResources().getDrawable(R.drawable.start_channel_rounded_colored));
                        btnStartChannel.setTextColor(getContext().getResources().getColor(R.color.white));
                        btnStartChannel.setPadding(60, 0, 60, 0);
                    }else {
                        btnStartChannel.setClickable(false);
                        btnStartChannel.setBackground(getContext().getResources().getDrawable(R.drawable.start_channel_rounded_grey));
                        btnStartChannel.setTextColor(getContext().getResources().getColor(R.color.white));
                        btnStartChannel.setPadding(60, 0, 60, 0);
                    }
                } else {
                    btnStartChannel.setClickable(false);
                    btnStartChannel.setBackground(getContext().getResources().getDrawable(R.drawable.start_channel_rounded_grey));
                    btnStartChannel.setTextColor(getContext().getResources().getColor(R.color.white));
                    btnStartChannel.setPadding(60, 0, 60, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        channel.setOnEditorActionListener((v, actionId, event) -> {
            return performSubmitOnEnter(btnStartChannel,v,actionId,event);
                });


        return view;

    }

    private void submitChannelName(EditText channel, View view) {
        // Checks run in a fixed order and only the first failure is shown: empty text, then a
        // trimmed length under 6, then a trimmed length over 45, then any listed punctuation or
        // symbol character.
        if (!channel.getText().toString().equalsIgnoreCase("")) {
            if (channel.getText().toString().trim().length() >= 6) {
                if (channel.getText().toString().trim().length() <= 45) {
                    // logic for entry into the channel with creating new channel
                    Pattern regex = Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]");
                    Matcher matcher = regex.matcher(channel.getText().toString());
                    boolean specialInputIdentify = matcher.find();
                    if (specialInputIdentify) {
                        channel.setError(getResources().getString(R.string.special_character_error_msg));
                    } else {
                        Bundle bundle = new Bundle();
                        // The name is passed on trimmed, under the "channel_name" key, for
                        // UserChannel to read.
                        bundle.putString("channel_name", channel.getText().toString().trim().trim());
                        Intent intent = new Intent(getContext(), UserChannel.class);
                        intent.putExtras(bundle);
                        // The sheet is dismissed before the activity starts, so it is no longer
                        // shown when the user returns.
                        dismiss();
                        startActivity(intent);
                    }

                } else {
                    channel.setError(getResources().getString(R.string.enter_channel_name_length_exceed_error_msg));
                }
            } else {
                channel.setError(getResources().getString(R.string.enter_channel_name_length_error_msg));
            }
        } else {
            channel.setError(getResources().getString(R.string.enter_channel_name_null_error_msg));
        }
    }

    /**
     * Forwards the keyboard's Done action to the start button, so Done follows the same click path
     * and checks. Returning false leaves the event unconsumed, so the system's default Done
     * handling still runs.
     */
    private static boolean performSubmitOnEnter(Button button,TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            button.performClick();
        }
        return false;
    }
}
