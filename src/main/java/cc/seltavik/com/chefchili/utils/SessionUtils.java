package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Tells whether this process went through the splash screen. Statics are lost when Android kills
 * the process, so a screen restored straight from the task history finds sessionState 0 and starts
 * the app over from its launcher screen, which loads everything the other screens rely on.
 */
public final class SessionUtils {

    /**
     * 1 once the splash screen has run in this process; 0 before that, or when a screen asks for
     * a fresh start.
     */
    public static int sessionState;

    /**
     * Screens that checked the session since the splash screen started it.
     */
    public static int sessionCount;

    private SessionUtils() {
    }

    /**
     * Called by the splash screen before it marks the session live.
     */
    public static void reset() {
        // Only the count is cleared; the caller sets sessionState itself.
        sessionCount = 0;
    }

    /**
     * Counts a screen's check; a lost session is left at 0 for the caller to see.
     */
    public static void refreshSession() {
        // While sessionState is 0, nothing changes, so the caller still sees the lost session.
        if (sessionState != 0) {
            sessionCount++;
        }
    }

    /**
     * Starts the app over at its launcher screen in a new task, dropping the screens above it.
     */
    public static void redirectToLogin(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // A package with no launcher screen gives no intent, and nothing happens.
        if (intent == null) {
            return;
        }
        // CLEAR_TASK takes effect only with NEW_TASK. Together they leave the launcher screen
        // alone in its task, and NEW_TASK also lets a non-Activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
