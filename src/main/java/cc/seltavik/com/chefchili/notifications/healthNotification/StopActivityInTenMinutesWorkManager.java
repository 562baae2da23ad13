/*
 * Worker whose constructor turns the input titles into a broadcast PendingIntent for
 * TenMinuteStopActivityReceiver and whose doWork sends it.
 */
package cc.seltavik.com.chefchili.notifications.healthNotification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import cc.seltavik.com.chefchili.utils.AppUtils;

/**
 * Builds a broadcast PendingIntent for TenMinuteStopActivityReceiver in the constructor and sends
 * it when the work runs, ten minutes after the reminder that queued it.
 */
public class StopActivityInTenMinutesWorkManager extends Worker {
    private final PendingIntent pendingIntent;

    public StopActivityInTenMinutesWorkManager(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        Bundle extras = new Bundle();
        extras.putString("title", params.getInputData().getString("title"));
        extras.putString("title_english", params.getInputData().getString("title_english"));

        Intent intent = new Intent(context, TenMinuteStopActivityReceiver.class);
        intent.putExtras(extras);
        // Built in the constructor from the input data, with request code 0; a missing title key
        // is carried as a null extra.
        pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                AppUtils.getPendingIntentFlags()
        );

    }

    @Override
    public Result doWork() {
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            // CanceledException means the PendingIntent was cancelled; failure stops this work
            // without a retry, since only Result.retry asks WorkManager to retry.
            return Result.failure();
        }
        return Result.success();
    }
}
