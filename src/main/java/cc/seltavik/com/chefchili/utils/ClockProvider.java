package cc.seltavik.com.chefchili.utils;

import java.time.ZonedDateTime;

/**
 * A span of time from start to end, such as today from midnight until now.
 */
public class ClockProvider {

    private final ZonedDateTime start;
    private final ZonedDateTime end;

    public ClockProvider(ZonedDateTime start, ZonedDateTime end) {
        this.start = start;
        this.end = end;
    }

    public ZonedDateTime getEnd() {
        return end;
    }
}
