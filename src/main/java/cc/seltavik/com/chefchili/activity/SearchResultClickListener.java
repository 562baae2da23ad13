/*
 * Click listener for the search result list: a tap plays a press-scale animation, and
 * SearchResultAction reads this listener's articles, query and context when it ends. Each tap also
 * disables the list and the tapped view for two seconds.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.utils.AppUtils;

import java.util.ArrayList;

import app.data.model.Article;

import app.listener.ItemClickListener;

class SearchResultClickListener implements ItemClickListener {
    final HomeActivity activity;
    final RecyclerView resultList;
    final ArrayList<Article> articles;
    final String query;
    final Context context;

    SearchResultClickListener(HomeActivity activity, RecyclerView resultList, ArrayList<Article> articles, String query, Context context) {
        this.activity = activity;
        this.resultList = resultList;
        this.articles = articles;
        this.query = query;
        this.context = context;
    }

    /**
     * Scheduled from onItemClick to undo its disabling of both views.
     */
    private static void enableViews(RecyclerView recyclerView, View view) {
        recyclerView.setEnabled(true);
        view.setEnabled(true);
    }

    @Override
    public void onItemClick(View view, int i) {
        // Only an enabled list starts the animation, so taps within two seconds of the last one
        // are dropped.
        if (this.resultList.isEnabled()) {
            AppUtils.pressScale(view, new SearchResultAction(this, i));
        }
        // Block repeated clicks until the delay has passed
        this.resultList.setEnabled(false);
        view.setEnabled(false);
        new Handler().postDelayed(() -> enableViews(resultList, view), 2000);
    }
}
