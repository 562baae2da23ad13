/*
 * Shows a bottom sheet of four social rows and opens a fixed web page for whichever row is tapped.
 * onCreateView inflates the layout and wires each row to its own private handler. Every handler
 * funnels its page address into openUrl, which hands it to AppUtils.openCustomTab with the
 * fragment's current context. onAttach requires the host to implement GetInTouchListener, so the
 * sheet can be attached only to such a host.
 */
package app.dialogs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ma.cc.soups.R;

/**
 * Bottom sheet of social links; each row opens a fixed URL through AppUtils.openCustomTab.
 */
public class GetInTouchSheet extends BottomSheetDialogFragment {

    public static GetInTouchSheet newInstance() {
        return new GetInTouchSheet();
    }
    /**
     * Declares no methods; a host only has to implement it to pass the cast in onAttach.
     */
    public interface GetInTouchListener {

    }

    private GetInTouchListener listener;

    private void openFacebook(View v) {
        openUrl("https://www.facebook.com/profile.php?id=100000000000000");
    }

    private void openTwitter(View v) {
        openUrl("https://twitter.com/sample_studio");
    }

    private void openInstagram(View v) {
        openUrl("https://www.instagram.com/sample_recipes/");
    }

    private void openTumblr(View v) {
        openUrl("https://sample-blog.example/");
    }


    /**
     * All four row handlers go through here, so the way a page is opened can be changed in one
     * place.
     */
    private void openUrl(String url) {
        AppUtils.openCustomTab(getContext(), url);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that doesn't implement the interface fails here with a ClassCastException
            // naming the context, as soon as the sheet is attached.
            this.listener = (GetInTouchListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context
                    + " must implement BottomSheetListener");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view;
        view = inflater.inflate(R.layout.get_in_touch_dialog, container, false);

        LinearLayout facebookOption = view.findViewById(R.id.fbBtn);
        LinearLayout twitterOption = view.findViewById(R.id.twitterBtn);
        LinearLayout instagramOption = view.findViewById(R.id.instaBtn);
        LinearLayout tumblrOption = view.findViewById(R.id.tumblrBtn);

        facebookOption.setOnClickListener(this::openFacebook);
        twitterOption.setOnClickListener(this::openTwitter);
        instagramOption.setOnClickListener(this::openInstagram);
        tumblrOption.setOnClickListener(this::openTumblr);


        return view;
    }

}
