package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

/**
 * Registers this install for push messages when a new token is issued or none was made yet:
 * fetches the token, keeps it, marks "fcm_token_generated_new" and subscribes a signed-in user to
 * the topic of their own id, on which likes, comments and replies reach them.
 */
public class FcmRegistrationIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        SharedPreferences prefs = GlobalApplication.getPreferences(this);
        try {
            // Tasks.await blocks this worker thread until the token arrives. It throws if called
            // on the main thread.
            String token = Tasks.await(FirebaseMessaging.getInstance().getToken());
            prefs.edit().putString("fcm_token", token).putBoolean("fcm_token_generated_new", true).apply();
            String userId = FirestoreHelper.getCurrentUserId();
            if (userId != null) {
                FcmIntentService.subscribeTopic(userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
