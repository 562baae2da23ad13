// Stand-in for Google Fit's RecordingClient (not served by Maven Central): subscriptions are
// accepted, but no device records anything here.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class RecordingClient {
    static final RecordingClient INSTANCE = new RecordingClient();

    private RecordingClient() {
    }

    public Task<Void> subscribe(DataType dataType) {
        return Tasks.forResult(null);
    }
}
