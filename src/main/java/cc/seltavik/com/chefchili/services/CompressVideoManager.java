/*
 * Worker that reports fixed progress values over about 24 seconds without touching any file:
 * compress 0, then 100 after 10 s, upload 0 after 2 s more, and upload 100 after 12 s more.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class CompressVideoManager extends Worker {
    public CompressVideoManager(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        // Progress Data is replaced whole on each call, so after the upload_progress update,
        // observers no longer see compress_progress.
        setProgressAsync(new Data.Builder().putInt("compress_progress", 0).build());
    }

    @Override
    public Result doWork() {
        try {
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            // Interruption is ignored
        }
        setProgressAsync(new Data.Builder().putInt("compress_progress", 100).build());
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // Interruption is ignored
        }
        setProgressAsync(new Data.Builder().putInt("upload_progress", 0).build());
        try {
            Thread.sleep(12000);
        } catch (InterruptedException e) {
            // Interruption is ignored
        }
        setProgressAsync(new Data.Builder().putInt("upload_progress", 100).build());
        // Success is returned even if a sleep was interrupted.
        return Result.success();
    }
}
