package app.logging;

import android.util.Log;

/**
 * Where Logger's messages go: the shared instance writes them to android.util.Log under one tag.
 */
public class LogDelegate {
    /**
     * Every level shares this tag, so filtering the log by "Logger" shows all messages.
     */
    private static final String TAG = "Logger";
    /**
     * Created with the class, so getInstance never returns null.
     */
    private static final LogDelegate sInstance = new LogDelegate();

    public static LogDelegate getInstance() {
        return sInstance;
    }

    public void verbose(final String msg) {
        Log.v(TAG, msg);
    }

    public void debug(final String msg) {
        Log.d(TAG, msg);
    }

    public void warn(final String msg) {
        Log.w(TAG, msg);
    }

    public void error(final String msg) {
        Log.e(TAG, msg);
    }
}
