/*
 * Feeds a Logger into a LogDelegate that records each line with a level letter. Every call, plain
 * or formatted, is dropped until setEnabled(true). After that, the formatted calls must come out
 * with English separators even while the default locale is German.
 */
package app.logging;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

public class LoggerTest {

    @Test
    public void dropsUntilEnabledAndFormatsInEnglish() {
        final List<String> lines = new ArrayList<>();
        Logger logger = new Logger(new LogDelegate() {
            @Override public void verbose(String msg) { lines.add("V " + msg); }
            @Override public void debug(String msg) { lines.add("D " + msg); }
            @Override public void warn(String msg) { lines.add("W " + msg); }
            @Override public void error(String msg) { lines.add("E " + msg); }
        });

        logger.error("dropped");
        logger.debugFormat("dropped %d", 1);
        assertEquals(Collections.emptyList(), lines);

        Locale saved = Locale.getDefault();
        // Under the German locale the numbers would read 12.345 and 8,5, so the expected text
        // proves the formatting ignores the default locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            logger.setEnabled(true);
            logger.verbose("start");
            logger.warnFormat("%,d steps, %.1f km", 12345, 8.5);
            logger.errorFormat("failed %s", "sync");
        } finally {
            // Restored in finally, so a failing call cannot leave other tests running in German.
            Locale.setDefault(saved);
        }
        assertEquals(Arrays.asList("V start", "W 12,345 steps, 8.5 km", "E failed sync"), lines);
    }
}
