/*
 * Turns incoming Firebase Cloud Messaging messages into localized Android notifications, and
 * offers static helpers to subscribe to topics and to post a topic message. onMessageReceived
 * routes on the data "title". Known titles are parsed from "$"- or "@"-separated tokens into
 * resource strings and shown through showStatusNotification or showChannelNotification. Messages
 * without a title either show an entity notification, or use the "gcmdata" JSON to fill the
 * instance fields that showMessageNotification reads, or hand a data query to
 * FcmUpdateDbIntentService. prefs and prefsEditor are set at the start of onMessageReceived and
 * must be in place before any show method runs, because those methods write to them.
 * postTopicNotification sends the same data-only "title"/"content" shape that the title branch
 * parses.
 */
package cc.seltavik.com.chefchili.notifications.fcmNotification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.ma.cc.soups.R;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import app.startup.ApiKeyFetchTask;

import compat.ChannelSupport;
import compat.NotificationChannels;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmIntentService extends FirebaseMessagingService {

    /**
     * Log tag used for every Log.d call in onMessageReceived.
     */
    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Per-message state, filled from the "gcmdata" JSON and then read by showMessageNotification,
     * so the parse must finish before that call. All of these except table are reset before each
     * parse. In this class notificationId is only ever "27", and it is parsed to an int to serve
     * as the notify id.
     */
    private String message, packageName = "", entity, imageUrl, notificationId = "27", table = "", dataQuery = "", topicReady = "";

    /**
     * Assigned on every onMessageReceived call. The status and channel notification methods use it
     * to read and store the running notification counter and the channel-shown flag.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;


    /**
     * Holds the bitmap last decoded for a big-picture notification; it is overwritten on each
     * image download.
     */
    private Bitmap largeIcon;
    /**
     * Fetched again inside each show method before it is used, so it is never read before it has
     * been assigned.
     */
    private NotificationManager notificationManager;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Runs before any getResources() string lookup in this method, so the lookups below
        // resolve against whatever AppUtils.applySavedLocale sets on this context.
        AppUtils.applySavedLocale(this);

        JSONObject data;


        Log.d(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // Both values must be set before any branch below, because resetChannelStatus,
        // showStatusNotification and showChannelNotification all use prefs or prefsEditor.
        prefs = GlobalApplication.getPreferences(this);
        prefsEditor = prefs.edit();

        // Routing keys off the data payload's "title", not the notification payload. A missing
        // title sends the message to the entity or "gcmdata" handling further down.
        String title = remoteMessage.getData().get("title");

        if(title!=null) {
            Log.d(TAG, "Notification message title: " + title);

            // Broadcast message shown to everyone. Text comes from data "content", or else from
            // the notification body. It opens the splash screen with intentForChannel false.
            if(title.equalsIgnoreCase("Global")) {
                String content = remoteMessage.getData().get("content");

                if(content==null) {
                    content = remoteMessage.getNotification().getBody();
                }

                showChannelNotification("", content, "", false);
            }
            else if(title.equalsIgnoreCase("Channel Verification Status") || title.equalsIgnoreCase("Post Verification Status")
                    || title.equalsIgnoreCase("Follower") || title.equalsIgnoreCase("Future Changes") || title.equalsIgnoreCase("Post Like Comment Reply")) {
                // These titles concern the signed-in user. With no current user id the message is
                // dropped and no notification is posted.
                if (FirestoreHelper.getCurrentUserId() != null) {
                    if (title.equalsIgnoreCase("Channel Verification Status")) {

                        //Reset the All Channel status sharedpreference
                        String userId = FirestoreHelper.getCurrentUserId();
                        // Channel status in preferences is reset before the content is parsed. It
                        // is reset a second time further down when the "Has Been Verified" token
                        // is present.
                        FirestoreHelper.resetChannelStatus(userId, prefs, prefsEditor, null);

                        String content = remoteMessage.getData().get("content");
                        // The content is a "$"-separated list of status tokens
                        if(content.contains("$")) {
                            String contentMsg = "";

                            // "$" is a regex end anchor, so it is escaped. split also drops
                            // trailing empty strings, so "a$b$" gives two tokens.
                            String[] contentSplitArr = content.split("\\$");

                            // Copy of the tokens. The loop reads from both this list and
                            // contentSplitArr using the same index, so the two must stay aligned.
                            ArrayList<String> contentArrayList = new ArrayList<>();
                            for (String s : contentSplitArr) {
                                contentArrayList.add(s);
                            }

                            for (int i = 0; i < contentArrayList.size(); i++) {
                                // Worked example: "x$Vegan World$Has not been verified$Images
                                // Invalid$Edit Resubmit" builds your_food_channel + "
                                // 'vegan_world' " + not_been_verified_due_to + ", " +
                                // invalid_image_final_msg + ". " + edit_and_repost. The text of
                                // token 0 is never read.
                                if (i == 0) {
                                    contentMsg = contentMsg.concat(getResources().getString(R.string.your_food_channel));
                                }
                                else if (i == 1) {
                                    // Token 1 is the channel name. Six known English names are
                                    // matched after trimming and replaced by localized resource
                                    // strings. Any other name is quoted exactly as received,
                                    // without trimming.
                                    if(contentSplitArr[i].toString().trim().equalsIgnoreCase("Salad Mania")) {
                                        contentMsg = contentMsg.concat(" ").concat("'").concat(getResources().getString(R.string.channel_name_salad_mania)).concat("'").concat(" ");
                                    }
                                    else if(contentSplitArr[i].toString().trim().equalsIgnoreCase("Vegan World")) {
                                        contentMsg = contentMsg.concat(" ").concat("'").concat(getResources().getString(R.string.channel_name_vegan_world)).concat("'").concat(" ");
                                    }
                                    else if(contentSplitArr[i].toString().trim().equalsIgnoreCase("Cheat With Keto")) {
                                        contentMsg = contentMsg.concat(" ").concat("'").concat(getResources().getString(R.string.channel_name_cheat_with_keto)).concat("'").concat(" ");
                                    }
                                    else if(contentSplitArr[i].toString().trim().equalsIgnoreCase("Fit Bytes")) {
                                        contentMsg = contentMsg.concat(" ").concat("'").concat(getResources().getString(R.string.channel_name_fit_bytes)).concat("'").concat(" ");
                                    }
                                    else if(contentSplitArr[i].toString().trim().equalsIgnoreCase("Adios Diabetes")) {
                                        contentMsg = contentMsg.concat(" ").concat("'").concat(getResources().getString(R.string.channel_name_adios_diabetes)).concat("'").concat(" ");
                                    }
                                    else if(contentSplitArr[i].toString().trim().equalsIgnoreCase("African Delights")) {
                                        contentMsg = contentMsg.concat(" ").concat("'").concat(getResources().getString(R.string.channel_name_african_delights)).concat("'").concat(" ");
                                    }
                                    else {
                                        contentMsg = contentMsg.concat(" ").concat("'").concat(contentSplitArr[i].toString()).concat("'").concat(" ");
                                    }
                                }
                                else {
                                    // Status tokens from index 2 onward are matched
                                    // case-insensitively but not trimmed. Unrecognized tokens add
                                    // nothing. Rejection reasons are joined with ", " and the
                                    // resubmit hint with ". ".
                                    if("Has Been Verified".equalsIgnoreCase(contentArrayList.get(i).toString())) {
                                        contentMsg = contentMsg.concat(getResources().getString(R.string.has_been_verified));

                                        // An approval logs an analytics event and resets the
                                        // stored channel status again, after the reset done at the
                                        // start of this branch.
                                        AnalyticsTracker.getInstance(this).logEvent("Channel create approved");
                                        FirestoreHelper.resetChannelStatus(FirestoreHelper.getCurrentUserId(), prefs, prefsEditor, null);
                                    }
                                    else if("Has not been verified".equalsIgnoreCase(contentArrayList.get(i).toString())) {
                                        contentMsg = contentMsg.concat(getResources().getString(R.string.not_been_verified_due_to));
                                    }
                                    else if("Images Invalid".equalsIgnoreCase(contentArrayList.get(i).toString())) {
                                        contentMsg = contentMsg.concat(", ").concat(getResources().getString(R.string.invalid_image_final_msg));
                                    }
                                    else if("Videos Invalid".equalsIgnoreCase(contentArrayList.get(i).toString())) {
                                        contentMsg = contentMsg.concat(", ").concat(getResources().getString(R.string.invalid_video_final_msg));
                                    }
                                    else if("Caption Invalid".equalsIgnoreCase(contentArrayList.get(i).toString())) {
                                        contentMsg = contentMsg.concat(", ").concat(getResources().getString(R.string.invalid_caption_final_msg));
                                    }
                                    else if("Invalid Channel Name".equalsIgnoreCase(contentArrayList.get(i).toString())) {
                                        contentMsg = contentMsg.concat(", ").concat(getResources().getString(R.string.invalid_channel_name_final_msg_notification));
                                    }
                                    else if("Invalid Channel Description".equalsIgnoreCase(contentArrayList.get(i).toString())) {
                                        contentMsg = contentMsg.concat(", ").concat(getResources().getString(R.string.invalid_channel_description_final_msg_notification));
                                    }
                                    else if("Invalid Profile".equalsIgnoreCase(contentArrayList.get(i).toString())) {
                                        contentMsg = contentMsg.concat(", ").concat(getResources().getString(R.string.invalid_profile_final_msg));
                                    }
                                    else if("Invalid Cover".equalsIgnoreCase(contentArrayList.get(i).toString())) {
                                        contentMsg = contentMsg.concat(", ").concat(getResources().getString(R.string.invalid_cover_final_msg));
                                    }
                                    else if("Edit Resubmit".equalsIgnoreCase(contentArrayList.get(i).toString())) {
                                        contentMsg = contentMsg.concat(". ").concat(getResources().getString(R.string.edit_and_repost));
                                    }
                                }
                            }

                            showStatusNotification(title, contentMsg);
                        }
                    } else if (title.equalsIgnoreCase("Post Verification Status")) {

                        String content = remoteMessage.getData().get("content");
                        // Content with "$" lists rejection tokens. Content without "$" is treated
                        // as an approval, handled in the else branch below.
                        if(content.contains("$")) {
                            String contentMsg = "";
                            String[] contentSplitArr = content.split("\\$");

                            for(int i=0; i<contentSplitArr.length; i++) {
                                // Token 0 gets no separator and only four tokens are recognized
                                // there, so "Edit Resubmit" in first place adds nothing. Example:
                                // "Post Not Verified$Caption Invalid$Edit Resubmit" gives
                                // post_not_verified_due_to + ", " + invalid_caption_final_msg + ".
                                // " + edit_and_repost.
                                if(i==0) {
                                    if("Post Not Verified".equalsIgnoreCase(contentSplitArr[i].toString())) {
                                        contentMsg = contentMsg.concat(getResources().getString(R.string.post_not_verified_due_to));
                                    }
                                    else if("Images Invalid".equalsIgnoreCase(contentSplitArr[i].toString())) {
                                        contentMsg = contentMsg.concat(getResources().getString(R.string.invalid_image_final_msg));
                                    }
                                    else if("Videos Invalid".equalsIgnoreCase(contentSplitArr[i].toString())) {
                                        contentMsg = contentMsg.concat(getResources().getString(R.string.invalid_video_final_msg));
                                    }
                                    else if("Caption Invalid".equalsIgnoreCase(contentSplitArr[i].toString())) {
                                        contentMsg = contentMsg.concat(getResources().getString(R.string.invalid_caption_final_msg));
                                    }
                                }
                                else {
                                    if("Post Not Verified".equalsIgnoreCase(contentSplitArr[i].toString())) {
                                        contentMsg = contentMsg.concat(", ").concat(getResources().getString(R.string.post_not_verified_due_to));
                                    }
                                    else if("Images Invalid".equalsIgnoreCase(contentSplitArr[i].toString())) {
                                        contentMsg = contentMsg.concat(", ").concat(getResources().getString(R.string.invalid_image_final_msg));
                                    }
                                    else if("Videos Invalid".equalsIgnoreCase(contentSplitArr[i].toString())) {
                                        contentMsg = contentMsg.concat(", ").concat(getResources().getString(R.string.invalid_video_final_msg));
                                    }
                                    else if("Caption Invalid".equalsIgnoreCase(contentSplitArr[i].toString())) {
                                        contentMsg = contentMsg.concat(", ").concat(getResources().getString(R.string.invalid_caption_final_msg));
                                    }
                                    else if("Edit Resubmit".equalsIgnoreCase(contentSplitArr[i].toString())) {
                                        contentMsg = contentMsg.concat(". ").concat(getResources().getString(R.string.edit_and_repost));
                                    }
                                }
                            }

                            showStatusNotification(title, contentMsg);
                        }
                        else {
                            // Any content without "$" is shown as approval text, and the approval
                            // is logged to analytics.
                            String contentMsg = getResources().getString(R.string.post_approve_message);
                            AnalyticsTracker.getInstance(this).logEvent("Post create approved");

                            showStatusNotification(title, contentMsg);
                        }
                    } else if (title.equalsIgnoreCase("Follower")) {
                        String content = remoteMessage.getData().get("content");
                        // Token 0 names the channel, localized the same way as in the verification
                        // branch. Every later token appends uploaded_new_post whatever its text.
                        // Example: "Fit Bytes$p" gives "'fit_bytes' " + uploaded_new_post, while
                        // "Fit Bytes$p$q" appends it twice.
                        if(content.contains("$")) {
                            String contentMsg = "";
                            String[] contentSplitArr = content.split("\\$");
                            for(int i=0; i<contentSplitArr.length; i++) {
                                if(i==0) {
                                    if(contentSplitArr[i].toString().trim().equalsIgnoreCase("Salad Mania")) {
                                        contentMsg = contentMsg.concat("'").concat(getResources().getString(R.string.channel_name_salad_mania)).concat("'").concat(" ");
                                    }
                                    else if(contentSplitArr[i].toString().trim().equalsIgnoreCase("Vegan World")) {
                                        contentMsg = contentMsg.concat("'").concat(getResources().getString(R.string.channel_name_vegan_world)).concat("'").concat(" ");
                                    }
                                    else if(contentSplitArr[i].toString().trim().equalsIgnoreCase("Cheat With Keto")) {
                                        contentMsg = contentMsg.concat("'").concat(getResources().getString(R.string.channel_name_cheat_with_keto)).concat("'").concat(" ");
                                    }
                                    else if(contentSplitArr[i].toString().trim().equalsIgnoreCase("Fit Bytes")) {
                                        contentMsg = contentMsg.concat("'").concat(getResources().getString(R.string.channel_name_fit_bytes)).concat("'").concat(" ");
                                    }
                                    else if(contentSplitArr[i].toString().trim().equalsIgnoreCase("Adios Diabetes")) {
                                        contentMsg = contentMsg.concat("'").concat(getResources().getString(R.string.channel_name_adios_diabetes)).concat("'").concat(" ");
                                    }
                                    else if(contentSplitArr[i].toString().trim().equalsIgnoreCase("African Delights")) {
                                        contentMsg = contentMsg.concat("'").concat(getResources().getString(R.string.channel_name_african_delights)).concat("'").concat(" ");
                                    }
                                    else {
                                        contentMsg = contentMsg.concat("'").concat(contentSplitArr[i].toString()).concat("'").concat(" ");
                                    }
                                }
                                else {
                                    contentMsg = contentMsg.concat(getResources().getString(R.string.uploaded_new_post));
                                }
                            }

                            // Opens the splash screen with intentForChannel true and an empty sub
                            // text. Content without "$" shows nothing.
                            showChannelNotification("", contentMsg, "", true);
                        }
                    } else if (title.equalsIgnoreCase("Future Changes")) {
                        String contentMsg = "";

                        String content = remoteMessage.getData().get("content");
                        // Six fixed content values map to approval or rejection messages. Any
                        // other value leaves contentMsg empty, and a status notification with
                        // empty text is still posted.
                        if(content.toString().equalsIgnoreCase("Description Approved")) {
                            contentMsg = getResources().getString(R.string.msg_approved_description);
                        }
                        else if(content.equalsIgnoreCase("Description Rejected")) {
                            contentMsg = getResources().getString(R.string.msg_rejected_description);
                        }
                        else if(content.equalsIgnoreCase("Profile Approved")) {
                            contentMsg = getResources().getString(R.string.msg_approved_profile);
                        }
                        else if(content.equalsIgnoreCase("Profile Rejected")) {
                            contentMsg = getResources().getString(R.string.msg_rejected_profile_photo);
                        }
                        else if(content.equalsIgnoreCase("Cover Approved")) {
                            contentMsg = getResources().getString(R.string.msg_approved_cover);
                        }
                        else if(content.equalsIgnoreCase("Cover Rejected")) {
                            contentMsg = getResources().getString(R.string.msg_rejected_cover_photo);
                        }

                        showStatusNotification(title, contentMsg);
                    }
                    else if (title.equalsIgnoreCase("Post Like Comment Reply")) {
                        String content = remoteMessage.getData().get("content");
                        // Content has the form "type@channel name". '@' is not a regex
                        // metacharacter, so it needs no escaping. Tokens after index 1 are
                        // ignored.
                        String arr[] = content.split("@");

                        String type = arr[0];
                        String channelFullName = arr[1];
                        String channelName = channelFullName;
                        String msg = "";



                        // Only the six known channel names are localized. Any other name is used
                        // as received, untrimmed.
                        if(channelFullName.toString().trim().equalsIgnoreCase("Salad Mania")) {
                            channelName = getResources().getString(R.string.channel_name_salad_mania);
                        }
                        else if(channelFullName.trim().equalsIgnoreCase("Vegan World")) {
                            channelName = getResources().getString(R.string.channel_name_vegan_world);
                        }
                        else if(channelFullName.trim().equalsIgnoreCase("Cheat With Keto")) {
                            channelName = getResources().getString(R.string.channel_name_cheat_with_keto);
                        }
                        else if(channelFullName.trim().equalsIgnoreCase("Fit Bytes")) {
                            channelName = getResources().getString(R.string.channel_name_fit_bytes);
                        }
                        else if(channelFullName.trim().equalsIgnoreCase("Adios Diabetes")) {
                            channelName = getResources().getString(R.string.channel_name_adios_diabetes);
                        }
                        else if(channelFullName.trim().equalsIgnoreCase("African Delights")) {
                            channelName = getResources().getString(R.string.channel_name_african_delights);
                        }

                        // Example: "Like@Vegan World" gives the localized vegan_world name + " " +
                        // msg_user_has_liked_on_channel_post. An unknown type leaves msg empty,
                        // and a notification with empty text is still shown.
                        if(type.equalsIgnoreCase("Comment")) {
                            msg = channelName + " "+getResources().getString(R.string.msg_user_has_commented_on_channel_post);
                        }
                        else if(type.equalsIgnoreCase("Like")) {
                            msg = channelName +" "+getResources().getString(R.string.msg_user_has_liked_on_channel_post);
                        }
                        else if(type.equalsIgnoreCase("Reply")) {
                            msg = channelName +" "+getResources().getString(R.string.msg_user_has_replied_on_channel_post);
                        }
                        else if(type.equalsIgnoreCase("Like Comment")) {
                            msg = channelName +" "+getResources().getString(R.string.msg_user_has_liked_on_channel_post_comment);
                        }
                        else if(type.equalsIgnoreCase("Follower")) {
                            msg = channelName +" "+getResources().getString(R.string.msg_user_has_started_following_your_channel);
                        }
                        else if(type.equalsIgnoreCase("Comment Edit")) {
                            msg = channelName + " "+getResources().getString(R.string.msg_user_has_edited_commented_on_channel_post);
                        }
                        else if(type.equalsIgnoreCase("Reply Edit")) {
                            msg = channelName +" "+getResources().getString(R.string.msg_user_has_edited_reply_on_channel_post_comment);
                        }


                        showChannelNotification("", msg, "", true);
                    }
                }
            }
        }
        else {
            String newEntity = "", defaultEntity = "";
            // Entity message. The notification body becomes the displayed text, and the
            // "newentity" value travels as the entityId extra.
            if (remoteMessage.getData().containsKey("newentity")) {
                newEntity = remoteMessage.getData().get("newentity");
                defaultEntity = remoteMessage.getNotification().getBody();

                showEntityNotification(defaultEntity, newEntity);

            } else {
                data = null;
                // "gcmdata" carries a JSON string. If it is missing or cannot be parsed, data
                // stays null and nothing further happens for this message.
                String dataBody = remoteMessage.getData().get("gcmdata");
                try {
                    data = dataBody != null ? new JSONObject(dataBody) : null;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

                if (data != null) {
                    // Fields are cleared so that values from an earlier message on this service
                    // instance are not reused. Each getString below throws JSONException for a
                    // missing key, so an absent key simply leaves its reset value.
                    message = "";
                    imageUrl = "";
                    notificationId = "27";
                    packageName = "";
                    entity = null;
                    dataQuery = "";
                    topicReady = "";

                    try {
                        message = data.getString("message");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        imageUrl = data.getString("image");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        packageName = data.getString("package");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        entity = data.getString("entity");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Unlike the other fields, table is overwritten only by a non-blank value
                        // and is not reset first, so it keeps the last non-blank value it
                        // received.
                        if (data.getString("table") != null && !data.getString("table").trim().equalsIgnoreCase("")) {
                            table = data.getString("table");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        dataQuery = data.getString("dataquery");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        topicReady = data.getString("topic_ready");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The two routes are exclusive. A non-blank dataquery hands the work off and
                    // shows no notification here. Otherwise a notification is shown only when
                    // message is non-blank.
                    if (dataQuery != null && !dataQuery.trim().equalsIgnoreCase("")) {
                        try {
                            Intent updateDbIntent = new Intent();
                            updateDbIntent.putExtra("intent_fcm_message_str", message);
                            updateDbIntent.putExtra("intent_fcm_update_data_body_str", dataQuery);
                            updateDbIntent.putExtra("intent_fcm_next_ready_topic", topicReady);
                            updateDbIntent.putExtra("imageName", imageUrl);
                            // Queues work for FcmUpdateDbIntentService under job id 1032.
                            // JobIntentService requires the same job id every time work is
                            // enqueued for a given service class, and 1031 is used for the
                            // registration service.
                            JobIntentService.enqueueWork(getApplicationContext(), FcmUpdateDbIntentService.class,
                                    1032, updateDbIntent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (message != null && !message.trim().equalsIgnoreCase("")) {
                            try {
                                showMessageNotification();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // The token itself is not passed on. The registration service gets an empty Intent under
        // job id 1031.
        JobIntentService.enqueueWork(this, FcmRegistrationIntentService.class, 1031, new Intent());
    }

    /**
     * Builds and posts the notification for a "gcmdata" message from the instance fields set in
     * onMessageReceived. The tap target depends on package and entity. Examples: own package with
     * entity "e" opens createEntityIntent("e"). An installed other package gets its launch intent
     * plus the "entity" extra. An other package that is not installed, or has no entity, opens its
     * store details page. A blank package with an entity opens the entity intent. Anything else
     * gets an empty Intent.
     */
    private void showMessageNotification() {
        notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent;
        PackageManager pm = getApplicationContext().getPackageManager();

        try {
            Intent mIntent = pm.getLaunchIntentForPackage(packageName);
            // Both of the first two branches need a launch intent and a non-blank entity. They
            // differ only in whether packageName equals this app's own package.
            if (mIntent != null && packageName != null && !packageName.equalsIgnoreCase("") && getPackageName().equalsIgnoreCase(packageName) && entity != null && !entity.equalsIgnoreCase("")) {
                notificationIntent = createEntityIntent(entity);
            } else if (mIntent != null && packageName != null && !packageName.equalsIgnoreCase("") && getPackageName().equalsIgnoreCase(packageName) == false && entity != null && !entity.equalsIgnoreCase("")) {
                notificationIntent = pm.getLaunchIntentForPackage(packageName);
                notificationIntent.putExtra("entity", entity);
            } else if (packageName != null && !packageName.equalsIgnoreCase("") && getPackageName().equalsIgnoreCase(packageName) == false) {
                notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                        + packageName));
            } else if (entity != null && !entity.equalsIgnoreCase("")) {
                notificationIntent = createEntityIntent(entity);
            } else {
                notificationIntent = new Intent();
            }
        } catch (Exception e) {
            // If resolving the launch intent throws, the target falls back to the entity intent
            // when there is an entity, or to an empty Intent otherwise.
            if (entity != null && !entity.equalsIgnoreCase("")) {
                notificationIntent = createEntityIntent(entity);
            } else {
                notificationIntent = new Intent();
            }
        }

        // Added on every path, including the store-page ACTION_VIEW intent.
        notificationIntent.putExtra("fromGcm", true);

        // Request code 0 is shared by every PendingIntent in this class. Extras do not count
        // toward Intent equality, so how extras from earlier notifications are treated depends on
        // AppUtils.getPendingIntentFlags.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(),
                0, notificationIntent, AppUtils.getPendingIntentFlags());

        // Channels are required from Android O on, and the builder's channel id must match the id
        // created here. Creating a channel with an existing id only updates its name and
        // description, so repeating it for every notification keeps any settings the user has
        // changed.
        if (AppUtils.isOreoOrLater()) {
            ChannelSupport.ensureSupported();
            NotificationChannel mChannel = NotificationChannels.create("chefchili_app_notifications",
                    getResources().getString(R.string.app_name) + " App Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("General app Notifications");
            mChannel.enableLights(true);
            mChannel.setLightColor(getApplicationContext().getResources().getColor(R.color.headerColor));
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        Notification n;
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext(), "chefchili_app_notifications");

        // With an image, the picture is downloaded synchronously right here before the
        // notification is built.
        if (AppUtils.hasText(imageUrl)) {

            NotificationCompat.BigPictureStyle bigPicStyle = new NotificationCompat.BigPictureStyle();
            bigPicStyle.setSummaryText(message);
            try {
                URL url = new URL(imageUrl);
                // FirebasePerfUrlConnection.getContent fetches the URL with performance
                // instrumentation. If the bytes cannot be decoded, decodeStream returns null. An
                // IOException leaves the style with only its summary text.
                largeIcon = BitmapFactory.decodeStream((InputStream) FirebasePerfUrlConnection.getContent(url));

                bigPicStyle.bigPicture(largeIcon);
            } catch (IOException e) {

                e.printStackTrace();
            }

            // The builder keeps a single style, so the later setStyle(bigPicStyle) replaces the
            // BigTextStyle. When expanded, the picture shows with message as its summary.
            n = mBuilder.setSmallIcon(AppUtils.getIconResId())
                    .setTicker(getString(R.string.app_name))
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setColor(ContextCompat.getColor(this, R.color.headerColor))
                    .setContentIntent(resultPendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(message)
                    .setStyle(bigPicStyle)
                    .build();
        } else {
            n = mBuilder.setSmallIcon(AppUtils.getIconResId())
                    .setTicker(getString(R.string.app_name))
                    .setWhen(0)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                    .setColor(ContextCompat.getColor(this, R.color.headerColor))
                    .setContentIntent(resultPendingIntent)
                    .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                    .setContentText(message)
                    .build();
        }

        n.flags = Notification.FLAG_AUTO_CANCEL;
        // Without the POST_NOTIFICATIONS grant the notification is built but never posted.
        if (ContextCompat.checkSelfPermission(
                this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // Every message and entity notification uses id 27, so a new one replaces the one
        // currently shown instead of stacking.
        notificationManager.notify(Integer.parseInt(notificationId), n);
    }

    /**
     * Shows the notification for a "newentity" message. It opens createSplashIntent(this, 1)
     * carrying fromGcm and entityId, uses the same channel as the other notifications, and posts
     * under the fixed notificationId.
     */
    private void showEntityNotification(String message, String entityId) {

        Intent notificationIntent = AppUtils.createSplashIntent(this, 1);
        notificationIntent.putExtra("fromGcm", true);
        notificationIntent.putExtra("entityId", entityId);
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                notificationIntent, AppUtils.getPendingIntentFlags());
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification not;
        notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if(AppUtils.isOreoOrLater()) {
            ChannelSupport.ensureSupported();
            NotificationChannel mChannel = NotificationChannels.create("chefchili_app_notifications",
                    getResources().getString(R.string.app_name) + " App Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("General app Notifications");
            mChannel.enableLights(true);
            mChannel.setLightColor(getApplicationContext().getResources().getColor(R.color.headerColor));
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }

        not = new NotificationCompat.Builder(getApplicationContext(), "chefchili_app_notifications")
                .setSmallIcon(AppUtils.getIconResId())
                .setTicker(getResources().getString(R.string.app_name))
                .setWhen(0)
                .setAutoCancel(true)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setColor(getApplicationContext().getResources().getColor(R.color.headerColor))
                .setContentIntent(intent)
                .setSound(uri)
                .setContentText(message)
                .build();

        notificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        not.flags = Notification.FLAG_AUTO_CANCEL;
        if (ContextCompat.checkSelfPermission(
                this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        notificationManager.notify(Integer.parseInt(notificationId), not);

    }

    /**
     * Returns createSplashIntent(..., 0) with the entity id in an "entity" extra.
     * showMessageNotification uses it for every path that targets an entity in this app.
     */
    private Intent createEntityIntent(String entity) {

        Intent notificationIntent = AppUtils.createSplashIntent(getApplicationContext(), 0);
        Bundle extras = new Bundle();
        extras.putString("entity", entity);
        notificationIntent.putExtras(extras);
        return notificationIntent;
    }

    // Status notification with the fixed "Approve Status" sub text; opens the channel screen
    private void showStatusNotification(String title, String content) {

        // Opens the splash screen with intentForChannel always true. The title parameter is never
        // put on the notification; the fixed sub text below is shown instead.
        Intent notificationIntent = AppUtils.createSplashIntent(this, 0);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("intentForChannel", true);
        // The flag is cleared while the notification is being prepared, before the permission
        // check, so it is reset even when nothing gets posted.
        prefsEditor.putBoolean("sp_intent_for_channel_shown", false).apply();
        PendingIntent intent = PendingIntent.getActivity(FcmIntentService.this, 0, notificationIntent, AppUtils.getPendingIntentFlags());
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification not;

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (AppUtils.isOreoOrLater()) {
            ChannelSupport.ensureSupported();
            NotificationChannel mChannel = NotificationChannels.create("chefchili_app_notifications", getResources().getString(R.string.app_name) + " App Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("General app Notifications");
            mChannel.enableLights(true);
            mChannel.setLightColor(getApplicationContext().getResources().getColor(R.color.headerColor));
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        not = new NotificationCompat.Builder(getApplicationContext(), "chefchili_app_notifications")
                .setSmallIcon(AppUtils.getIconResId())
                .setTicker(getResources().getString(R.string.app_name))
                .setWhen(0)
                .setAutoCancel(true)
                .setContentText(content)
                .setSubText("Approve Status")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setColor(getApplicationContext().getResources().getColor(R.color.headerColor))
                .setContentIntent(intent)
                .setSound(uri)
                .build();

        // Ids come from a counter kept in preferences: the first is 1, then 2, and so on, so
        // status notifications stack rather than replace one another. The counter is saved only
        // after notify, so a missing permission does not advance it.
        int notification_count = prefs.getInt("notification_number", 0) + 1;
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        not.flags = Notification.FLAG_AUTO_CANCEL;
        if (ContextCompat.checkSelfPermission(
                this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        notificationManager.notify(notification_count, not);
        prefsEditor.putInt("notification_number", notification_count).apply();

    }

    // Notification that opens the splash screen, optionally flagged to show the channel screen
    private void showChannelNotification(String title, String content, String subText, boolean isFroChannel) {

        // Like showStatusNotification, except the sub text is passed in and isFroChannel sets the
        // intentForChannel extra. It shares the same preference counter for notification ids.
        Intent notificationIntent = AppUtils.createSplashIntent(this, 0);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        notificationIntent.putExtra("intentForChannel", isFroChannel);
        prefsEditor.putBoolean("sp_intent_for_channel_shown", false).apply();
        PendingIntent intent = PendingIntent.getActivity(FcmIntentService.this, 0, notificationIntent, AppUtils.getPendingIntentFlags());
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        Notification not;

        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (AppUtils.isOreoOrLater()) {
            ChannelSupport.ensureSupported();
            NotificationChannel mChannel = NotificationChannels.create("chefchili_app_notifications", getResources().getString(R.string.app_name) + " App Notifications", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("General app Notifications");
            mChannel.enableLights(true);
            mChannel.setLightColor(getApplicationContext().getResources().getColor(R.color.headerColor));
            mChannel.enableVibration(true);
            notificationManager.createNotificationChannel(mChannel);
        }
        not = new NotificationCompat.Builder(getApplicationContext(), "chefchili_app_notifications")
                .setSmallIcon(AppUtils.getIconResId())
                .setTicker(getResources().getString(R.string.app_name))
                .setWhen(0)
                .setAutoCancel(true)
                .setContentText(content)
                .setSubText(subText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setColor(getApplicationContext().getResources().getColor(R.color.headerColor))
                .setContentIntent(intent)
                .setSound(uri)
                .build();

        // The counter is shared with showStatusNotification. With a stored value of 4, this
        // notification gets id 5, and 5 is stored after it is posted.
        int notification_count = prefs.getInt("notification_number", 0) + 1;
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        not.flags = Notification.FLAG_AUTO_CANCEL;
        if (ContextCompat.checkSelfPermission(
                this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        notificationManager.notify(notification_count, not);
        prefsEditor.putInt("notification_number", notification_count).apply();
    }

    /**
     * Subscribes asynchronously. Success or failure is only printed once the task completes, and
     * nothing is returned to the caller.
     */
    public static void subscribeTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(task -> FcmIntentService.onSubscribeComplete(topic, task));
    }

    // A signed-in user gets the messages sent to the topic of their own id
    public static void registerUser(FirebaseUser user) {
        // A null user means no subscription. Otherwise the topic name is the user's uid, which is
        // also the topic that postTopicNotification targets when given that uid.
        if (user != null) {
            subscribeTopic(user.getUid());
        }
    }

    /**
     * Asynchronous mirror of subscribeTopic. The result is only printed.
     */
    public static void unsubscribeTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(task -> FcmIntentService.onUnsubscribeComplete(topic, task));
    }

    /**
     * Completion callback for subscribeTopic. It prints the topic on success and the exception on
     * failure.
     */
    private static void onSubscribeComplete(String topic, Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("subscribeTopic : " + topic);
        } else {
            System.out.println("subscribeTopic : " + task.getException());
        }
    }

    /**
     * Completion callback for unsubscribeTopic. On failure the printed line includes both the
     * topic and the exception.
     */
    private static void onUnsubscribeComplete(String topic, Task<Void> task) {
        if (task.isSuccessful()) {
            System.out.println("UnsubscribeTopic : " + topic);
        } else {
            System.out.println("UnsubscribeTopic : " + topic + ": FAIL : " + task.getException());
        }
    }

    /**
     * Returns at once. A new single-thread executor runs the HTTP post off the caller's thread.
     */
    public static void sendTopicNotification(Context context, String title, String content, String topic, SharedPreferences sharedPreferences) {
        Executors.newSingleThreadExecutor().execute(() -> postTopicNotification(sharedPreferences, title, content, topic));
    }

    /**
     * Posts a data-only message to a topic over HTTPS with a 15 s connect and 10 s read timeout.
     * The payload is {"data":{"title","content"},"to":"/topics/<topic>"}. On receiving devices it
     * is routed through the title branch of onMessageReceived; for example, title "Follower" with
     * content "Salad Mania$x" shows a new-post notification.
     */
    private static void postTopicNotification(SharedPreferences sharedPreferences, String title, String content, String topic) {
        try {
            HttpsURLConnection connection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(new URL("https://fcm.googleapis.com/fcm/send").openConnection());
            connection.setReadTimeout(10000);
            connection.setConnectTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // The authorization header value comes from this preference. When it is absent, no
            // request is written on this connection.
            String serverKey = sharedPreferences.getString("sp_cloud_messaging_key", null);
            if (serverKey != null) {
                connection.setRequestProperty("authorization", "key=" + serverKey);
                connection.setRequestProperty("Content-Type", "application/json");
                JSONObject jsonObject = new JSONObject();
                JSONObject data = new JSONObject();
                data.put("title", title);
                data.put("content", content);
                jsonObject.put("data", data);
                jsonObject.put("to", "/topics/" + topic);
                // The body is written as UTF-8, and the writer and stream are closed before the
                // response is read.
                OutputStream os = new BufferedOutputStream(connection.getOutputStream());
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "utf-8"));
                writer.write(jsonObject.toString());
                writer.flush();
                writer.close();
                os.close();
                // getResponseCode sends the request and waits for the status line. Only the status
                // is printed.
                int responseCode = connection.getResponseCode();
                String responseMessage = connection.getResponseMessage();
                System.out.println("Response : " + responseCode + " : " + responseMessage);
                connection.getInputStream();
                if (responseCode == 200) {
                    System.out.println("Notification Success");
                } else {
                    System.out.println("Notification Error");
                }
            } else {
                System.out.println("Api key is missing");
                // Without a stored key, the unsent connection and the message arguments are passed
                // to SendCallback, and ApiKeyFetchTask is started with an editor on the same
                // preferences.
                ApiKeyFetchTask api = new ApiKeyFetchTask(sharedPreferences.edit(), new SendCallback(sharedPreferences, connection, title, content, topic));
                api.execute2();
            }
        } catch (IOException | JSONException e) {
            // IO and JSON failures are printed only and are not retried.
            e.printStackTrace();
        }
    }

}
