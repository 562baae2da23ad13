/*
 * Passes messages to a LogDelegate, but only while enabled. Logging starts disabled, so every call
 * is dropped until setEnabled(true) is called. getInstance lazily builds one shared Logger that
 * uses the default delegate, and the public constructor lets callers supply their own delegate.
 */
package app.logging;

import java.util.Locale;

public class Logger {
    /**
     * volatile makes sure the double-checked locking in getInstance publishes a fully built
     * Logger.
     */
    private static volatile Logger sInstance;
    private final LogDelegate mDelegate;
    private boolean mEnabled = false;

    public Logger(final LogDelegate delegate) {
        // A null delegate falls back to the shared LogDelegate instance.
        this.mDelegate = (delegate != null) ? delegate : LogDelegate.getInstance();
    }

    private Logger() {
        this(null);
    }

    public static Logger getInstance() {
        if (sInstance == null) {
            synchronized (Logger.class) {
                // Checked again inside the lock, so two threads racing past the first check still
                // create only one Logger.
                if (sInstance == null) {
                    sInstance = new Logger();
                }
            }
        }
        return sInstance;
    }

    public void verbose(final String msg) {
        if (this.mEnabled) {
            this.mDelegate.verbose(msg);
        }
    }

    public void verboseFormat(final String msg, final Object... args) {
        if (this.mEnabled) {
            // Formatting happens only when logging is enabled, so disabled calls skip that cost.
            // Locale.ENGLISH keeps the output the same on every device locale, for example "%.1f"
            // with 2.5 always gives "2.5".
            final String formatted = String.format(Locale.ENGLISH, msg, args);
            this.mDelegate.verbose(formatted);
        }
    }

    public void debug(final String msg) {
        if (this.mEnabled) {
            this.mDelegate.debug(msg);
        }
    }

    public void debugFormat(final String msg, final Object... args) {
        if (this.mEnabled) {
            final String formatted = String.format(Locale.ENGLISH, msg, args);
            this.mDelegate.debug(formatted);
        }
    }

    public void warn(final String msg) {
        if (this.mEnabled) {
            this.mDelegate.warn(msg);
        }
    }

    public void warnFormat(final String msg, final Object... args) {
        if (this.mEnabled) {
            final String formatted = String.format(Locale.ENGLISH, msg, args);
            this.mDelegate.warn(formatted);
        }
    }

    public boolean isEnabled() {
        return this.mEnabled;
    }

    public void setEnabled(final boolean enabled) {
        this.mEnabled = enabled;
    }

    public void error(final String msg) {
        if (this.mEnabled) {
            this.mDelegate.error(msg);
        }
    }

    public void errorFormat(final String msg, final Object... args) {
        if (this.mEnabled) {
            final String formatted = String.format(Locale.ENGLISH, msg, args);
            this.mDelegate.error(formatted);
        }
    }
}
