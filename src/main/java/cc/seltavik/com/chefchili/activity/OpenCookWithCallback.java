/*
 * Animation callback for the cook-with card: it disables the card while the animation runs, then
 * re-enables it and starts the cook-with screen with a title extra.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ma.cc.soups.R;

import callbacks.AnimationCallback;

class OpenCookWithCallback implements AnimationCallback {
    final HomeActivity activity;

    OpenCookWithCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart() {
        // A disabled card takes no clicks, so a second tap during the animation is not handled.
        activity.binding.cardView.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        activity.binding.cardView.setEnabled(true);
        Intent intent = new Intent(activity, CookWithActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", activity.getString(R.string.sub_title_cook_with));
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
