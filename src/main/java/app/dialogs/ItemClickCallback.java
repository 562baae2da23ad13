package app.dialogs;

import android.view.View;

import callbacks.AnimationCallback;

class ItemClickCallback implements AnimationCallback {
    final SearchFragment fragment;
    final View view;
    final int position;

    ItemClickCallback(SearchFragment fragment, View view, int position) {
        this.fragment = fragment;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onAnimationStart() {
        view.setEnabled(false);
    }

    @Override
    public void onAnimationEnd() {
        // The view is enabled again after the animation. The result is read from the fragment's
        // current results at the tapped position.
        view.setEnabled(true);
        fragment.openResult(fragment.results, position);
    }
}
