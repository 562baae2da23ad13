// Stand-in for the MaterialShowcaseView library's MaterialShowcaseView (not served by Maven
// Central): a plain hint laid over the screen, with a title, a message and a dismiss word; tapping
// the dismiss word (or the screen, or the target, when so set) closes it.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private View target;
    private final TextView titleView;
    private final TextView contentView;
    private final TextView dismissView;
    private boolean dismissOnTouch;
    private boolean targetTouchable;
    private boolean dismissOnTargetTouch;
    private Runnable onDismissed;

    public MaterialShowcaseView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(0xDD, 0x20, 0x20, 0x20));
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(20);
        contentView = new TextView(context);
        dismissView = new TextView(context);
        dismissView.setPadding(0, 24, 0, 0);
        dismissView.setOnClickListener(v -> hide());
        column.addView(titleView);
        column.addView(contentView);
        column.addView(dismissView);
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (dismissOnTouch) hide();
        });
    }

    /** Lays the hint over the activity; onDismissed runs once it is closed. */
    void show(Activity activity, Runnable onDismissed) {
        this.onDismissed = onDismissed;
        if (target != null && targetTouchable) {
            target.setOnTouchListener((v, event) -> {
                if (dismissOnTargetTouch) hide();
                return false;
            });
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        if (getParent() == null) return;
        ((ViewGroup) getParent()).removeView(this);
        if (target != null && targetTouchable) target.setOnTouchListener(null);
        if (onDismissed != null) onDismissed.run();
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            view.titleView.setText(text);
            return this;
        }

        public Builder setTitleTextColor(int color) {
            view.titleView.setTextColor(color);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentView.setText(text);
            return this;
        }

        public Builder setContentTextColor(int color) {
            view.contentView.setTextColor(color);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissView.setText(text);
            return this;
        }

        public Builder setDismissTextColor(int color) {
            view.dismissView.setTextColor(color);
            return this;
        }

        public Builder setDismissStyle(Typeface typeface) {
            view.dismissView.setTypeface(typeface);
            return this;
        }

        public Builder setTargetTouchable(boolean touchable) {
            view.targetTouchable = touchable;
            return this;
        }

        public Builder setDismissOnTargetTouch(boolean dismiss) {
            view.dismissOnTargetTouch = dismiss;
            return this;
        }


        /** The plain overlay has no cut-out, so every shape looks the same. */
        public Builder withRectangleShape() {
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
