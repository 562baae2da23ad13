package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import java.util.ArrayList;
import java.util.List;

import cc.seltavik.com.chefchili.utils.AppUtils;

/**
 * Applies a data update sent by push message to the recipe database (filesDir/chefchili.db): the
 * statements of "intent_fcm_update_data_body_str" run in one transaction. When they all ran, the
 * install subscribes to the topic of the next update ("intent_fcm_next_ready_topic") and the
 * message ("intent_fcm_message_str") is shown.
 */
public class FcmUpdateDbIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String message = intent.getStringExtra("intent_fcm_message_str");
        String body = intent.getStringExtra("intent_fcm_update_data_body_str");
        String nextTopic = intent.getStringExtra("intent_fcm_next_ready_topic");
        // Without a body nothing happens: no statements, no next topic and no message.
        if (!AppUtils.hasText(body)) {
            return;
        }
        try {
            // OPEN_READWRITE does not create the file, so a missing database throws and ends in
            // the catch.
            SQLiteDatabase database = SQLiteDatabase.openDatabase(getFilesDir() + "/chefchili.db", null, SQLiteDatabase.OPEN_READWRITE);
            try {
                database.beginTransaction();
                for (String statement : splitStatements(body)) {
                    database.execSQL(statement);
                }
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure the next topic is not subscribed and no message is shown.
            return;
        }
        if (AppUtils.hasText(nextTopic)) {
            FcmIntentService.subscribeTopic(nextTopic);
        }
        if (AppUtils.hasText(message)) {
            AppUtils.showNotification(this, message, 1032, 0, false);
        }
    }

    // Splits at each ';' that is outside a quoted string; blank pieces are dropped.
    private static List<String> splitStatements(String body) {
        List<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false;
        for (char c : body.toCharArray()) {
            // A doubled quote toggles twice and leaves the state unchanged. For example, "INSERT
            // INTO t VALUES('a;b');UPDATE t SET x=1" splits into two statements.
            if (c == '\'') {
                quoted = !quoted;
            }
            if (c == ';' && !quoted) {
                statements.add(current.toString());
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        statements.add(current.toString());
        statements.removeIf(s -> s.trim().isEmpty());
        return statements;
    }
}
