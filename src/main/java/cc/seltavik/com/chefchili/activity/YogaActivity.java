/*
 * Shows the yoga home screen, which has two sections of yoga types. After a session check passes,
 * it binds the layout and registers an observer on the view model's full item list. Each time that
 * list is delivered, it is split by type into two grids, and each section is titled with a
 * localized subtitle. Tapping a card plays a bounce and then opens YogaListActivity for that type
 * name. Separately, a refresh of the health data from Firestore runs at most once a week in the
 * selected app language, and the list is observed again when that load succeeds.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.YogaTypeAdapter;
import app.binding.YogaActivityBinding;
import callbacks.AnimationCallback;
import callbacks.ResultCallback;
import app.data.model.LanguageItem;
import app.data.model.YogaItem;
import app.review.ReviewHistoryViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Only onCreate runs setup, and the order matters: the session check, then binding, then the view
 * model, then the views.
 */
public class YogaActivity extends CentralizedActivity {

    /**
     * This is assigned only after the session check passes, and both the premium check and the
     * weekly refresh timestamp read it.
     */
    private SharedPreferences prefs;
    private YogaActivityBinding binding;
    private ReviewHistoryViewModel viewModel;

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.yoga_activity);
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ReviewHistoryViewModel.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A true result means the user was sent to login and the activity is finishing, so no
        // layout or view model is created.
        if (checkAccessAndInit()) return;

        bindLayout();
        initViewModel();
        setupViews();
    }

    private boolean checkAccessAndInit() {
        SessionUtils.refreshSession();
        // A sessionState of 0 is treated as having no session.
        if (SessionUtils.sessionState == 0) {
            SessionUtils.redirectToLogin(this);
            finish();
            return true;
        }

        // The prefs are read here, after the session check, because setupViews and
        // checkVideoUpdate use them and would fail if they were null.
        prefs = getPrefs(this);
        AnalyticsTracker.getInstance(this).trackScreen("Yoga page");
        return false;
    }

    private void setupViews() {
        setupToolbar(getString(R.string.yoga_title), true, null, binding.toolbar);
        // This tints the navigation icon with SRC_ATOP so that it takes the text_color_black_white
        // color.
        binding.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.text_color_black_white), android.graphics.PorterDuff.Mode.SRC_ATOP);

        if (!GlobalApplication.isPremium(prefs)) {
            // Ad setup errors are caught and printed, so a failed banner does not stop the screen
            // from loading.
            try { setupAdView(); } catch (Exception e) { e.printStackTrace(); }
        }

        AppUtils.setBackgroundDrawable(this, binding.bannerImage, R.drawable.icn_yoga_top_banner_bg);
        // The list is observed before the refresh check, so cached items show at once and a
        // successful refresh adds another observation.
        observeData();
        checkVideoUpdate();
    }

    private void observeData() {
        androidx.lifecycle.Observer<ArrayList<YogaItem>> obs = items -> populateSections(items);
        if (viewModel != null) viewModel.getAllReviews().observe(this, obs);
    }

    /**
     * Items with type 1 go to the first section and items with type 2 go to the second; any other
     * type is dropped.
     */
    private void populateSections(ArrayList<YogaItem> allItems) {
        ArrayList<YogaItem> area1 = new ArrayList<>();
        ArrayList<YogaItem> area2 = new ArrayList<>();

        for (YogaItem item : allItems) {
            if (1 == item.getType()) {
                area1.add(item);
                // The first section is ordered by type name in descending, case-sensitive order.
                // For example, "Sunrise Yoga" comes before "Bedtime Yoga" because 'S' is greater
                // than 'B'.
                Collections.sort(area1, (o1, o2) -> o2.getTypeName().compareTo(o1.getTypeName()));
            } else if (2 == item.getType()) {
                area2.add(item);
            }
        }

        // An empty section leaves its title and grid unchanged. The section title comes from the
        // subtitle of the first item after sorting.
        if (area1.size() > 0) {
            binding.firstSectionTitle.setText(localizeSubtitle(area1.get(0).getSubtitle()));
            setupRecycler(binding.firstRecyclerView, 1, area1);
        }

        if (area2.size() > 0) {
            binding.secondSectionTitle.setText(localizeSubtitle(area2.get(0).getSubtitle()));
            setupRecycler(binding.secondRecyclerView, 2, area2);
        }
    }

    /**
     * Localize a subtitle string ("Daily", "Body Focus") by mapping
     * its English value to the matching string resource.
     * Unmatched values are returned unchanged.
     */
    private String localizeSubtitle(String subtitle) {
        // The subtitle must not be null, since trim() would throw. For example, " Daily " becomes
        // "daily" and maps to yoga_daily, while "Yoga" is returned exactly as given and is not
        // trimmed.
        switch (subtitle.trim().toLowerCase()) {
            case "daily":      return getString(R.string.yoga_daily);
            case "body focus": return getString(R.string.yoga_body_focus);
            default:           return subtitle;
        }
    }

    private void setupRecycler(RecyclerView rv, int type, ArrayList<YogaItem> list) {
        // Both callers pass type 1 or type 2, so both grids get a layout manager whose column
        // count comes from an integer resource.
        if (type == 1 || type == 2) {
            rv.setLayoutManager(new GridLayoutManager(this, getResources().getInteger(R.integer.home_health_wellness_grid_items_row)));
            rv.setHasFixedSize(true);
        }
        // The click lambda captures this recycler and this list, so the position resolves against
        // the same list that the adapter shows.
        rv.setAdapter(new YogaTypeAdapter(this, type, list,
                (view, pos) -> onItemClick(rv, list, view, pos)));
    }

    /**
     * This debounces taps. The animation and navigation run only while the recycler is enabled,
     * and each tap then disables it for 2000 ms. A tap at 0 s opens the detail, a tap at 1.5 s is
     * ignored, and taps work again at 2 s.
     */
    private void onItemClick(RecyclerView rv, ArrayList<YogaItem> list, View view, int pos) {
        if (rv.isEnabled()) {
            AppUtils.bounceAnimation(view, new AnimationCallback() {
                @Override public void onAnimationStart() {}
                @Override public void onAnimationEnd() { openDetail(list.get(pos)); }
            });
        }
        rv.setEnabled(false);
        // The no-argument Handler posts to the current thread's looper, which is the main thread
        // here.
        new Handler().postDelayed(() -> enableView(rv), 2000);
    }

    private static void enableView(RecyclerView rv) { rv.setEnabled(true); }

    /**
     * The type name goes under "title" and the localized subtitle under "subtitle".
     * YogaListActivity reads both of these keys.
     */
    final void openDetail(YogaItem item) {
        Bundle b = new Bundle();
        b.putString("title", item.getTypeName());
        b.putString("subtitle", localizeSubtitle(item.getSubtitle()));
        Intent i = new Intent(this, YogaListActivity.class);
        i.putExtras(b);
        startActivity(i);
    }

    // Reloads the yoga data at most once a week
    private void checkVideoUpdate() {
        // The check runs when no timestamp is stored (0) or when more than 604,800,000 ms (7 days)
        // have passed since the stored one.
        if (prefs.getLong("sp_yoga_last_check_time_log", 0) == 0 ||
                System.currentTimeMillis() - prefs.getLong("sp_yoga_last_check_time_log", 0) > 7L * 24 * 60 * 60 * 1000) {
            // The timestamp is written before the load starts, so the next attempt waits a week
            // whether or not this load succeeds.
            prefs.edit().putLong("sp_yoga_last_check_time_log", System.currentTimeMillis()).apply();
            LanguageItem selectedAppLanguage = AppUtils.getSelectedAppLanguage(prefs);
            // If no app language is selected, the method returns after the timestamp has been
            // stored.
            if (selectedAppLanguage == null) return;
            // On success the list is observed again so the sections are rebuilt. A failure is
            // ignored.
            FirestoreHelper.loadHealthData(this, selectedAppLanguage.getLanguageCode(),
                    new ResultCallback() {
                        @Override
                        public void onFailure(Exception e) {}
                        @Override
                        public void onSuccess() { observeData(); }
                    });
        } else {
            System.out.println("Yoga Video is up to date with firebase");
        }
    }
}
