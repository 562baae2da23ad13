/*
 * Animation callback for the recipe header image. imageView15 is disabled during the animation and
 * re-enabled at its end. FullScreenViewActivity is then started with the image name and the view's
 * on-screen location, width and height as extras.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import callbacks.AnimationCallback;

class RecipeImageClickListener implements AnimationCallback {
    final RecipeDetailActivity activity;
    final View view;

    RecipeImageClickListener(RecipeDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationStart() {
        activity.binding.imageView15.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        activity.binding.imageView15.setEnabled(true);

        Bundle bundle = new Bundle();
        // The image key sent to the viewer comes from recipe.getKind() and is stored under
        // bk_image_name.
        bundle.putString("bk_image_name", activity.recipe.getKind());

        // Location and size are read at animation end, after the view has finished animating.
        int[] position = new int[2];
        activity.binding.imageView15.getLocationOnScreen(position);

        bundle.putIntArray("loc", position);
        bundle.putInt("width", activity.binding.imageView15.getWidth());
        bundle.putInt("height", activity.binding.imageView15.getHeight());
        Intent intent = new Intent(view.getContext(), FullScreenViewActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
