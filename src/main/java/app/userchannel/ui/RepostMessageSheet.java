/*
 * Shows a bottom sheet that explains why a channel or a post was not verified, turning the reason
 * codes passed in its arguments into a numbered list of localized messages. onCreateView reads the
 * code list and a channel-or-post flag, and picks the heading from that flag. It then maps each
 * code through getFullMessage for a channel, or through getPartialMessage for a post.
 */
package app.userchannel.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ma.cc.soups.R;

import java.util.ArrayList;

public class RepostMessageSheet extends BottomSheetDialogFragment {

    public RepostMessageSheet() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.bottom_sheet_dialog_repost_message_list, container, false);

        TextView tvMessageList = view.findViewById(R.id.tv_message_list);
        TextView tvHeading = view.findViewById(R.id.tv_heading);

        ArrayList<String> arrayList = new ArrayList<String>();

        // The caller must supply arguments; a missing list key makes getStringArrayList return
        // null, and the null check below then leaves the message text empty.
        arrayList = getArguments().getStringArrayList("channel_repost_message_list");

        boolean isForChannel = getArguments().getBoolean("is_for_channel", false);

        if (isForChannel) {
            tvHeading.setText(getResources().getString(R.string.channel_not_verified_due_to));
        } else {
            tvHeading.setText(getResources().getString(R.string.post_not_verified_due_to));
        }

        String message = "";
        if (arrayList != null) {
            // Each number comes from the list index, not from how many lines were already written,
            // and only index 0 skips the leading newline. In post mode, codes other than the
            // image, video and caption codes are dropped. So a post list ["Invalid Profile",
            // "Caption Invalid"] produces a newline followed by "2. " and the caption message.
            for (int i = 0; i < arrayList.size(); i++) {
                if (i == 0) {
                    if (isForChannel) {
                        message = String.valueOf(i + 1) + ". " + getFullMessage(arrayList.get(i).toString());
                    } else {
                        if (arrayList.get(i).toString().equalsIgnoreCase("Images Invalid") ||
                                arrayList.get(i).toString().equalsIgnoreCase("Videos Invalid") ||
                                arrayList.get(i).toString().equalsIgnoreCase("Caption Invalid"))
                            message = String.valueOf(i + 1) + ". " + getPartialMessage(arrayList.get(i).toString());
                    }
                } else if (isForChannel) {
                    message = message + "\n" + String.valueOf(i + 1) + ". " + getFullMessage(arrayList.get(i).toString());
                } else {
                    if (arrayList.get(i).toString().equalsIgnoreCase("Images Invalid") ||
                            arrayList.get(i).toString().equalsIgnoreCase("Videos Invalid") ||
                            arrayList.get(i).toString().equalsIgnoreCase("Caption Invalid"))
                        message = message + "\n" + String.valueOf(i + 1) + ". " + getPartialMessage(arrayList.get(i).toString());
                }
            }
        }

        // An empty or null list leaves only the heading with no entries under it.
        tvMessageList.setText(message);

        return view;
    }

    /**
     * Matches any reason code case-insensitively against six named codes and returns its final
     * message string. A code that matches none of them falls through to the cover message, so an
     * unknown code is still shown as a cover problem.
     */
    private String getFullMessage(String message) {
        String complete_msg = "";
        if (message.equalsIgnoreCase("Images Invalid")) {
            complete_msg = getResources().getString(R.string.invalid_image_final_msg);
        } else if (message.equalsIgnoreCase("Videos Invalid")) {
            complete_msg = getResources().getString(R.string.invalid_video_final_msg);
        } else if (message.equalsIgnoreCase("Caption Invalid")) {
            complete_msg = getResources().getString(R.string.invalid_caption_final_msg);
        } else if (message.equalsIgnoreCase("Invalid Channel Name")) {
            complete_msg = getResources().getString(R.string.invalid_channel_name_final_msg);
        } else if (message.equalsIgnoreCase("Invalid Channel Description")) {
            complete_msg = getResources().getString(R.string.invalid_channel_description_final_msg);
        } else if (message.equalsIgnoreCase("Invalid Profile")) {
            complete_msg = getResources().getString(R.string.invalid_profile_final_msg);
        } else {
            complete_msg = getResources().getString(R.string.invalid_cover_final_msg);
        }

        return complete_msg;

    }

    /**
     * Handles only the three codes that the post branch lets through, and returns an empty string
     * for anything else.
     */
    private String getPartialMessage(String message) {
        String complete_msg = "";
        if (message.equalsIgnoreCase("Images Invalid")) {
            complete_msg = getResources().getString(R.string.invalid_image_final_msg);
        } else if (message.equalsIgnoreCase("Videos Invalid")) {
            complete_msg = getResources().getString(R.string.invalid_video_final_msg);
        } else if (message.equalsIgnoreCase("Caption Invalid")) {
            complete_msg = getResources().getString(R.string.invalid_caption_final_msg);
        }

        return complete_msg;

    }
}
