// Stand-in for Google Fit's Fitness (not served by Maven Central): there is no fitness device or
// Google Fit account here, so the clients read only the data that a caller (such as a test) has
// inserted through HistoryClient.insertData.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Fitness {
    private Fitness() {
    }

    /**
     * The account is ignored: every account shares one client and its data.
     */
    public static HistoryClient getHistoryClient(Context context, GoogleSignInAccount account) {
        return HistoryClient.INSTANCE;
    }

    public static RecordingClient getRecordingClient(Context context, GoogleSignInAccount account) {
        return RecordingClient.INSTANCE;
    }
}
