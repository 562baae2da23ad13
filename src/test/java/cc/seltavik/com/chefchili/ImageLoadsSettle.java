/*
 * Before each test's application state is set up, this Robolectric plugin reaches Picasso's
 * private singleton, its dispatcher and the dispatcher's worker pool by reflection. It polls the
 * pool until it is idle, then removes every pending message from Picasso's static main-thread
 * handler. When no Picasso instance exists yet, it does nothing.
 */
package cc.seltavik.com.chefchili;

import android.os.Handler;
import android.os.Looper;

import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Picasso's singleton and its worker threads outlive a test. Before each test, the image loads that
 * an earlier test started are let finish, and what they posted back to the main looper (results, or
 * a crash raised while that test's app was being torn down) is dropped, so it cannot land in this test.
 */
public class ImageLoadsSettle implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        if (Looper.getMainLooper() == null) {
            return; // the first test: nothing has loaded an image yet
        }
        try {
            Object picasso = field(Picasso.class, "singleton").get(null);
            if (picasso == null) {
                return;
            }
            Object dispatcher = field(Picasso.class, "dispatcher").get(picasso);
            ThreadPoolExecutor workers = (ThreadPoolExecutor) field(dispatcher.getClass(), "service").get(dispatcher);
            // This polls at most 250 times, 20 ms apart, so a stuck load holds setup for about 5
            // seconds. After that the handler is cleared anyway, whether or not the pool is idle.
            for (int i = 0; i < 250 && (workers.getActiveCount() > 0 || !workers.getQueue().isEmpty()); i++) {
                Thread.sleep(20);
            }
            ((Handler) field(Picasso.class, "HANDLER").get(null)).removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            // A missing field or an interrupted wait fails setup, so leftover work is never let
            // through.
            throw new IllegalStateException(e);
        }
    }

    /**
     * getDeclaredField sees only fields declared on that exact class, which is why the pool is
     * looked up on the dispatcher's runtime class. setAccessible lets private fields be read.
     */
    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
