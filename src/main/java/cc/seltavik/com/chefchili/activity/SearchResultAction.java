/*
 * After a search result's press animation, opens the recipe list for the tapped article's title
 * and query, or shows a toast when none exist.
 */
package cc.seltavik.com.chefchili.activity;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import callbacks.AnimationCallback;

class SearchResultAction implements AnimationCallback {
    final SearchResultClickListener listener;
    final int i;

    SearchResultAction(SearchResultClickListener listener, int i) {
        this.listener = listener;
        this.i = i;
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        // Both calls use the same title and query, so the list opens only for a match the activity
        // reported.
        if (listener.activity.hasRecipesForCourse(listener.articles.get(i).getTitle(), listener.query)) {
            listener.activity.openRecipeList(listener.articles.get(i).getTitle(), listener.query);
        } else {
            AppUtils.showToast(listener.context, R.string.no_recipes_found);
        }
    }
}
