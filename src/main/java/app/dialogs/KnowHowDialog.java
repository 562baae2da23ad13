/*
 * Shows a full-screen, swipeable carousel of images read from the app's know_how_images asset
 * folder, and closes itself when there is nothing to show. onViewCreated decodes each asset into a
 * Bitmap, wraps it in a KnowHowItem and passes the list to setupPager. setupPager must run after
 * the view exists because it looks up the skip label, pager and tab strip through getView. The
 * page listener keeps currentPage equal to the selected page. When scrolling reaches idle from any
 * state other than settling, it hides the skip label on the second-to-last page and dismisses on
 * the last one. An IOException while listing or opening assets also dismisses the dialog.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ma.cc.soups.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.adapter.KnowHowPagerAdapter;

import app.data.model.KnowHowItem;

public class KnowHowDialog extends DialogFragment {

    /**
     * Zero-based index of the selected page, written by onPageSelected and compared with the page
     * count when scrolling stops.
     */
    public int currentPage = 0;
    public ViewPager pager;
    /**
     * Holds the previous scroll state while a new one is being handled, because it is assigned
     * only after onScrollIdle returns.
     */
    private int pageScrollState;
    private TextView skipView;

    private void onSkipClicked(View view) {
        dismiss();
    }

    private static boolean isBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    private void setupPager(ArrayList<KnowHowItem> knowHowItemList) {
        skipView = getView().findViewById(R.id.textview_skip);
        skipView.setOnClickListener(v -> onSkipClicked(v));
        // Returning true for the back key consumes it, so back presses don't close the carousel;
        // other keys are passed on.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> isBackKey(dialog, keyCode, event));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Get the ViewPager and set it's PagerAdapter so that it can
        // display items
        pager = (ViewPager) getView().findViewById(R.id.viewpager);
        pager.setAdapter(new KnowHowPagerAdapter(knowHowItemList, this));
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Scroll state changed
            @Override
            public void onPageScrollStateChanged(int i) {
                // onScrollIdle runs before pageScrollState is updated, so isSettling sees the
                // state that came before this one. An idle that directly follows settling is
                // therefore ignored, and last-page handling runs only when idle follows another
                // state.
                onScrollIdle(i);
                pageScrollState = i;
            }

            private void onScrollIdle(int i) {
                if (i == ViewPager.SCROLL_STATE_IDLE)
                    handleSettled();
            }

            private void handleSettled() {
                if(!isSettling()) {
                    handleLastPage();
                }
            }

            private boolean isSettling() {
                return pageScrollState == ViewPager.SCROLL_STATE_SETTLING;
            }

            private void handleLastPage() {
                int pageCount = pager.getAdapter().getCount();
                int last = pageCount - 1;
                // With 5 pages, last is 4 and the skip label is hidden once currentPage is 3. With
                // a single page this compares against -1 and never matches.
                if (currentPage == (pageCount - 1 -1)) {
                    skipView.setVisibility(View.GONE);
                }
                if (currentPage == last) {
                    dismiss();
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Page selected
            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }
        });
        // Bind the tabs to the ViewPager
        TabLayout tabLayout = (TabLayout) getView().findViewById(R.id.tab_layout);
        // Passing true makes the tab strip refresh when the pager's adapter changes.
        tabLayout.setupWithViewPager(pager, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent because the dialog window supplies the container.
        return inflater.inflate(R.layout.fragment_know_how, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            AssetManager assets = getActivity().getAssets();
            ArrayList<KnowHowItem> knowHowItemList = new ArrayList<>();

            //LOAD ITEMS
            //There must be a folder call know_how_images with images in assets
            String[] listOfImages = assets.list("know_how_images");
            // A null listing and an empty folder both dismiss without building the pager.
            if (listOfImages != null && listOfImages.length > 0) {
                for (int i = 0; i < listOfImages.length; i++) {
                    Bitmap bitmap;
                    InputStream is = assets.open("know_how_images" + File.separator + listOfImages[i]);
                    bitmap = BitmapFactory.decodeStream(is);
                    knowHowItemList.add(new KnowHowItem("", "", bitmap));
                }
                if (knowHowItemList.size() > 0) { //We have know_how_images. So we will show the carousel
                    setupPager(knowHowItemList);
                } else {
                    //Close it !
                    dismiss();
                }
            } else {
                //Close it !
                dismiss();
            }

        } catch (IOException e) {
            e.printStackTrace();
            //Close it !
            dismiss();
        }
    }


}
