/*
 * Lists the yoga entries of one type, using the title and subtitle from intent extras. The title
 * selects the header text, icon and background, then the view model's list for that title is
 * observed and shown in a single-column grid. Tapping an entry plays a fade and then opens
 * YogaDetailActivity with the entry's fields. The header background id is also passed, as childId,
 * for entries that have no video.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.YogaAdapter;
import app.binding.RecyclerListItemBinding;
import callbacks.AnimationCallback;
import app.data.model.YogaItem;
import app.review.ReviewHistoryViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

public class YogaListActivity extends CentralizedActivity {

    private String title, subtitle;
    private RecyclerListItemBinding binding;
    private ReviewHistoryViewModel viewModel;
    /**
     * This is the background drawable chosen in applyTitleStyle, or 0 for an unknown title. It is
     * passed to the adapter and to the detail screen as childId.
     */
    private int imageRes;

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.yoga_list_activity);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ReviewHistoryViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkAccessAndInit()) return;

        bindLayout();
        initViewModel();
        setupContent();
    }

    private boolean checkAccessAndInit() {
        SessionUtils.refreshSession();
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        }

        // The extras are read before setupContent because the toolbar, the header and the data
        // query all use title. The extras must not be null.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title", "");
        subtitle = extras.getString("subtitle", "");
        AnalyticsTracker.getInstance(this).trackScreen("Yoga list page");
        return false;
    }

    private void setupContent() {
        setToolbarTitle(subtitle);
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            try { setupAdView(); } catch (Exception e) { e.printStackTrace(); }
        }
        applyTitleStyle();
        observeData();
    }

    private void applyTitleStyle() {
        String displayTitle = "";
        int bgRes = 0, iconRes = 0;

        // Matching is done on the lowercased, trimmed title. For example, "Sunrise Yoga" becomes
        // "sunrise yoga" and selects yoga_sunrise with the bg2 background. An unmatched title
        // leaves the header text empty and both resource ids at 0.
        switch (title.toLowerCase().trim()) {
            case "sunrise yoga":
                displayTitle = getString(R.string.yoga_sunrise);
                bgRes = R.drawable.icn_yoga_sunrise_bg2;
                iconRes = R.drawable.icn_yoga_sunrise_icon;
                break;
            case "belly":
                displayTitle = getString(R.string.yoga_belly);
                bgRes = R.drawable.icn_yoga_belly_bg;
                iconRes = R.drawable.icn_yoga_belly_icon;
                break;
            case "arms":
                displayTitle = getString(R.string.yoga_arms);
                bgRes = R.drawable.icn_yoga_arms_bg;
                iconRes = R.drawable.icn_yoga_arms_icon;
                break;
            case "butt":
                displayTitle = getString(R.string.yoga_butt);
                bgRes = R.drawable.icn_yoga_butt_bg;
                iconRes = R.drawable.icn_yoga_butt_icon;
                break;
            case "leg":
                displayTitle = getString(R.string.yoga_leg);
                bgRes = R.drawable.icn_yoga_leg_bg;
                iconRes = R.drawable.icn_yoga_leg_icon;
                break;
            case "bedtime yoga":
                displayTitle = getString(R.string.yoga_bedtime);
                bgRes = R.drawable.icn_yoga_bedtime_bg2;
                iconRes = R.drawable.icn_yoga_bedtime_icon;
                break;
        }

        // This must be set before observeData runs, because the adapter and openDetail read
        // imageRes; setupContent calls the two in that order.
        imageRes = bgRes;
        binding.textView.setText(displayTitle);
        binding.imageView.setImageResource(iconRes);
        AppUtils.setBackgroundDrawable(this, binding.linearLayout2, bgRes);
        binding.textView.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    private void observeData() {
        androidx.lifecycle.Observer<ArrayList<YogaItem>> obs = this::onItemsLoaded;
        // The view model is queried with the raw title, not the lowercased one used for styling.
        if (viewModel != null) viewModel.getUserReviews(title).observe(this, obs);
    }

    /**
     * Each time the list is delivered, a new adapter is built and replaces the old one.
     */
    private void onItemsLoaded(ArrayList<YogaItem> items) { setupAdapter(binding.recyclerView, items); }

    private void setupAdapter(RecyclerView rv, ArrayList<YogaItem> items) {
        // A span count of 1 lays the entries out in a single column.
        rv.setLayoutManager(new GridLayoutManager(this, 1));
        rv.setHasFixedSize(true);
        rv.setAdapter(new YogaAdapter(this, items, imageRes, false,
                (view, pos) -> onItemClick(rv, items, view, pos)));
    }

    /**
     * This uses the same 2000 ms tap debounce as YogaActivity, but with a fade (argument 100)
     * instead of a bounce before opening the detail.
     */
    private void onItemClick(RecyclerView rv, ArrayList<YogaItem> items, View view, int pos) {
        if (rv.isEnabled()) {
            AppUtils.fadeInAnimation(view, 100, new AnimationCallback() {
                @Override public void onAnimationStart() {}
                @Override public void onAnimationEnd() { openDetail(items.get(pos)); }
            });
        }
        rv.setEnabled(false);
        new Handler().postDelayed(() -> enableView(rv), 2000);
    }

    private static void enableView(RecyclerView rv) { rv.setEnabled(true); }

    /**
     * These keys match the ones YogaDetailActivity reads: entity, title, description,
     * bk_media_url, childId and subtitle.
     */
    final void openDetail(YogaItem item) {
        Bundle b = new Bundle();
        b.putInt("entity", item.getEntityId());
        b.putString("title", item.getTitle());
        b.putString("description", item.getDescription());
        b.putString("bk_media_url", item.getMediaUrl());
        b.putInt("childId", imageRes);
        b.putString("subtitle", subtitle);
        Intent i = new Intent(this, YogaDetailActivity.class);
        i.putExtras(b);
        startActivity(i);
    }
}
