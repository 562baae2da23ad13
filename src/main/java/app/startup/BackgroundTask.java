package app.startup;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * onPreExecute runs on the calling thread, doInBackground on a new single-thread executor, and
 * onPostExecute on the main looper.
 */
public abstract class BackgroundTask {

    private ExecutorService executor;

    protected abstract void onPreExecute();

    protected abstract void doInBackground();

    protected abstract void onPostExecute();

    // Runs instead of onPostExecute for a cancelled task; none is cancelled here yet
    protected void onCancelled() {
    }

    // Runs the work off the main thread, then posts onPostExecute to the given handler
    private void runInBackground(Handler handler) {
        doInBackground();
        handler.post(this::onPostExecute);
    }

    private void startExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        // Every execute2 call creates its own executor.
        executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> runInBackground(handler));
    }

    public void execute2() {
        onPreExecute();
        startExecutor();
    }
}
