/*
 * Success and failure do the same work. Each logs with CentralizedActivity.lastBenefitId, resets
 * that shared static to 0, then calls unsubscribeAndSignOut(false), so sign-out goes ahead even
 * when the decrement fails.
 */
package cc.seltavik.com.chefchili.activity;

import callbacks.ResultCallback;

// Logs the result of decrementing the recipe view count, then continues signing out.
class RecipeViewCountCallback implements ResultCallback {
    final CentralizedActivity activity;
    RecipeViewCountCallback(CentralizedActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess() {
        System.out.println("Centralized: decrementCurrentRecipeViewCount success: recipeId: " + CentralizedActivity.lastBenefitId);
        CentralizedActivity.lastBenefitId = 0;
        activity.unsubscribeAndSignOut(false);
    }
    @Override
    public void onFailure(Exception error) {
        System.out.println("Centralized: decrementCurrentRecipeViewCount fail: recipeId: " + CentralizedActivity.lastBenefitId);
        CentralizedActivity.lastBenefitId = 0;
        activity.unsubscribeAndSignOut(false);
    }
}
