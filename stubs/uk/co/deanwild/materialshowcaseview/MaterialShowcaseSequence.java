// Stand-in for the MaterialShowcaseView library's MaterialShowcaseSequence (not served by Maven
// Central): shows its hints one after another, telling the listeners as each is shown and closed.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {
    private final Activity activity;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();
    private OnSequenceItemShownListener shownListener;
    private OnSequenceItemDismissedListener dismissedListener;
    private int position;

    public interface OnSequenceItemShownListener {
        void onShow(MaterialShowcaseView itemView, int position);
    }

    public interface OnSequenceItemDismissedListener {
        void onDismiss(MaterialShowcaseView itemView, int position);
    }

    public MaterialShowcaseSequence(Activity activity) {
        this.activity = activity;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        items.add(item);
        return this;
    }

    public void setOnItemShownListener(OnSequenceItemShownListener listener) {
        this.shownListener = listener;
    }

    public void setOnItemDismissedListener(OnSequenceItemDismissedListener listener) {
        this.dismissedListener = listener;
    }

    public void start() {
        position = 0;
        showNext();
    }

    private void showNext() {
        if (position >= items.size() || activity.isFinishing()) return;
        final int index = position;
        final MaterialShowcaseView item = items.get(index);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (activity.isFinishing()) return;
            item.show(activity, () -> {
                if (dismissedListener != null) dismissedListener.onDismiss(item, index);
                position = index + 1;
                showNext();
            });
            if (shownListener != null) shownListener.onShow(item, index);
        }, config.getDelay());
    }
}
