package app.listener;

import android.content.Intent;

/**
 * Asks the host to start an activity for a request code.
 */
public interface ActivityResultListener {
    /**
     * requestCode tags the request; intent is the activity to start.
     */
    void onResult(int requestCode, Intent intent);
}
