package cc.seltavik.com.chefchili;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import cc.seltavik.com.chefchili.activity.SplashActivity;

/**
 * Runs the app in Robolectric from its manifest (not a test; README: the start command). Starts
 * the launcher SplashActivity, or -Dstart.activity=CLASS with -Dstart.extras=key=value,..., follows
 * each activity that a screen starts (up to -Dstart.hops screens) and prints each screen's class
 * and visible texts. Where a screen starts nothing by itself, -Dstart.clicks=id,id,... taps the next
 * view of that id name (on the screen or its latest dialog). -Dstart.png=FILE writes the last
 * screen as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        // A device has an id; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        String name = System.getProperty("start.activity");
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(),
                name == null ? SplashActivity.class.getName() : name);
        String extras = System.getProperty("start.extras", "");
        for (String pair : extras.split(",")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                intent.putExtra(keyValue[0], keyValue[1]);
            }
        }
        int hops = Integer.getInteger("start.hops", 4);
        java.util.Deque<String> clicks = new java.util.ArrayDeque<>();
        for (String id : System.getProperty("start.clicks", "").split(",")) {
            if (!id.isEmpty()) {
                clicks.add(id);
            }
        }
        Activity activity = open(intent);
        for (int i = 0; i < hops; i++) {
            Intent next = settle(activity);
            show(activity);
            while (next == null && !clicks.isEmpty()) {
                click(activity, clicks.poll());
                next = settle(activity);
            }
            if (next == null || next.getComponent() == null) {
                break;
            }
            activity = open(next);
        }
        String png = System.getProperty("start.png");
        if (png != null) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + png);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets timers, background work and posted messages run; returns the next started activity. */
    private static Intent settle(Activity activity) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static void click(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (view == null && dialog != null) {
            view = dialog.findViewById(id);
        }
        System.out.println("-- tap " + idName + (view == null ? " (not found)" : ""));
        // A tap on a view that handles no clicks reaches the parent that does.
        while (view != null && !view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view != null) {
            view.performClick();
        }
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("   " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
