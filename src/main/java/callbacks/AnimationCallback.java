package callbacks;

/**
 * Told when an AppUtils view animation starts and ends.
 */
public interface AnimationCallback {
    /**
     * For each animation, start is reported before end.
     */
    void onAnimationStart();
    void onAnimationEnd();
}
