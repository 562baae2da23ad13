/*
 * These are static helpers for start tests. start takes a new install from the splash through a
 * guest login and both filter pages to home; open builds each started activity, and next waits for
 * it. settle idles the main looper and sleeps in rounds, returning the first intent the activity
 * started. next retries settle three times and fails if nothing was started. tapItem lays out a
 * RecyclerView and clicks the nearest clickable view of an item; texts gathers the text of every
 * TextView under a view.
 */
package cc.seltavik.com.chefchili.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.ma.cc.soups.R;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Test helper: takes a guest from the splash through login and the food filter to home. */
final class GuestAtHome {

    private GuestAtHome() {
    }

    static HomeActivity start() throws InterruptedException {
        cc.seltavik.com.chefchili.GuestStart.freshInstall();
        // Picasso's provider is registered by hand with an authority built from the package name
        // and Picasso's package.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        // The device id is set before the splash is built, so any read of it during start sees
        // this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        Activity login = open(next(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        login.findViewById(R.id.login_guest_ll).performClick();
        Activity filter = open(next(login));
        filter.findViewById(R.id.filter_next).performClick();
        // The filter needs two taps: the first moves to its second page, the second leaves for
        // home.
        filter.findViewById(R.id.filter_next).performClick();
        HomeActivity home = (HomeActivity) open(next(filter));
        settle(null);
        return home;
    }

    /** Builds and starts the activity an intent names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        try {
            // The class comes from the intent's component, so the caller gets whatever activity
            // was started and casts it. A ClassNotFoundException becomes a test failure.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets background work and posted messages run; returns the activity it starts, if any. */
    static Intent settle(Activity activity) throws InterruptedException {
        // Each of the 20 rounds runs 200 ms of main-looper time, then sleeps 50 ms of real time
        // for background threads: up to 4 s of looper time and about 1 s of sleep before null is
        // returned.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            // With a null activity nothing is checked, so every round runs and the result is null.
            Intent intent = activity == null ? null : shadowOf(activity).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Taps item N of a RecyclerView, laid out first so its holders exist. */
    static void tapItem(androidx.recyclerview.widget.RecyclerView list, int position) {
        // Measuring with 0 (unspecified) and laying out at 1080x1920 creates holders only for
        // positions that fit; a later position has no holder, and findViewHolderForAdapterPosition
        // returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        android.view.View item = list.findViewHolderForAdapterPosition(position).itemView;
        // The walk goes up from the item view to the first view with a click listener. If none has
        // one, the click goes to the outermost View reached.
        while (!item.hasOnClickListeners() && item.getParent() instanceof android.view.View) {
            item = (android.view.View) item.getParent();
        }
        item.performClick();
    }

    /** The texts a view and its children show, one a line. */
    static String texts(android.view.View view) {
        StringBuilder out = new StringBuilder();
        // Depth-first, a view's own text comes before its children's, each followed by a newline:
        // a layout holding TextViews "A" and "B" gives "A\nB\n".
        if (view instanceof android.widget.TextView) {
            out.append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    static Intent next(Activity activity) throws InterruptedException {
        // Three settle calls allow up to 60 rounds before the failure, which names the activity
        // class.
        for (int i = 0; i < 3; i++) {
            Intent intent = settle(activity);
            if (intent != null) {
                return intent;
            }
        }
        throw new AssertionError("nothing started from " + activity.getClass().getSimpleName());
    }
}
