/*
 * Static gateway between the app's screens and Firebase. Each public method builds document paths
 * with the private user, channel, post, comment, recipe and appData helpers, then sends a read, a
 * merge-set or a WriteBatch, and turns the outcome into a call on the caller's callback. Most
 * outcomes are routed through report, succeed and fail, while log covers writes nobody waits for
 * and prints only their failures. Values read back pass through intValue, longValue, textValue and
 * toCallerMap, so callers get Integer counts and zeros or empty strings instead of nulls for
 * missing fields. The sync methods near the end fetch from Firestore first, then write into the
 * local repositories on a background thread through inBackground. The guest-to-account copies test
 * isMove first and do nothing when the two ids are the same.
 */
package cc.seltavik.com.chefchili.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.SetOptions;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.UploadTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ma.cc.soups.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;

import app.callback.IntListCallback;
import app.callback.RecipeListCallback;
import app.callbacks.ActionCallback2;
import app.callbacks.ReviewVoteResultCallback;
import app.data.dao.RecipeDao;
import app.data.model.Article;
import app.data.model.Banner;
import app.data.model.BlockedUser;
import app.data.model.Contact;
import app.data.model.ContentReaction;
import app.data.model.Item;
import app.data.model.RankedItem;
import app.data.model.RecipeViewRecord;
import app.data.model.ReportedUser;
import app.data.model.RepostCount;
import app.data.model.Review;
import app.data.model.Snapshot;
import app.data.model.YogaItem;
import app.recipedb.RecipeDatabase;
import callbacks.CountCallback;
import callbacks.DocumentCallback;
import callbacks.EmailExistsCallback;
import callbacks.FailureCallback;
import callbacks.FollowersCallback;
import callbacks.ListCallback;
import callbacks.MapCallback;
import callbacks.ResultCallback;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import listener.CommentsCallback;
import listener.CountResultListener;
import listeners.ChannelCallback;
import listeners.ProfileListener;
import models.ChannelInfo;
import models.ChannelPost;
import models.Comment;
import models.LikedPostModel;
import viewmodel.SyncViewModel;
import w1.UploadCallback2;

/**
 * The app's reads and writes of its Firestore documents, its Storage files and the signed-in
 * account. Results come back through the callbacks the callers pass, on the main thread.
 * <p>
 * Where the documents live:
 * <pre>
 * users/{uid}                                  profile: user_id, user_name, user_email, user_image_url, device_id,
 *                                              is_anonymous, user_height, user_weight, user_block_status,
 *                                              user_account_delete_status, channel_interaction_done,
 *                                              filter_* (the older, shared place of the home filter)
 * users/{uid}/review_list/recipe_{id}          the user's copy of each of their reviews
 * users/{uid}/favourite_list/recipe_{id}       recipe_id, recipe_name, app_name, time_stamp
 * users/{uid}/reported_users|reported_comments|reported_reviews/{id}   what the user reported
 * users/{uid}/review_votes/recipe_{id}_{key}   the user's vote on a review
 * users/{uid}/following/{channelUid}           channels the user follows
 * users/{uid}/liked_posts/{postId}             posts the user liked, with the channel's user_id
 * users/{uid}/health/{yyyy-MM-dd}              steps_count, *_calories, steps_minutes, water_intake, sleeping_time
 * users/{uid}/yoga_monthly/{yyyyMM}            yoga_{id}: views
 * users/{uid}/diet_preferences/type_{id}       type_id, count
 * users/{uid}/app_data/{app}                   filter_allergy|cuisine|course|diet (id lists), tag_counts
 * users/{uid}/in_app_purchases/{app}           product_ids
 * recipes/recipe_{id}                          current_recipe_view_count, favourite_count
 * recipes/recipe_{id}/user_list/{uid}          reviews (user_rate, user_review, votes) and recipe media (user_photo, user_video)
 * recipes/recipe_{id}/media_votes/{uid}_{ts}   entity_id, user_id, time_stamp, user_media_vote_up|down
 * recipe_views/{yyyyMMdd|all}/recipes/recipe_{id}   recipe_id, recipe_view_count, recipe_view_time
 * ranked_lists/{trending|popular}/recipes/recipe_{id}  recipe_id, recipe_view_time, recipe_view_count, update_date
 * channels/{uid}                               user_id, user_name, channel_name, channel_description, profile_image,
 *                                              cover_image, follower_count, post_count,
 *                                              channel_status (0 in verification, 1 live, 2 sent back), edit_status
 * channels/{uid}/followers/{followerUid}
 * channels/{uid}/posts/{postTime}              post_id, caption, user_name, channel_name, tags, languages, like_count,
 *                                              comment_count, time_stamp, status (0 pending, 1 verified, 2 rejected),
 *                                              repost_messages, post_images, post_videos
 * channels/{uid}/posts/{postTime}/likes/{likerUid}
 * channels/{uid}/posts/{postTime}/comments/{commenterUid}   Comment.toMap fields, reply_channel_name, reply_channel_id
 * blocked_users/{uid or device id}             block_status
 * reports/{id}                                 every report, for moderation
 * app_config/api_keys, preparation_videos/{id}, yoga_views/yoga_{id}
 * </pre>
 * Channel photos and videos are files under user_contribution/channel_media/, recipe media under
 * getUserContributionPath.
 */
public class FirestoreHelper {

    /**
     * Storage folder of channel post files. uploadChannelMedia joins it directly with a media
     * name, so the trailing slash is what separates the folder from the file name.
     */
    private static final String CHANNEL_MEDIA_PATH = "user_contribution/channel_media/";
    /**
     * Joins the encoded media entries of one review into a single string. String.split takes it as
     * a regular expression, but '#' and '@' have no special meaning there, so it splits on this
     * exact text.
     */
    private static final String MEDIA_SEPARATOR = "#@@#";

    /**
     * Private so the class is only used through its static methods; it holds no instance state of
     * its own.
     */
    private FirestoreHelper() {
    }

    // ----- the signed-in account -----

    public static FirebaseUser getCurrentUser() {
        // Asks FirebaseAuth on every call instead of caching the user, so a sign-in or sign-out is
        // seen at once. The result is null while nobody is signed in.
        return FirebaseAuth.getInstance().getCurrentUser();
    }

    public static String getCurrentUserId() {
        // A signed-out caller gets null rather than an exception; most public methods below test
        // for this null and fail or return early before building a path.
        FirebaseUser user = getCurrentUser();
        return user == null ? null : user.getUid();
    }

    public static String getUserId() {
        // Gives the same value as getCurrentUserId.
        return getCurrentUserId();
    }

    /**
     * True for a guest, and also when nobody is signed in.
     */
    public static boolean isAnonymousUser() {
        FirebaseUser user = getCurrentUser();
        // The null test comes first, so isAnonymous() is never called on a missing user. Because
        // signed-out also counts as guest, guest-only paths run as well when no account exists.
        return user == null || user.isAnonymous();
    }

    /**
     * The account's display name; a guest without one is called "Guest".
     */
    public static String getUserDisplayName(Context context) {
        FirebaseUser user = getCurrentUser();
        // A signed-out call returns null, not the guest label.
        if (user == null) return null;
        String name = user.getDisplayName();
        // The guest label replaces the name only when the name is null or blank, the account is a
        // guest and a Context was given. A named guest keeps its name, and a non-guest without a
        // name gets the blank or null name back unchanged.
        if ((name == null || name.trim().isEmpty()) && user.isAnonymous() && context != null) {
            name = context.getString(R.string.sign_in_guest_text);
        }
        return name;
    }

    public static String getUserName(Context context) {
        // Gives the same value as getUserDisplayName.
        return getUserDisplayName(context);
    }

    public static String getCurrentUserPhotoUrl() {
        FirebaseUser user = getCurrentUser();
        // The user and its photo Uri may each be null; both are tested, so the method returns null
        // instead of throwing.
        Uri photoUrl = user == null ? null : user.getPhotoUrl();
        return photoUrl == null ? null : photoUrl.toString();
    }

    public static String getUserPhotoUrl() {
        // Gives the same value as getCurrentUserPhotoUrl.
        return getCurrentUserPhotoUrl();
    }

    public static void deleteAuthAccount(ResultCallback callback) {
        // Removes only the Firebase Auth account. The user's Firestore documents are not touched
        // here; markUserAccountDeleted flags those.
        FirebaseUser user = getCurrentUser();
        if (user == null) {
            // A signed-out call still answers the callback, through onFailure with an
            // IllegalStateException.
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        report(user.delete(), callback);
    }

    // ----- references the callers query themselves -----

    public static CollectionReference getEntityCollection(FirebaseFirestore firestore) {
        // The root collection of recipe documents. A null firestore falls back to the default
        // instance through store(), which recipe() relies on when it is passed null.
        return store(firestore).collection("recipes");
    }

    /** The recipe's list of reviews and media, one document per user. */
    public static CollectionReference getRecipeUserList(FirebaseFirestore firestore, int recipeId) {
        return recipe(firestore, recipeId).collection("user_list");
    }

    /** A user's review of a recipe, as the recipe lists it. */
    public static DocumentReference getRecipeDocument(FirebaseFirestore firestore, String userId, int recipeId) {
        // The entry is keyed by the user id alone, so a user has at most one entry per recipe, and
        // that entry holds both the review fields and the media fields.
        return getRecipeUserList(firestore, recipeId).document(userId);
    }

    /** The user's own copy of that review. */
    public static DocumentReference getRecipeUserDocument(FirebaseFirestore firestore, String userId, int recipeId) {
        // The document id is "recipe_" plus the recipe id, for example recipe_42. writeReview puts
        // the same data into this copy and into the recipe's entry.
        return store(firestore).collection("users").document(userId).collection("review_list").document("recipe_" + recipeId);
    }

    /** The vote counts of the recipe's photos and videos, one document per media entry. */
    public static CollectionReference getRecipeCountDocument(FirebaseFirestore firestore, int recipeId) {
        return recipe(firestore, recipeId).collection("media_votes");
    }

    // ----- storage -----

    public static String getUserContributionPath(boolean isImage) {
        // Both prefixes end in "/", so a caller appends the result of buildMediaFileName to get
        // the full storage path.
        return isImage ? "user_contribution/recipe_media/photos/" : "user_contribution/recipe_media/videos/";
    }

    /**
     * The user id, entity id and time joined with "_", for example "uid_42_1700000000000.jpg".
     */
    public static String buildMediaFileName(int entityId, long timestamp, boolean isImage, boolean isThumbnail) {
        // A thumbnail adds "_thumb" before the extension, for example
        // uid_42_1700000000000_thumb.jpg; the extension is .jpg for images and .mp4 for videos.
        return getCurrentUserId() + "_" + entityId + "_" + timestamp + (isThumbnail ? "_thumb" : "") + (isImage ? ".jpg" : ".mp4");
    }

    public static void uploadFileToStorage(FirebaseStorage storage, String path, File file, UploadCallback2 callback) {
        watchUpload(storage(storage).getReference().child(path).putFile(Uri.fromFile(file)), callback);
    }

    public static void uploadFile(Context context, String path, File file, UploadCallback2 callback) {
        // Uploads to the default storage instance.
        uploadFileToStorage(null, path, file, callback);
    }

    public static void uploadBytesToStorage(FirebaseStorage storage, String path, byte[] bytes, UploadCallback2 callback) {
        // The whole byte array is sent as one upload to the given path; a null storage means the
        // default instance.
        watchUpload(storage(storage).getReference().child(path).putBytes(bytes), callback);
    }

    public static void uploadFileBytes(FirebaseStorage storage, String path, byte[] bytes, UploadCallback2 callback) {
        // Same upload as uploadBytesToStorage.
        uploadBytesToStorage(storage, path, bytes, callback);
    }

    /**
     * Puts the three listeners on the same task; Task listeners registered without an executor run
     * on the main thread. A null callback turns the upload into fire-and-forget, with no progress
     * or result reported.
     */
    private static void watchUpload(UploadTask upload, UploadCallback2 callback) {
        upload.addOnProgressListener(snapshot -> {
            // Progress is skipped while the total size is still 0, which also avoids dividing by
            // zero. Multiplying by 100 before dividing keeps the percentage exact in long
            // arithmetic: 512 of 2048 bytes gives 51200 / 2048 = 25.
            if (callback != null && snapshot.getTotalByteCount() > 0)
                callback.onProgress((int) (100 * snapshot.getBytesTransferred() / snapshot.getTotalByteCount()));
        }).addOnSuccessListener(snapshot -> {
            if (callback != null) callback.onSuccess();
        }).addOnFailureListener(e -> {
            if (callback != null) callback.onFailure(e);
        });
    }

    // ----- the user's profile and status -----

    public static void saveUserDetails(FirebaseUser user, Context context, String deviceId) {
        // A null user returns without writing. The merge set changes only these fields, so height,
        // weight, block status and the other fields already in users/{uid} stay.
        if (user == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", user.getUid());
        data.put("user_name", getUserDisplayName(context));
        data.put("user_email", user.getEmail());
        data.put("user_image_url", getCurrentUserPhotoUrl());
        data.put("device_id", deviceId);
        // Stored as 1 or 0 rather than a boolean, the same encoding that markUserAnonymous and
        // saveUserProfile write.
        data.put("is_anonymous", user.isAnonymous() ? 1 : 0);
        // Milliseconds since the epoch, taken from the device clock.
        data.put("last_login_time", System.currentTimeMillis());
        log("saveUserDetails", user(user.getUid()).set(data, SetOptions.merge()));
    }

    public static void saveUserAccountInfo(String userId) {
        // A null id returns without writing. Otherwise only the id, the app's short English name
        // and the open time are merged into the user document.
        if (userId == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", userId);
        data.put("app_name", appName());
        data.put("last_open_time", System.currentTimeMillis());
        log("saveUserAccountInfo", user(userId).set(data, SetOptions.merge()));
    }

    public static void fetchLoginInfoById(String userId, MapCallback callback) {
        // The callback receives the map made by toCallerMap. That map is null when users/{userId}
        // does not exist, so the callback must accept null.
        user(userId).get().addOnSuccessListener(snapshot -> callback.onSuccess(toCallerMap(snapshot.getData())))
                .addOnFailureListener(callback::onFailure);
    }

    public static void saveUserBodyStats(float height, float weight, ResultCallback callback) {
        // A signed-out call fails through the callback without writing anything.
        String userId = getCurrentUserId();
        if (userId == null) {
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        Map<String, Object> data = new HashMap<>();
        // Height and weight are stored as floats. migrateUserBasicInfo later copies these fields
        // from a guest document when the account has none of its own.
        data.put("user_height", height);
        data.put("user_weight", weight);
        report(user(userId).set(data, SetOptions.merge()), callback);
    }

    /**
     * Stores the user's block status ("sp_user_block_status") as the user document holds it.
     */
    public static void checkUserStatus(String userId, Context context, SharedPreferences.Editor editor, ResultCallback callback) {
        user(userId).get().addOnSuccessListener(snapshot -> {
            // intValue turns a missing field into 0, so a missing user document, or one without
            // user_block_status, stores 0. apply() changes the in-memory preferences at once and
            // writes them to disk later.
            editor.putInt("sp_user_block_status", intValue(snapshot.get("user_block_status"))).apply();
            if (callback != null) callback.onSuccess();
        }).addOnFailureListener(e -> fail(callback, e));
    }

    /**
     * A user is blocked when the blocked list names their account or their device.
     */
    public static void checkBlockedUserList(String userId, String deviceId, SharedPreferences.Editor editor, ResultCallback callback) {
        // Builds one read per known identifier. A null user id, or a null or empty device id, adds
        // no read.
        List<Task<DocumentSnapshot>> reads = new ArrayList<>();
        if (userId != null) reads.add(store(null).collection("blocked_users").document(userId).get());
        if (deviceId != null && !deviceId.isEmpty()) reads.add(store(null).collection("blocked_users").document(deviceId).get());
        // whenAllSuccess fails as a whole as soon as any read fails. With no reads at all it
        // succeeds with an empty list, and 0 is stored.
        Tasks.whenAllSuccess(reads).addOnSuccessListener(results -> {
            int status = 0;
            for (Object result : results) {
                DocumentSnapshot snapshot = (DocumentSnapshot) result;
                // The first existing document decides the status, and once status is non-zero
                // later documents are skipped. A document without block_status counts as 1, while
                // one holding 0 keeps status at 0 so the next document can still set it. For
                // example, no user document and a device document with block_status 2 gives 2.
                if (snapshot.exists() && status == 0) status = snapshot.get("block_status") == null ? 1 : intValue(snapshot.get("block_status"));
            }
            editor.putInt("sp_user_block_status", status).apply();
            if (callback != null) callback.onSuccess();
        }).addOnFailureListener(e -> fail(callback, e));
    }

    /**
     * Marks the account and every review it wrote as deleted, so the review lists hide them.
     */
    public static void markUserAccountDeleted(String userId, ResultCallback callback) {
        FirebaseFirestore firestore = store(null);
        // The review list is read first because the batch needs each review's recipe id to reach
        // the copy held in the recipe's list.
        user(userId).collection("review_list").get().addOnSuccessListener(reviews -> {
            WriteBatch batch = firestore.batch();
            Map<String, Object> deleted = new HashMap<>();
            deleted.put("user_account_delete_status", 1);
            // The profile flag and every review flag go into one batch, so they are committed
            // together or not at all.
            batch.set(user(userId), deleted, SetOptions.merge());
            for (QueryDocumentSnapshot review : reviews) {
                batch.set(review.getReference(), deleted, SetOptions.merge());
                int recipeId = intValue(review.get("recipe_id"));
                // A review whose recipe_id is missing or unreadable (intValue gives 0) is marked
                // only in the user's own list.
                if (recipeId != 0) batch.set(getRecipeDocument(firestore, userId, recipeId), deleted, SetOptions.merge());
            }
            // One commit carries the profile write plus up to two writes per review, and Firestore
            // limits a single batch to 500 writes.
            report(batch.commit(), callback);
        }).addOnFailureListener(e -> fail(callback, e));
    }

    /**
     * Records in the user document whether the account is still a guest.
     */
    public static void markUserAnonymous(String userId) {
        if (userId == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", userId);
        // The flag comes from the account signed in now, not from userId, so the value only
        // describes userId when that is the current user.
        data.put("is_anonymous", isAnonymousUser() ? 1 : 0);
        log("markUserAnonymous", user(userId).set(data, SetOptions.merge()));
    }

    /**
     * Writes the user's name into the profile and into every review the user wrote.
     */
    public static void saveUserProfile(String userName, String userId, ResultCallback callback) {
        FirebaseFirestore firestore = store(null);
        // Follows the same read-then-batch pattern as markUserAccountDeleted, so the name changes
        // in the profile, in the user's review copies and in the recipes' entries in one commit.
        user(userId).collection("review_list").get().addOnSuccessListener(reviews -> {
            WriteBatch batch = firestore.batch();
            Map<String, Object> data = new HashMap<>();
            data.put("user_name", userName);
            // is_anonymous also comes from the current sign-in state, so saving a name after a
            // guest signs in clears the guest flag everywhere the name is written.
            data.put("is_anonymous", isAnonymousUser() ? 1 : 0);
            batch.set(user(userId), data, SetOptions.merge());
            for (QueryDocumentSnapshot review : reviews) {
                batch.set(review.getReference(), data, SetOptions.merge());
                int recipeId = intValue(review.get("recipe_id"));
                // Reviews without a readable recipe id are renamed only in the user's own list.
                if (recipeId != 0) batch.set(getRecipeDocument(firestore, userId, recipeId), data, SetOptions.merge());
            }
            report(batch.commit(), callback);
        }).addOnFailureListener(e -> fail(callback, e));
    }

    public static void markChannelInteractionDone(String userId, SharedPreferences.Editor editor) {
        if (userId == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("channel_interaction_done", true);
        // The local flag is set only after the server write succeeds, so a failed write leaves the
        // preference unchanged and only prints the error.
        user(userId).set(data, SetOptions.merge())
                .addOnSuccessListener(unused -> editor.putBoolean("is_channel_interaction_done", true).apply())
                .addOnFailureListener(e -> System.out.println("markChannelInteractionDone failed: " + e));
    }

    public static void markChannelInteraction(String userId, SharedPreferences.Editor editor) {
        // Same write as markChannelInteractionDone.
        markChannelInteractionDone(userId, editor);
    }

    // ----- moving a guest's data to the account it signed in to -----

    /**
     * Copies the guest's profile fields that the account does not have yet, such as height and
     * weight.
     */
    public static void migrateUserBasicInfo(String anonymousUserId, String primaryUserId, ResultCallback callback) {
        // There is nothing to move when either id is null or both name the same account. The
        // callback still gets onSuccess, so a chain of migration steps carries on.
        if (!isMove(anonymousUserId, primaryUserId)) {
            succeed(callback);
            return;
        }
        // Reads both documents in parallel. whenAllSuccess keeps the order the tasks were given,
        // so index 0 is the guest and index 1 the account.
        Tasks.whenAllSuccess(user(anonymousUserId).get(), user(primaryUserId).get()).addOnSuccessListener(results -> {
            Map<String, Object> guest = ((DocumentSnapshot) results.get(0)).getData();
            Map<String, Object> primary = ((DocumentSnapshot) results.get(1)).getData();
            Map<String, Object> copied = new HashMap<>();
            if (guest != null) {
                for (Map.Entry<String, Object> entry : guest.entrySet()) {
                    String key = entry.getKey();
                    // Identity fields are never copied: the account keeps its own id, email, name
                    // and guest flag.
                    if (key.equals("user_id") || key.equals("user_email") || key.equals("is_anonymous") || key.equals("user_name")) continue;
                    // Only keys the account lacks are copied, so the account's existing values
                    // win. A missing account document (null data) takes every remaining guest
                    // field. For example, guest {user_height: 170, user_weight: 60} and account
                    // {user_height: 180} copies only user_weight.
                    if (primary == null || !primary.containsKey(key)) copied.put(key, entry.getValue());
                }
            }
            // An empty map is still merged when nothing qualifies, and the callback is answered by
            // the result of that write.
            report(user(primaryUserId).set(copied, SetOptions.merge()), callback);
        }).addOnFailureListener(e -> fail(callback, e));
    }

    /** The daily health records. */
    public static void migrateUserRecords(String anonymousUserId, String primaryUserId) {
        // Each day document is copied with its id. A day the account already has is merged, so
        // same-named guest fields replace the account's values for that day.
        log("migrateUserRecords", copyUserCollections(anonymousUserId, primaryUserId, "health"));
    }

    public static void copyYogaAndMonthlyData(String anonymousUserId, String primaryUserId) {
        // Month documents are merged the same way: each yoga_{id} field in the guest document
        // replaces the account's value for that month rather than adding to it.
        log("copyYogaAndMonthlyData", copyUserCollections(anonymousUserId, primaryUserId, "yoga_monthly"));
    }

    /** What the guest reported, so it stays hidden for the account too. */
    public static void fetchReportedUsers(String anonymousUserId, String primaryUserId) {
        // The three report collections are read together and copied in one batch, so either all of
        // them arrive or none.
        log("fetchReportedUsers", copyUserCollections(anonymousUserId, primaryUserId, "reported_users", "reported_comments", "reported_reviews"));
    }

    /** The guest's votes on reviews. */
    public static void fetchReviewRelationHistory(String anonymousUserId, String primaryUserId) {
        // Keys stay recipe_{id}_{userKey}, so a vote the account already made on the same review
        // is merged with the guest's record.
        log("fetchReviewRelationHistory", copyUserCollections(anonymousUserId, primaryUserId, "review_votes"));
    }

    /** The guest's votes on recipe photos and videos. */
    public static void migrateMediaRelationHistory(String anonymousUserId, String primaryUserId) {
        // This is the user's own media_votes collection, not the recipe-side collection that
        // getRecipeCountDocument returns.
        log("migrateMediaRelationHistory", copyUserCollections(anonymousUserId, primaryUserId, "media_votes"));
    }

    /** The channels the guest follows and the posts it liked. */
    public static void migrateUserLists(String anonymousUserId, String primaryUserId) {
        // Both collections keep their document ids, the channel id and the post id, so an item
        // already followed or liked merges into one document.
        log("migrateUserLists", copyUserCollections(anonymousUserId, primaryUserId, "following", "liked_posts"));
    }

    /** The guest's filters, tag counts and diet choices. */
    public static void copyUserList(String anonymousUserId, String primaryUserId) {
        // app_data documents are keyed by app name, so the guest's filter and tag_counts fields
        // for an app are merged into the account's document for the same app.
        log("copyUserList", copyUserCollections(anonymousUserId, primaryUserId, "app_data", "diet_preferences"));
    }

    /**
     * Moves the guest's reviews (with their entries in the recipes' lists) or favourites to the
     * account, under the account's name.
     */
    public static void fetchReviewOrFavourites(String anonymousUserId, String primaryUserId, String userName, boolean isReview, ResultCallback callback) {
        if (!isMove(anonymousUserId, primaryUserId)) {
            succeed(callback);
            return;
        }
        FirebaseFirestore firestore = store(null);
        // Reviews and favourites share this flow; only reviews also touch the entries held in the
        // recipes' lists.
        String listName = isReview ? "review_list" : "favourite_list";
        user(anonymousUserId).collection(listName).get().addOnSuccessListener(documents -> {
            List<Task<DocumentSnapshot>> entries = new ArrayList<>();
            for (QueryDocumentSnapshot document : documents) {
                int entryRecipeId = intValue(document.get("recipe_id"));
                // One task is added per list document: a real read for a review with a recipe id,
                // otherwise a task already finished with null. The results therefore line up with
                // the documents by position.
                entries.add(isReview && entryRecipeId != 0 ? getRecipeDocument(firestore, anonymousUserId, entryRecipeId).get()
                        : Tasks.<DocumentSnapshot>forResult(null));
            }
            // The second loop walks the same QuerySnapshot in the same order, and index keeps it
            // paired with the read results.
            Tasks.whenAllSuccess(entries).addOnSuccessListener(results -> {
                WriteBatch batch = firestore.batch();
                int index = 0;
                for (QueryDocumentSnapshot document : documents) {
                    DocumentSnapshot entry = (DocumentSnapshot) results.get(index++);
                    Map<String, Object> data = document.getData();
                    if (isReview) {
                        // base_user_id keeps the first author: a review moved before keeps its
                        // earlier origin, otherwise the guest id is recorded.
                        if (!data.containsKey("base_user_id")) data.put("base_user_id", anonymousUserId);
                        data.put("user_id", primaryUserId);
                        data.put("user_name", userName);
                        // A moved review no longer belongs to a guest, so is_anonymous is set to
                        // 0.
                        data.put("is_anonymous", 0);
                        int recipeId = intValue(data.get("recipe_id"));
                        if (recipeId != 0) {
                            // Starts from the guest's entry in the recipe's list, so its media and
                            // vote fields move too, and the review-list fields are laid over it. A
                            // missing entry starts from an empty map.
                            Map<String, Object> entryData = entry != null && entry.getData() != null ? new HashMap<>(entry.getData()) : new HashMap<>();
                            entryData.putAll(data);
                            batch.set(getRecipeDocument(firestore, primaryUserId, recipeId), entryData, SetOptions.merge());
                            // The new entry under the account id and the removal of the guest's
                            // entry go into the same batch, so the recipe does not list both after
                            // the commit.
                            batch.delete(getRecipeDocument(firestore, anonymousUserId, recipeId));
                        }
                    }
                    // The list document keeps its id, recipe_{id}, under the account and is
                    // deleted from the guest in the same commit.
                    batch.set(user(primaryUserId).collection(listName).document(document.getId()), data, SetOptions.merge());
                    batch.delete(document.getReference());
                }
                report(batch.commit(), callback);
            }).addOnFailureListener(e -> fail(callback, e));
        }).addOnFailureListener(e -> fail(callback, e));
    }

    /**
     * Saves the home filter held in preferences to the account.
     */
    public static void loadHomeFilters(SharedPreferences preferences, ResultCallback callback) {
        // Reads the four JSON lists kept in preferences and passes them on to
        // saveFilterSelections, which answers the callback.
        saveFilterSelections(savedFilter(preferences, "sp_home_filter_allergy_list"), savedFilter(preferences, "sp_home_filter_cuisine_list"),
                savedFilter(preferences, "sp_home_filter_course_list"), savedFilter(preferences, "sp_home_filter_diet_list"), callback);
    }

    private static boolean isMove(String anonymousUserId, String primaryUserId) {
        // Both ids must be present and different; the same id on both sides would copy a document
        // onto itself.
        return anonymousUserId != null && primaryUserId != null && !anonymousUserId.equals(primaryUserId);
    }

    private static Task<Void> copyUserCollections(String fromUserId, String toUserId, String... names) {
        // Returns a task that has already finished when there is nothing to move, so callers can
        // log it like a real write.
        if (!isMove(fromUserId, toUserId)) return Tasks.forResult(null);
        FirebaseFirestore firestore = store(null);
        List<Task<QuerySnapshot>> reads = new ArrayList<>();
        for (String name : names) reads.add(user(fromUserId).collection(name).get());
        // continueWithTask runs even when a read failed; task.getResult() then throws, and the
        // returned task fails with that error without writing.
        return Tasks.whenAllSuccess(reads).continueWithTask(task -> {
            WriteBatch batch = firestore.batch();
            List<Object> snapshots = task.getResult();
            for (int i = 0; i < names.length; i++) {
                // The snapshots come in the same order as names, so index i pairs each result with
                // its collection name.
                for (QueryDocumentSnapshot document : (QuerySnapshot) snapshots.get(i)) {
                    // Document ids are kept, so running the copy again merges into the same
                    // documents instead of adding new ones.
                    batch.set(user(toUserId).collection(names[i]).document(document.getId()), document.getData(), SetOptions.merge());
                }
            }
            return batch.commit();
        });
    }

    // ----- home filter and tag preferences -----

    /**
     * Stores the chosen filter ids in the app's own document of the user.
     */
    public static void saveFilterSelections(ArrayList allergies, ArrayList cuisines, ArrayList courses, ArrayList diets, ResultCallback callback) {
        String userId = getCurrentUserId();
        // A signed-out call fails through the callback without writing.
        if (userId == null) {
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        Map<String, Object> data = new HashMap<>();
        // filterIds accepts FilterSelection objects, numbers or numeric strings, so a list in any
        // of these forms can be passed.
        data.put("filter_allergy", filterIds(allergies));
        data.put("filter_cuisine", filterIds(cuisines));
        data.put("filter_course", filterIds(courses));
        data.put("filter_diet", filterIds(diets));
        // Goes to users/{uid}/app_data/{app name}. The merge leaves tag_counts in that document
        // alone, and each filter list replaces its stored array.
        report(appData(userId).set(data, SetOptions.merge()), callback);
    }

    /**
     * The document holding the user's home filter: the user document itself, where the filter was
     * kept before the app had its own document, or the app's document.
     */
    public static void fetchFeedbackSnapshot(boolean fromUserDocument, FailureCallback callback) {
        String userId = getCurrentUserId();
        // A signed-out call answers onFailure directly, without reading.
        if (userId == null) {
            callback.onFailure(new IllegalStateException("Nobody is signed in"));
            return;
        }
        (fromUserDocument ? user(userId) : appData(userId)).get()
                .addOnSuccessListener(callback::onSuccess).addOnFailureListener(callback::onFailure);
    }

    /**
     * Counts, per tag key and id, how often the user looked at recipes carrying it.
     */
    public static void updateTagPreferences(ArrayList tags) {
        String userId = getCurrentUserId();
        // A signed-out call or a null list returns without writing and without telling anyone.
        if (userId == null || tags == null) return;
        Map<String, Object> counts = new HashMap<>();
        for (Object object : tags) {
            // The cast requires every element to be a TagsKeyVal or null; any other type throws
            // ClassCastException.
            TagsKeyVal tag = (TagsKeyVal) object;
            // Elements without a key or a value list are skipped instead of failing the whole
            // update.
            if (tag == null || tag.getKey() == null || tag.getValues() == null) continue;
            Map<String, Object> ids = new HashMap<>();
            // Each id becomes a nested field under tag_counts.{key} that the server raises by 1,
            // so repeated calls add up. For example key cuisine with values [3, 7] adds 1 to
            // tag_counts.cuisine.3 and to tag_counts.cuisine.7.
            for (Object id : tag.getValues()) ids.put(String.valueOf(id), FieldValue.increment(1));
            counts.put(tag.getKey(), ids);
        }
        Map<String, Object> data = new HashMap<>();
        data.put("tag_counts", counts);
        // A set with merge also merges nested maps, so ids not named in this call keep their
        // counts.
        log("updateTagPreferences", appData(userId).set(data, SetOptions.merge()));
    }

    public static void saveTagsMapping(ArrayList tags) {
        // Same update as updateTagPreferences.
        updateTagPreferences(tags);
    }

    /**
     * Applies an include (+1) or exclude (-1) of a diet type: a negative count that is included
     * becomes 1, a positive one that is excluded becomes -1, otherwise the change is added. The
     * state is 1 (included) or 2 (excluded), as in RepostCount.
     */
    public static void updateRepostCount(Context context, int typeId, int delta, ResultCallback callback) {
        String userId = getCurrentUserId();
        if (userId == null) {
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        // One document per diet type, keyed type_{id}, under the user.
        DocumentReference reference = user(userId).collection("diet_preferences").document("type_" + typeId);
        reference.get().addOnSuccessListener(snapshot -> {
            // A missing document or missing count reads as 0.
            int count = intValue(snapshot.get("count"));
            // Examples: count -3 with delta +1 becomes 1; count 2 with delta -1 becomes -1; count
            // 2 with delta +1 becomes 3; count 0 with delta -1 becomes -1. A delta of 0 keeps the
            // count and records state 2.
            if (count < 0 && delta > 0) count = 1;
            else if (count > 0 && delta < 0) count = -1;
            else count += delta;
            Map<String, Object> data = new HashMap<>();
            data.put("type_id", typeId);
            data.put("count", count);
            data.put("state", delta > 0 ? 1 : 2);
            // A plain set, not a merge, replaces the whole document with these three fields.
            report(reference.set(data), callback);
        }).addOnFailureListener(e -> fail(callback, e));
    }

    /**
     * A null list gives an empty list. Elements of other types are skipped, while a string that is
     * not a whole number, after trimming, makes Integer.parseInt throw NumberFormatException. For
     * example " 12 " gives 12.
     */
    private static ArrayList<Integer> filterIds(List list) {
        ArrayList<Integer> ids = new ArrayList<>();
        if (list == null) return ids;
        for (Object item : list) {
            if (item instanceof FilterSelection) ids.add(((FilterSelection) item).getId());
            else if (item instanceof Number) ids.add(((Number) item).intValue());
            else if (item instanceof String) ids.add(Integer.parseInt(((String) item).trim()));
        }
        return ids;
    }

    private static ArrayList savedFilter(SharedPreferences preferences, String key) {
        String json = preferences.getString(key, "");
        // Gson reads the stored JSON as FilterSelection objects; a null result is replaced by an
        // empty list so callers always get a list.
        ArrayList<FilterSelection> list = new Gson().fromJson(json, new TypeToken<ArrayList<FilterSelection>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    // ----- purchases and app settings -----

    /**
     * The product ids the account bought in this app, each prefixed "food_{app}_"; fails when
     * none are stored.
     */
    public static void fetchInAppDetails(String appId, DocumentCallback callback) {
        // DocumentCallback.onFailure carries no error, so signed-out, a failed read, a missing
        // document and an empty list all look the same to the caller.
        String userId = getCurrentUserId();
        if (userId == null) {
            callback.onFailure();
            return;
        }
        user(userId).collection("in_app_purchases").document(appId).get().addOnSuccessListener(snapshot -> {
            Object ids = snapshot.get("product_ids");
            // The stored array is copied into a new ArrayList before it is handed over.
            if (ids instanceof List && !((List) ids).isEmpty()) callback.onSuccess(new ArrayList((List) ids));
            else callback.onFailure();
        }).addOnFailureListener(e -> callback.onFailure());
    }

    public static void storeInAppPurchases(String appName, List purchases) {
        String userId = getCurrentUserId();
        // A signed-out call, or a null or empty list, returns without writing.
        if (userId == null || purchases == null || purchases.isEmpty()) return;
        List<Object> ids = new ArrayList<>();
        for (Object purchase : purchases) {
            // Each element must be a billing Purchase; every SKU of it becomes its own id. For
            // example app "app1" with SKU "pro" gives food_app1_pro.
            for (String sku : ((Purchase) purchase).getSkus()) ids.add("food_" + appName + "_" + sku);
        }
        Map<String, Object> data = new HashMap<>();
        // arrayUnion adds only ids not already in product_ids, so storing the same purchases twice
        // keeps one copy of each.
        data.put("product_ids", FieldValue.arrayUnion(ids.toArray()));
        data.put("update_time", System.currentTimeMillis());
        log("storeInAppPurchases", user(userId).collection("in_app_purchases").document(appName).set(data, SetOptions.merge()));
    }

    public static void fetchApiKeys(MapCallback callback) {
        // The callback gets app_config/api_keys as a map made by toCallerMap, which is null when
        // the document is missing.
        store(null).collection("app_config").document("api_keys").get()
                .addOnSuccessListener(snapshot -> callback.onSuccess(toCallerMap(snapshot.getData())))
                .addOnFailureListener(callback::onFailure);
    }

    /**
     * Loads the promotions of the other apps (Banner) and the feature links (Contact) for the
     * language into SyncViewModel, leaving out this app and the apps the user already has, and
     * records the time of the check. The other apps' store is the "crossAppProject" Firebase app
     * when it is registered.
     */
    public static void loadAppMapping(int appId, String language, List<String> usedApps, SharedPreferences.Editor editor, ActionCallback2 callback) {
        // onStart runs before any read, so the caller can show progress at once.
        if (callback != null) callback.onStart();
        DocumentReference languageDocument = crossAppStore().collection("cross_app").document(language);
        // Both queries run in parallel: index 0 holds promotions sorted by sort_order and index 1
        // features sorted by rank. Firestore leaves out documents that lack the ordered field.
        Tasks.whenAllSuccess(languageDocument.collection("promotions").orderBy("sort_order").get(),
                languageDocument.collection("features").orderBy("rank").get()).addOnSuccessListener(results -> {
            ArrayList<Banner> promotions = new ArrayList<>();
            for (QueryDocumentSnapshot document : (QuerySnapshot) results.get(0)) {
                String category = document.getString("category");
                // Skips this app's own promotion and any promotion whose category is in usedApps;
                // a null usedApps skips none by category.
                if (intValue(document.get("app_id")) == appId || (category != null && usedApps != null && usedApps.contains(category))) continue;
                Banner promotion = new Banner();
                promotion.setSortOrder(intValue(document.get("sort_order")));
                promotion.setCategory(category);
                promotion.setImageUrl(document.getString("image_url"));
                promotion.setTitle(document.getString("title"));
                promotion.setSubtitle(document.getString("subtitle"));
                promotion.setLink(document.getString("link"));
                promotion.setAuthor(document.getString("author"));
                promotion.setFeatured(Boolean.TRUE.equals(document.get("featured")));
                // visible defaults to true, and only an explicit false hides a promotion, while
                // featured and pinned need an explicit true.
                promotion.setVisible(!Boolean.FALSE.equals(document.get("visible")));
                promotion.setPinned(Boolean.TRUE.equals(document.get("pinned")));
                promotion.setViews(intValue(document.get("views")));
                promotion.setLikes(intValue(document.get("likes")));
                promotion.setClicks(intValue(document.get("clicks")));
                promotions.add(promotion);
            }
            ArrayList<Contact> features = new ArrayList<>();
            for (QueryDocumentSnapshot document : (QuerySnapshot) results.get(1)) {
                Contact feature = new Contact();
                // Features reuse Contact's fields: the document id goes into email, title into
                // code, image_url into note and filter into phone.
                feature.setEmail(document.getId());
                feature.setCode(document.getString("title"));
                feature.setNote(document.getString("image_url"));
                feature.setPhone(document.getString("filter"));
                feature.setRank(intValue(document.get("rank")));
                features.add(feature);
            }
            // Both lists are published to SyncViewModel before the check time is stored.
            SyncViewModel.PROMOTIONS.postValue(promotions);
            SyncViewModel.FEATURES.postValue(features);
            // The check time is stored only after a successful load, so a failed load keeps the
            // previous time.
            editor.putLong("sp_cross_app_last_check_time", System.currentTimeMillis()).apply();
            if (callback != null) callback.onComplete();
        }).addOnFailureListener(e -> {
            System.out.println("loadAppMapping failed: " + e);
            if (callback != null) callback.onFailure();
        });
    }

    private static FirebaseFirestore crossAppStore() {
        try {
            // FirebaseApp.getInstance(name) throws IllegalStateException when no app of that name
            // was set up; the default Firestore is used then.
            return FirebaseFirestore.getInstance(FirebaseApp.getInstance("crossAppProject"));
        } catch (IllegalStateException e) {
            return store(null);
        }
    }

    // ----- recipe counts -----

    /**
     * Hears the recipe's view and favourite counts as they change; the map is null while the
     * recipe has none.
     */
    public static ListenerRegistration listenRecipeStats(FirebaseFirestore firestore, int recipeId, MapCallback callback) {
        // The listener keeps firing until the returned registration is removed; the caller owns it
        // and must call remove() to stop listening.
        return recipe(firestore, recipeId).addSnapshotListener((snapshot, error) -> {
            // On error the snapshot is null, so the error case must be handled first.
            if (error != null) callback.onFailure(error);
            else callback.onSuccess(toCallerMap(snapshot.getData()));
        });
    }

    public static ListenerRegistration addRecipeCountListener(FirebaseFirestore firestore, int recipeId, CountResultListener listener) {
        // Same listener as listenRecipeStats, answered through a CountResultListener.
        return recipe(firestore, recipeId).addSnapshotListener((snapshot, error) -> {
            if (error != null) listener.onFailure(error);
            else listener.onSuccess(toCallerMap(snapshot.getData()));
        });
    }

    /** Changes the number of people looking at the recipe now. */
    public static void incrementRecipeViewCount(int recipeId, int delta, ResultCallback callback) {
        // counter() pairs recipe_id with a server-side increment, and the merge creates
        // recipes/recipe_{id} on first use. A delta of -1 counts someone leaving the recipe.
        report(recipe(null, recipeId).set(counter(recipeId, "current_recipe_view_count", delta), SetOptions.merge()), callback);
    }

    public static void updateCurrentViewCount(int recipeId, int delta, ResultCallback callback) {
        // Same change as incrementRecipeViewCount.
        incrementRecipeViewCount(recipeId, delta, callback);
    }

    public static void updateFavouriteCount(int recipeId, boolean added, ResultCallback callback) {
        // true adds 1 and false subtracts 1, applied by the server, so changes made at the same
        // time all add up.
        report(recipe(null, recipeId).set(counter(recipeId, "favourite_count", added ? 1 : -1), SetOptions.merge()), callback);
    }

    public static void updateRecipeFavouriteCount(int recipeId, boolean added, ResultCallback callback) {
        // Same change as updateFavouriteCount.
        updateFavouriteCount(recipeId, added, callback);
    }

    /**
     * FieldValue.increment is applied by the server, so writers at the same moment do not
     * overwrite each other. The long delta serves both counts and second totals. recipe_id is
     * written each time, so the document always names its recipe.
     */
    private static Map<String, Object> counter(int recipeId, String field, long delta) {
        Map<String, Object> data = new HashMap<>();
        data.put("recipe_id", recipeId);
        data.put(field, FieldValue.increment(delta));
        return data;
    }

    // ----- favourites -----

    public static void addFavourite(Item recipe, String appName) {
        String userId = getCurrentUserId();
        // A signed-out call or a null recipe returns without writing.
        if (userId == null || recipe == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("recipe_id", recipe.getId());
        data.put("recipe_name", recipe.getTitle());
        data.put("app_name", appName);
        data.put("time_stamp", System.currentTimeMillis());
        // A plain set replaces an earlier favourite of the same recipe and so refreshes its
        // time_stamp.
        log("addFavourite", favourite(userId, recipe.getId()).set(data));
    }

    public static void saveFavouriteRecipe(Item recipe, String source) {
        // source is stored as app_name.
        addFavourite(recipe, source);
    }

    public static void removeFavourite(int recipeId) {
        String userId = getCurrentUserId();
        if (userId == null) return;
        // Deleting a favourite that does not exist still succeeds in Firestore, so no failure is
        // printed.
        log("removeFavourite", favourite(userId, recipeId).delete());
    }

    public static void removeRecipeFavourite(int recipeId) {
        // Same delete as removeFavourite.
        removeFavourite(recipeId);
    }

    private static DocumentReference favourite(String userId, int recipeId) {
        // Keyed recipe_{id}, so each recipe appears at most once in a user's favourites.
        return user(userId).collection("favourite_list").document("recipe_" + recipeId);
    }

    // ----- reviews and recipe media -----

    /**
     * Writes the review into the recipe's list and the author's copy; with resetVotes (a deleted
     * review) its votes go back to 0.
     */
    public static void saveReview(Review review, boolean resetVotes) {
        // resetVotes is passed to writeReview as withVotes; with true, the vote fields are
        // overwritten with the counts the Review object carries.
        log("saveReview", writeReview(review, resetVotes));
    }

    /** Writes the review with the vote counts it holds, as for a new review. */
    public static void syncVoteCounts(Review review) {
        // With withVotes true, user_review_vote_up and user_review_vote_down are set to the
        // object's values rather than increased.
        log("syncVoteCounts", writeReview(review, true));
    }

    /** Reporting a review from the list. */
    public static void saveReview(Review review, ResultCallback callback) {
        // This overload writes no review; it files a report through reportReview.
        reportReview(review, callback);
    }

    /** Tells whether the signed-in user already has an entry in the recipe's list. */
    public static void fetchUserCount(int recipeId, EmailExistsCallback callback) {
        String userId = getCurrentUserId();
        if (userId == null) {
            // A signed-out call and a failed read both answer false, so false means no entry was
            // found or none could be checked.
            callback.onResult(false);
            return;
        }
        getRecipeDocument(null, userId, recipeId).get()
                .addOnSuccessListener(snapshot -> callback.onResult(snapshot.exists()))
                .addOnFailureListener(e -> callback.onResult(false));
    }

    public static void reportReview(Review review, ResultCallback callback) {
        String userId = getCurrentUserId();
        if (userId == null) {
            // A signed-out call fails through the callback without writing.
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("type", "review");
        data.put("recipe_id", review.getRecipeId());
        data.put("reported_id", review.getUserId());
        data.put("reported_by", userId);
        // report_status 1 is the value the local sync reads as reported.
        data.put("report_status", 1);
        data.put("time_stamp", System.currentTimeMillis());
        WriteBatch batch = store(null).batch();
        // The user's own record is keyed recipe_{recipeId}_{authorId}, so reporting the same
        // review again overwrites one record, while the reports copy gets a new automatic id each
        // time.
        batch.set(user(userId).collection("reported_reviews").document("recipe_" + review.getRecipeId() + "_" + review.getUserId()), data);
        // Both documents get the same data in one batch, so moderation and the user's hidden list
        // agree.
        batch.set(store(null).collection("reports").document(), data);
        report(batch.commit(), callback);
    }

    /**
     * Reports a user (by key, and by user id when it differs).
     */
    public static void reportUser(String reportedId, String userId, long createdAt, ResultCallback callback) {
        String reporterId = getCurrentUserId();
        // A signed-out call fails through the callback without writing.
        if (reporterId == null) {
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("type", "user");
        data.put("reported_id", reportedId);
        data.put("user_id", userId);
        data.put("reported_by", reporterId);
        data.put("report_status", 1);
        // block_status 1 is the value updateCaptionDelegate later copies into the local blocked
        // table for this user's comments.
        data.put("block_status", 1);
        // time_stamp takes the caller's createdAt, not the current time.
        data.put("time_stamp", createdAt);
        WriteBatch batch = store(null).batch();
        // Keyed by reportedId. The local sync, reportUser(String, ResultCallback), reads
        // reported_id and also user_id when the two differ.
        batch.set(user(reporterId).collection("reported_users").document(reportedId), data);
        batch.set(store(null).collection("reports").document(), data);
        report(batch.commit(), callback);
    }

    /**
     * Adds the vote changes to the review's counts (in the recipe's list and the author's copy),
     * records the voter's choice, and answers with the new totals.
     */
    public static void submitReviewVote(int recipeId, String reviewUserId, String userKey, long userUid, int voteUpDelta, int voteDownDelta,
                                        int voteStatus, ReviewVoteResultCallback callback) {
        // voterId may be null; the counts still change, but no per-user vote record is kept.
        String voterId = getCurrentUserId();
        FirebaseFirestore firestore = store(null);
        DocumentReference recipeEntry = getRecipeDocument(firestore, reviewUserId, recipeId);
        Map<String, Object> votes = new HashMap<>();
        // Deltas are applied as server-side increments, so voteUpDelta -1 with voteDownDelta 1
        // moves one vote from up to down.
        votes.put("user_review_vote_up", FieldValue.increment(voteUpDelta));
        votes.put("user_review_vote_down", FieldValue.increment(voteDownDelta));
        WriteBatch batch = firestore.batch();
        // update, not set, is used on the recipe entry, so the whole batch fails and no count
        // changes when that entry does not exist.
        batch.update(recipeEntry, votes);
        // The author's copy uses a merge set, so it is created if it is missing.
        batch.set(getRecipeUserDocument(firestore, reviewUserId, recipeId), votes, SetOptions.merge());
        if (voterId != null) {
            Map<String, Object> vote = new HashMap<>();
            vote.put("recipe_id", recipeId);
            vote.put("user_key", userKey);
            vote.put("user_uid", userUid);
            vote.put("vote_status", voteStatus);
            vote.put("time_stamp", System.currentTimeMillis());
            // Keyed recipe_{id}_{userKey}, so a later vote by this user on the same review
            // replaces the earlier record.
            batch.set(user(voterId).collection("review_votes").document("recipe_" + recipeId + "_" + userKey), vote);
        }
        // After the commit the entry is read again to report the totals the server now holds,
        // including votes from others. A failed commit skips the read and passes its exception on.
        batch.commit().continueWithTask(task -> {
            if (!task.isSuccessful()) return Tasks.<DocumentSnapshot>forException(task.getException());
            return recipeEntry.get();
        }).addOnSuccessListener(snapshot -> callback.onVoteResult(intValue(snapshot.get("user_review_vote_up")),
                intValue(snapshot.get("user_review_vote_down"))))
                .addOnFailureListener(callback::onVoteFailed);
    }

    /**
     * Stores the user's recipe photos or videos: the media item carries the user's whole list,
     * each entry encoded by MediaDataCodec and joined with "#@@#". The newest entry gets its vote
     * document.
     */
    public static void publishReview(Review media, boolean isPhoto) {
        log("publishReview", writeMedia(media, isPhoto, null));
    }

    /** A video's entry is published once its file is stored, with the upload state. */
    public static void updateMediaUploadStatus(Review media, boolean uploadInProgress) {
        // isPhoto is false here, so only the video list is written, together with
        // user_video_upload_in_progress.
        log("updateMediaUploadStatus", writeMedia(media, false, uploadInProgress));
    }

    private static Task<Void> writeReview(Review review, boolean withVotes) {
        // The review's own user id wins; the signed-in id is only a fallback.
        String userId = review.getUserId() != null ? review.getUserId() : getCurrentUserId();
        FirebaseFirestore firestore = store(null);
        Map<String, Object> data = new HashMap<>();
        data.put("recipe_id", review.getRecipeId());
        data.put("entity_name", review.getEntityName());
        data.put("image_name", review.getImageName());
        data.put("user_id", userId);
        // base_user_id names the original author and defaults to the writer's id when the review
        // has none.
        data.put("base_user_id", review.getBaseUserId() != null ? review.getBaseUserId() : userId);
        data.put("user_name", review.getUserName());
        data.put("user_image_url", review.getUserImageUrl());
        data.put("user_rate", review.getRating());
        data.put("user_review", review.getReviewText());
        data.put("time_stamp", review.getTimeStamp());
        // base_time_stamp is written only when positive, so a 0 leaves any stored value in place
        // under the merge.
        if (review.getBaseTimeStamp() > 0) data.put("base_time_stamp", review.getBaseTimeStamp());
        data.put("updated_time", review.getUpdatedAt());
        data.put("app_id", review.getAppId());
        data.put("app_name", review.getAppName());
        data.put("is_anonymous", review.getAnonymous());
        data.put("source", review.getSource());
        // Without withVotes the vote fields are left out, and the merge keeps whatever counts the
        // documents already hold.
        if (withVotes) {
            data.put("user_review_vote_up", review.getUpVotes());
            data.put("user_review_vote_down", review.getDownVotes());
        }
        WriteBatch batch = firestore.batch();
        // Both copies get the same data in one batch, so the recipe's list and the author's list
        // hold the same fields.
        batch.set(getRecipeDocument(firestore, userId, review.getRecipeId()), data, SetOptions.merge());
        batch.set(getRecipeUserDocument(firestore, userId, review.getRecipeId()), data, SetOptions.merge());
        return batch.commit();
    }

    private static Task<Void> writeMedia(Review media, boolean isPhoto, Boolean uploadInProgress) {
        FirebaseFirestore firestore = store(null);
        // The media's own user id wins over the signed-in id, and base_user_id defaults to that
        // user id.
        String userId = media.getUserId() != null ? media.getUserId() : getCurrentUserId();
        String baseUserId = media.getBaseUserId() != null ? media.getBaseUserId() : userId;
        // Only the list of the chosen kind is decoded and written, so saving photos leaves
        // user_video untouched under the merge.
        List<Map<String, Object>> entries = decodeMediaList(isPhoto ? media.getPhotoData() : media.getVideoData());
        Map<String, Object> data = new HashMap<>();
        data.put("recipe_id", media.getRecipeId());
        data.put("user_id", userId);
        data.put("base_user_id", baseUserId);
        data.put("user_name", media.getUserName());
        data.put("user_image_url", media.getUserImageUrl());
        data.put("app_id", media.getAppId());
        data.put("app_name", media.getAppName());
        data.put("is_anonymous", media.getAnonymous());
        // The decoded list replaces the stored array, so the Review must carry every entry the
        // user still has.
        data.put(isPhoto ? "user_photo" : "user_video", entries);
        if (uploadInProgress != null) data.put("user_video_upload_in_progress", uploadInProgress);
        WriteBatch batch = firestore.batch();
        // Only the recipe-side entry is written; the author's review_list copy gets no media
        // fields.
        batch.set(getRecipeDocument(firestore, userId, media.getRecipeId()), data, SetOptions.merge());
        // With an empty list no vote document is written.
        if (!entries.isEmpty()) {
            // The last decoded entry is taken as the newest, and its mediaTimestamp, read with
            // longValue, names the vote document. For example base user uid and timestamp
            // 1700000000000 give uid_1700000000000; a missing timestamp gives uid_0.
            long mediaTimestamp = longValue(entries.get(entries.size() - 1).get("mediaTimestamp"));
            Map<String, Object> vote = new HashMap<>();
            vote.put("entity_id", media.getRecipeId());
            vote.put("user_id", baseUserId);
            vote.put("time_stamp", mediaTimestamp);
            // The merge keeps counts already stored on that vote document when the same media is
            // saved again.
            batch.set(getRecipeCountDocument(firestore, media.getRecipeId()).document(baseUserId + "_" + mediaTimestamp), vote, SetOptions.merge());
        }
        return batch.commit();
    }

    private static List<Map<String, Object>> decodeMediaList(String joined) {
        List<Map<String, Object>> entries = new ArrayList<>();
        // Null or blank input gives an empty list.
        if (joined == null || joined.trim().isEmpty()) return entries;
        // Each part is parsed as a JSON object. A part that is not valid JSON is skipped after its
        // stack trace is printed, so one bad entry does not drop the others.
        for (String part : joined.split(MEDIA_SEPARATOR)) {
            try {
                JSONObject json = new JSONObject(part);
                Map<String, Object> entry = new HashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // json.get returns the org.json value of each key, such as a String, Number or
                    // Boolean for plain values.
                    entry.put(key, json.get(key));
                }
                entries.add(entry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return entries;
    }

    // ----- recipe views, trending and popular lists -----

    /** Counts a view of the recipe, for today (daily) or for all time. */
    public static void updateViewCount(int recipeId, boolean daily, ResultCallback callback) {
        // daily picks today's GMT date document, for example 20240105; otherwise the document
        // "all". Each call adds 1 through the server.
        report(recipeViews(daily, recipeId).set(counter(recipeId, "recipe_view_count", 1), SetOptions.merge()), callback);
    }

    /** Adds the seconds spent on the recipe, for today (daily) or for all time. */
    public static void updateViewDuration(int recipeId, long seconds, boolean daily) {
        // seconds is added with the same server increment, so recipe_view_time is a running total
        // for that period.
        log("updateViewDuration", recipeViews(daily, recipeId).set(counter(recipeId, "recipe_view_time", seconds), SetOptions.merge()));
    }

    /**
     * The recipes with the highest value of the field on a day (yyyyMMdd, GMT), or over all time
     * when the date is empty, as RankedItem (id, score = the field, view count).
     */
    public static void fetchLimitedPosts(boolean trending, String field, String date, int limit, ListCallback callback) {
        // A null or empty date reads the all-time totals.
        String period = date == null || date.isEmpty() ? "all" : date;
        // Sorted by the given field, highest first, and cut to limit documents; documents lacking
        // the field are left out by Firestore.
        store(null).collection("recipe_views").document(period).collection("recipes")
                .orderBy(field, Query.Direction.DESCENDING).limit(limit).get()
                .addOnSuccessListener(documents -> {
                    ArrayList<RankedItem> items = new ArrayList<>();
                    for (QueryDocumentSnapshot document : documents) {
                        RankedItem item = new RankedItem();
                        item.setId(intValue(document.get("recipe_id")));
                        // score holds the value of the ranked field, for example recipe_view_time
                        // or recipe_view_count, read as a long.
                        item.setScore(longValue(document.get(field)));
                        item.setViewCount(longValue(document.get("recipe_view_count")));
                        items.add(item);
                    }
                    callback.onSuccess(items);
                }).addOnFailureListener(callback::onFailure);
    }

    /** Empties the stored trending or popular list. */
    public static void fetchRecipesFromCollection(boolean trending, ResultCallback callback) {
        FirebaseFirestore firestore = store(null);
        // Every document of the ranked list is deleted in a single batch.
        rankedList(trending).get().addOnSuccessListener(documents -> {
            WriteBatch batch = firestore.batch();
            for (QueryDocumentSnapshot document : documents) batch.delete(document.getReference());
            report(batch.commit(), callback);
        }).addOnFailureListener(e -> fail(callback, e));
    }

    /** Stores the ranked items as today's trending or popular list. */
    public static void updateRecipeViewCounts(boolean trending, ArrayList items, ResultCallback callback) {
        // rank is the 1-based position in items, so the caller must pass them best first. Each
        // plain set replaces its document, and recipes left over from an earlier list stay unless
        // fetchRecipesFromCollection cleared them first.
        WriteBatch batch = store(null).batch();
        String today = today();
        for (int i = 0; i < items.size(); i++) {
            // Each element must be a RankedItem, or the cast throws ClassCastException.
            RankedItem item = (RankedItem) items.get(i);
            Map<String, Object> data = new HashMap<>();
            data.put("recipe_id", item.getId());
            data.put("recipe_view_time", item.getScore());
            data.put("recipe_view_count", item.getViewCount());
            data.put("rank", i + 1);
            // update_date is what fetchRecipesOrdered compares with today() to decide whether the
            // list is current.
            data.put("update_date", today);
            batch.set(rankedList(trending).document("recipe_" + item.getId()), data);
        }
        report(batch.commit(), callback);
    }

    /**
     * The recipe ids of the stored list in the field's order; a list that is missing or not from
     * today is reported through onStatusChecked(false) instead.
     */
    public static void fetchRecipesOrdered(boolean trending, String field, int limit, IntListCallback callback) {
        rankedList(trending).orderBy(field, Query.Direction.DESCENDING).limit(limit).get().addOnSuccessListener(documents -> {
            String today = today();
            ArrayList<Integer> ids = new ArrayList<>();
            // An empty result is never treated as current.
            boolean current = !documents.isEmpty();
            for (QueryDocumentSnapshot document : documents) {
                // One document from another day marks the whole list stale: with today 20240105,
                // documents dated 20240105 and 20240104 lead to onStatusChecked(false).
                if (!today.equals(document.getString("update_date"))) current = false;
                ids.add(intValue(document.get("recipe_id")));
            }
            if (current) callback.onSuccess(ids);
            else callback.onStatusChecked(false);
        }).addOnFailureListener(callback::onFailure);
    }

    private static DocumentReference recipeViews(boolean daily, int recipeId) {
        // Per-recipe view counters live under one document per GMT day, or under "all".
        return store(null).collection("recipe_views").document(daily ? today() : "all").collection("recipes").document("recipe_" + recipeId);
    }

    private static CollectionReference rankedList(boolean trending) {
        // The trending and popular lists are separate collections with the same document layout.
        return store(null).collection("ranked_lists").document(trending ? "trending" : "popular").collection("recipes");
    }

    /** Today in GMT as yyyyMMdd, the form the trending loader asks for. */
    private static String today() {
        // A new SimpleDateFormat is made on each call, since its instances must not be shared
        // across threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date());
    }

    // ----- videos and yoga -----

    /** The recipes' preparation videos, as Snapshot (recipe id as count, video as name). */
    public static void fetchPreparationVideos(RecipeListCallback callback) {
        store(null).collection("preparation_videos").get().addOnSuccessListener(documents -> {
            ArrayList<Snapshot> videos = new ArrayList<>();
            for (QueryDocumentSnapshot document : documents) {
                // Snapshot's constructor receives the recipe id, youtube_url and label in that
                // order.
                videos.add(new Snapshot(intValue(document.get("recipe_id")), document.getString("youtube_url"), document.getString("label")));
            }
            callback.onSuccess(videos);
        }).addOnFailureListener(callback::onFailure);
    }

    public static void incrementYogaCount(int yogaId, String title) {
        Map<String, Object> data = new HashMap<>();
        data.put("yoga_id", yogaId);
        data.put("title", title);
        data.put("view_count", FieldValue.increment(1));
        // The global count is always raised, whether or not anyone is signed in.
        log("incrementYogaCount", store(null).collection("yoga_views").document("yoga_" + yogaId).set(data, SetOptions.merge()));
        String userId = getCurrentUserId();
        // The user's monthly count is written only when signed in, as a separate write with its
        // own logging.
        if (userId != null) {
            Map<String, Object> month = new HashMap<>();
            month.put("yoga_" + yogaId, FieldValue.increment(1));
            // The month key uses the device time zone, unlike today(), which uses GMT. For example
            // a view in March 2024 of yoga id 7 raises yoga_7 in document 202403.
            String monthKey = new SimpleDateFormat("yyyyMM", Locale.ENGLISH).format(new Date());
            log("incrementYogaCount", user(userId).collection("yoga_monthly").document(monthKey).set(month, SetOptions.merge()));
        }
    }

    // ----- health records -----

    /** The day's record (steps, *_calories, water, sleep) for a "yyyy-MM-dd HH:mm:ss" time. */
    public static void fetchUserConfigDocument(String dateTime, MapCallback callback) {
        String userId = getCurrentUserId();
        // A signed-out call answers onFailure without reading.
        if (userId == null) {
            callback.onFailure(new IllegalStateException("Nobody is signed in"));
            return;
        }
        // healthDay keeps the first ten characters, so "2024-03-05 08:15:00" reads
        // health/2024-03-05; a missing day gives a null map.
        healthDay(userId, dateTime).get().addOnSuccessListener(snapshot -> callback.onSuccess(toCallerMap(snapshot.getData())))
                .addOnFailureListener(callback::onFailure);
    }

    public static void fetchMisc(String dateTime, MapCallback callback) {
        // Same read as fetchUserConfigDocument.
        fetchUserConfigDocument(dateTime, callback);
    }

    public static void saveMiscValue(String dateTime, String key, int value) {
        String userId = getCurrentUserId();
        if (userId == null) return;
        Map<String, Object> data = new HashMap<>();
        // key names the field, for example water_intake or sleeping_time, and the value replaces
        // the stored one rather than being added to it.
        data.put(key, value);
        log("saveMiscValue", healthDay(userId, dateTime).set(data, SetOptions.merge()));
    }

    /**
     * Saves today's steps, calories and move minutes, then remembers the saved count and its day
     * so the same count is not saved again.
     */
    public static void saveStepsActivity(SharedPreferences.Editor editor, int steps, String dateTime, float calories, String minutes) throws ParseException {
        // Parsing comes before the sign-in check, so a malformed time throws ParseException even
        // when signed out.
        Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).parse(dateTime);
        String userId = getCurrentUserId();
        if (userId == null) return;
        Map<String, Object> data = new HashMap<>();
        data.put("steps_count", steps);
        data.put("steps_calories", calories);
        // minutes arrives as text and must be a whole number after trimming; "12.5" throws
        // NumberFormatException.
        data.put("steps_minutes", Integer.parseInt(minutes.trim()));
        // Built from Date's day of month, zero-based month and years since 1900, in the device
        // time zone. For example 5 March 2024 gives "5" + "2" + "124" = "52124".
        String dayKey = String.valueOf(date.getDate()) + date.getMonth() + date.getYear();
        // The preferences change only after the write succeeds, so a failed save leaves the last
        // saved count and day as they were.
        healthDay(userId, dateTime).set(data, SetOptions.merge()).addOnSuccessListener(unused ->
                editor.putInt("last_number_of_steps_updated_today", steps).putString("date_steps_data_updated_last", dayKey).apply())
                .addOnFailureListener(e -> System.out.println("saveStepsActivity failed: " + e));
    }

    /**
     * Reads the step total that Google Fit holds for the account and saves it as today's record;
     * the fitness client in use answers only with the daily total, so older days are not read.
     * The sync is then marked done.
     */
    public static void readStepCountHistory(Context context, SharedPreferences preferences, long days) {
        String userId = getCurrentUserId();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        // Without a Firebase user or a Google sign-in account nothing is read, but the sync flags
        // are still cleared.
        if (userId == null || account == null) {
            finishStepSync(preferences);
            return;
        }
        // readDailyTotal answers with the day's step total as Google Fit aggregates it.
        Fitness.getHistoryClient(context, account).readDailyTotal(DataType.TYPE_STEP_COUNT_DELTA).continueWithTask(task -> {
            // getResult throws when the Fit read failed, which fails the chained task and leads to
            // the printed error below.
            DataSet total = task.getResult();
            int steps = 0;
            // All data points of the total are summed, so an empty data set stores 0 steps.
            for (DataPoint point : total.getDataPoints()) steps += point.getValue(Field.FIELD_STEPS).asInt();
            Map<String, Object> data = new HashMap<>();
            data.put("steps_count", steps);
            // The record goes to the health document of the current device date.
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
            return healthDay(userId, now).set(data, SetOptions.merge());
        }).addOnCompleteListener(task -> {
            if (!task.isSuccessful()) System.out.println("readStepCountHistory failed: " + task.getException());
            // finishStepSync runs on success and failure alike, so the in-progress flag is cleared
            // whenever the chain completes.
            finishStepSync(preferences);
        });
    }

    private static void finishStepSync(SharedPreferences preferences) {
        // Stores the finish time as millisecond text and clears the syncing flag with one apply().
        preferences.edit().putString("date_steps_data_updated_last_late_night", String.valueOf(System.currentTimeMillis()))
                .putBoolean("is_syncing_in_progress_historic_steps_data_google_fit", false).apply();
    }

    private static DocumentReference healthDay(String userId, String dateTime) {
        // trim then substring(0, 10) keeps the yyyy-MM-dd part; text shorter than ten characters
        // throws StringIndexOutOfBoundsException.
        return user(userId).collection("health").document(dateTime.trim().substring(0, 10));
    }

    // ----- channels -----

    /**
     * Reads the user's channel into the preferences the channel screens read: channel_status
     * (live), channel_repost_status (sent back for changes), channel_verification_in_progress and
     * my_channel_name.
     */
    public static void resetChannelStatus(String userId, SharedPreferences preferences, SharedPreferences.Editor editor, ResultCallback callback) {
        if (userId == null) {
            // A null id fails through the callback without reading.
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        channel(userId).get().addOnSuccessListener(snapshot -> {
            // -1 stands for no channel, so none of the three flags is set. A channel without
            // channel_status reads 0 and shows as in verification.
            int status = snapshot.exists() ? intValue(snapshot.get("channel_status")) : -1;
            // Each flag matches one status: 1 live, 2 sent back, 0 in verification. The name falls
            // back to "" when there is no channel or no name.
            editor.putBoolean("channel_status", status == 1)
                    .putBoolean("channel_repost_status", status == 2)
                    .putBoolean("channel_verification_in_progress", status == 0)
                    .putString("my_channel_name", snapshot.exists() && snapshot.getString("channel_name") != null ? snapshot.getString("channel_name") : "")
                    .apply();
            if (callback != null) callback.onSuccess();
        }).addOnFailureListener(e -> fail(callback, e));
    }

    /** The live channels, other than the user's own; the list fills before onSuccess. */
    public static ArrayList fetchChannelStatus(String userId, ResultCallback callback) {
        // The list is returned at once while still empty; the query fills it later on the main
        // thread and then calls onSuccess, so callers read it only from the callback. On failure
        // it stays empty.
        ArrayList<ChannelInfo> channels = new ArrayList<>();
        store(null).collection("channels").whereEqualTo("channel_status", 1).get().addOnSuccessListener(documents -> {
            for (QueryDocumentSnapshot document : documents) {
                // The user's own channel is left out by comparing document ids.
                if (!document.getId().equals(userId)) channels.add(channelFrom(document));
            }
            callback.onSuccess();
        }).addOnFailureListener(callback::onFailure);
        return channels;
    }

    /** The user's channel; it is filled before onSuccess, and a missing channel fails. */
    public static ChannelInfo fetchUsersByChannel(String userId, ResultCallback callback) {
        // Same pattern: the object returned is empty until onSuccess is called.
        ChannelInfo channelInfo = new ChannelInfo();
        channel(userId).get().addOnSuccessListener(snapshot -> {
            // A missing channel answers onFailure, and the returned object stays empty.
            if (!snapshot.exists()) {
                callback.onFailure(new IllegalStateException("No channel for " + userId));
                return;
            }
            fillChannel(channelInfo, snapshot);
            callback.onSuccess();
        }).addOnFailureListener(callback::onFailure);
        return channelInfo;
    }

    /** The file name of the channel's profile picture ("" when it has none); nothing when there is no channel. */
    public static void fetchChannelProfileUrl(String userId, ProfileListener listener) {
        channel(userId).get().addOnSuccessListener(snapshot -> {
            // The listener is called only for an existing channel; a missing channel or a failed
            // read leaves it uncalled, and only the failure is printed.
            if (snapshot.exists()) listener.onSuccess(snapshot.getString("profile_image") == null ? "" : snapshot.getString("profile_image"));
        }).addOnFailureListener(e -> System.out.println("fetchChannelProfileUrl failed: " + e));
    }

    public static void saveChannelDescription(String userId, String description, ResultCallback callback) {
        // Merges this one field through writeChannel, which also adds user_id.
        Map<String, Object> data = new HashMap<>();
        data.put("channel_description", description);
        writeChannel(userId, data, callback);
    }

    public static void updateChannelName(String userId, String channelName, ResultCallback callback) {
        // Merges only channel_name; the channel is not sent to verification here.
        Map<String, Object> data = new HashMap<>();
        data.put("channel_name", channelName);
        writeChannel(userId, data, callback);
    }

    public static void updateChannelInfo(String userId, String channelName, String description, ResultCallback callback) {
        // Both fields are merged in one write.
        Map<String, Object> data = new HashMap<>();
        data.put("channel_name", channelName);
        data.put("channel_description", description);
        writeChannel(userId, data, callback);
    }

    /** Changes the description of a live channel and asks for the change to be verified. */
    public static void submitChannelChanges(String userId, String description, String channelName, String userName, ResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("channel_description", description);
        data.put("channel_name", channelName);
        data.put("user_name", userName);
        // edit_status 1 and the request time mark the change as waiting for verification.
        data.put("edit_status", 1);
        data.put("edit_request_time", System.currentTimeMillis());
        writeChannel(userId, data, callback);
    }

    /** A new profile picture; outside a sent-back channel the change waits for verification. */
    public static void saveChannelDetails(String userId, String profileFileName, String channelName, String userName, boolean isRepostChannel,
                                          ResultCallback callback) {
        // channelImage picks the field and decides whether verification is requested.
        writeChannel(userId, channelImage("profile_image", profileFileName, channelName, userName, isRepostChannel), callback);
    }

    public static void updateChannelCover(String userId, String coverFileName, String channelName, String userName, boolean isRepostChannel,
                                          ResultCallback callback) {
        // Same as saveChannelDetails for the cover picture.
        writeChannel(userId, channelImage("cover_image", coverFileName, channelName, userName, isRepostChannel), callback);
    }

    private static Map<String, Object> channelImage(String field, String fileName, String channelName, String userName, boolean isRepostChannel) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, fileName);
        data.put("channel_name", channelName);
        data.put("user_name", userName);
        // A sent-back channel (isRepostChannel) gets no edit_status, so the picture is saved
        // without asking for another verification.
        if (!isRepostChannel) {
            data.put("edit_status", 1);
            data.put("edit_request_time", System.currentTimeMillis());
        }
        return data;
    }

    private static void writeChannel(String userId, Map<String, Object> data, ResultCallback callback) {
        // A null id fails through the callback without writing.
        if (userId == null) {
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        // Adds user_id to the caller's map, so the map must be mutable. Every channel write is a
        // merge, which keeps fields such as follower_count and post_count.
        data.put("user_id", userId);
        report(channel(userId).set(data, SetOptions.merge()), callback);
    }

    /** The ids of the channels the signed-in user follows; the list fills before onSuccess. */
    public static ArrayList getFollowingChannels(ResultCallback callback) {
        // Same pattern as fetchChannelStatus: the returned list fills only before onSuccess.
        ArrayList<String> ids = new ArrayList<>();
        String userId = getCurrentUserId();
        if (userId == null) {
            // When signed out, onFailure runs before the empty list is returned.
            callback.onFailure(new IllegalStateException("Nobody is signed in"));
            return ids;
        }
        user(userId).collection("following").get().addOnSuccessListener(documents -> {
            for (QueryDocumentSnapshot document : documents) ids.add(document.getId());
            callback.onSuccess();
        }).addOnFailureListener(callback::onFailure);
        return ids;
    }

    public static void getFollowingChannelIds(String userId, FollowersCallback callback) {
        if (userId == null) {
            // A null id answers with an empty list at once instead of failing.
            callback.onSuccess(new ArrayList());
            return;
        }
        user(userId).collection("following").get().addOnSuccessListener(documents -> {
            ArrayList<String> ids = new ArrayList<>();
            for (QueryDocumentSnapshot document : documents) ids.add(document.getId());
            callback.onSuccess(ids);
        }).addOnFailureListener(callback::onFailure);
    }

    /**
     * Adds the signed-in user to the channel's followers, or removes them when followed, and
     * answers with the channel's new follower count.
     */
    public static void toggleChannelFollow(Context context, String channelUserId, boolean isFollowed, CountCallback callback) {
        String userId = getCurrentUserId();
        if (userId == null) {
            callback.onFailure(new IllegalStateException("Nobody is signed in"));
            return;
        }
        // Only the channel side changes here; the user's own following list is written by
        // syncChannelWithCallback.
        WriteBatch batch = store(null).batch();
        DocumentReference follower = channel(channelUserId).collection("followers").document(userId);
        // isFollowed means the user follows the channel now, so true removes the follower
        // document.
        if (isFollowed) {
            batch.delete(follower);
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("user_id", userId);
            data.put("time_stamp", System.currentTimeMillis());
            batch.set(follower, data);
        }
        Map<String, Object> count = new HashMap<>();
        // The count changes in the same batch as the follower document, so both are committed
        // together.
        count.put("follower_count", FieldValue.increment(isFollowed ? -1 : 1));
        batch.set(channel(channelUserId), count, SetOptions.merge());
        // answerCount reads the channel back after the commit and reports the new total, floored
        // at 0.
        answerCount(batch.commit(), channel(channelUserId), "follower_count", callback);
    }

    public static void updateFollowStatus(Context context, String channelUserId, boolean isFollowing, CountCallback callback) {
        // Same toggle as toggleChannelFollow.
        toggleChannelFollow(context, channelUserId, isFollowing, callback);
    }

    /** Adds the channel to, or takes it off, the signed-in user's following list. */
    public static void syncChannelWithCallback(Context context, ChannelInfo channelInfo, boolean follow, ChannelCallback callback) {
        String userId = getCurrentUserId();
        // A signed-out call returns without calling the callback.
        if (userId == null) return;
        // Keyed by the channel's user id, so following the same channel twice keeps one document.
        DocumentReference following = user(userId).collection("following").document(channelInfo.getUserId());
        Task<Void> write;
        if (follow) {
            Map<String, Object> data = new HashMap<>();
            data.put("channel_id", channelInfo.getUserId());
            data.put("channel_name", channelInfo.getChannelName());
            data.put("time_stamp", System.currentTimeMillis());
            write = following.set(data);
        } else {
            write = following.delete();
        }
        // The callback runs only on success; a failed write is only printed.
        write.addOnSuccessListener(unused -> callback.onChannelUpdated(channelInfo))
                .addOnFailureListener(e -> System.out.println("syncChannelWithCallback failed: " + e));
    }

    // ----- channel posts -----

    /**
     * The channel's posts, newest first: all of them for its owner, the verified ones for others.
     * A post that does not hold its channel's or author's name gets the given ones.
     */
    public static void fetchUserPosts(String userId, ListCallback callback, String channelName, String userName) {
        Query query = channel(userId).collection("posts");
        // Anyone other than the owner sees only status 1 posts.
        if (!userId.equals(getCurrentUserId())) query = query.whereEqualTo("status", 1);
        // Sorted newest first by time_stamp. Combining the status filter with this ordering needs
        // a composite index in Firestore.
        query.orderBy("time_stamp", Query.Direction.DESCENDING).get()
                .addOnSuccessListener(documents -> {
                    ArrayList<ChannelPost> posts = new ArrayList<>();
                    for (QueryDocumentSnapshot document : documents) {
                        ChannelPost post = postFrom(document);
                        // The given names fill in only missing values; a post's stored names are
                        // kept.
                        if (post.getChannelName() == null) post.setChannelName(channelName);
                        if (post.getUserName() == null) post.setUserName(userName);
                        posts.add(post);
                    }
                    callback.onSuccess(posts);
                }).addOnFailureListener(callback::onFailure);
    }

    /**
     * Likes the post for the signed-in user, or takes the like back when likedByMe, and answers
     * with the post's new like count.
     */
    public static void voteUpPost(Context context, String postId, String postUserId, String channelName, String postTitle, boolean likedByMe,
                                  CountCallback callback) {
        String userId = getCurrentUserId();
        // A signed-out call answers onFailure without writing.
        if (userId == null) {
            callback.onFailure(new IllegalStateException("Nobody is signed in"));
            return;
        }
        DocumentReference post = post(postUserId, postId);
        WriteBatch batch = store(null).batch();
        // The like is kept in two places, under the post's likes and under the user's liked_posts,
        // and syncFollowerList rebuilds the local table from the user side.
        DocumentReference like = post.collection("likes").document(userId);
        DocumentReference liked = user(userId).collection("liked_posts").document(postId);
        if (likedByMe) {
            batch.delete(like);
            batch.delete(liked);
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("post_id", postId);
            // user_id stores the post owner's id, not the liker's.
            data.put("user_id", postUserId);
            data.put("time_stamp", System.currentTimeMillis());
            batch.set(like, data);
            batch.set(liked, data);
        }
        Map<String, Object> count = new HashMap<>();
        count.put("like_count", FieldValue.increment(likedByMe ? -1 : 1));
        // update, not set, on the post makes the batch fail when the post is gone, so no like
        // documents are written for a missing post.
        batch.update(post, count);
        // The count read back after the commit is floored at 0.
        answerCount(batch.commit(), post, "like_count", callback);
    }

    /**
     * Sets the post's caption and sends it (back) to verification. A post that does not exist yet
     * is created under the channel's names and counted on the channel.
     */
    public static void updatePostCaptionSafely(String userId, String postTime, String caption, ResultCallback callback) {
        DocumentReference post = post(userId, postTime);
        // Both reads finish before anything is written, so it is known whether the post is new and
        // what the channel's names are.
        Tasks.whenAllSuccess(post.get(), channel(userId).get()).addOnSuccessListener(results -> {
            boolean isNew = !((DocumentSnapshot) results.get(0)).exists();
            DocumentSnapshot channel = (DocumentSnapshot) results.get(1);
            Map<String, Object> data = new HashMap<>();
            data.put("caption", caption);
            // status 0 puts the post back into verification on every caption change.
            data.put("status", 0);
            WriteBatch batch = store(null).batch();
            if (isNew) {
                data.put("post_id", postTime);
                data.put("user_id", userId);
                data.put("user_name", channel.getString("user_name"));
                data.put("channel_name", channel.getString("channel_name"));
                // The post id is the creation time as text; longValue turns it into the time_stamp
                // number, or 0 when it is not a whole number.
                data.put("time_stamp", longValue(postTime));
                Map<String, Object> count = new HashMap<>();
                count.put("post_count", FieldValue.increment(1));
                // post_count rises only when the post is new, in the same batch as the post
                // itself.
                batch.set(channel(userId), count, SetOptions.merge());
            }
            // The merge keeps the post's media, likes and comments.
            batch.set(post, data, SetOptions.merge());
            report(batch.commit(), callback);
        }).addOnFailureListener(e -> fail(callback, e));
    }

    /** Sends the edited post (its media changed) to verification again. */
    public static void publishChannelPost(String userId, String postTime, ResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("status", 0);
        data.put("update_time", System.currentTimeMillis());
        // update fails when the post document does not exist.
        report(post(userId, postTime).update(data), callback);
    }

    /** Adds the stored photos, from index on, to the signed-in user's post. */
    public static void uploadPostPhoto(int index, Context context, List photoNames, String postTime, ResultCallback callback) {
        // Forwards to addPostMedia for the post_images array.
        addPostMedia("post_images", index, photoNames, postTime, callback);
    }

    public static void uploadPostVideo(int index, Context context, List videoNames, String postTime, ResultCallback callback) {
        // Forwards to addPostMedia for the post_videos array.
        addPostMedia("post_videos", index, videoNames, postTime, callback);
    }

    /** Takes a photo or video off the post and deletes its file. */
    public static void uploadChannelMedia(String userId, String postTime, String mediaName, boolean isImage, ResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        // arrayRemove takes every entry equal to mediaName out of the array.
        data.put(isImage ? "post_images" : "post_videos", FieldValue.arrayRemove(mediaName));
        post(userId, postTime).update(data).addOnSuccessListener(unused -> {
            // The file is deleted only after the post stops listing it. A failed file delete is
            // only printed, and the callback gets success without waiting for the delete.
            storage(null).getReference().child(CHANNEL_MEDIA_PATH + mediaName).delete()
                    .addOnFailureListener(e -> System.out.println("Channel media file not deleted: " + e));
            succeed(callback);
        }).addOnFailureListener(e -> fail(callback, e));
    }

    private static void addPostMedia(String field, int index, List names, String postTime, ResultCallback callback) {
        String userId = getCurrentUserId();
        // A signed-out call fails through the callback without writing.
        if (userId == null) {
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        List<Object> added = new ArrayList<>();
        // Starts at index, with a negative index taken as 0, so names added before are not sent
        // again. For example index 2 of [a, b, c, d] adds c and d. Each element becomes text
        // through String.valueOf.
        for (int i = Math.max(index, 0); i < names.size(); i++) added.add(String.valueOf(names.get(i)));
        Map<String, Object> data = new HashMap<>();
        // arrayUnion skips names already in the array.
        data.put(field, FieldValue.arrayUnion(added.toArray()));
        report(post(userId, postTime).update(data), callback);
    }

    // ----- comments on posts -----

    /** The post's comments, each with its reply ("" when there is none). */
    public static void fetchPostComments(String postUserId, String postId, CommentsCallback callback) {
        // Comments come in document id order, since the query has no orderBy.
        post(postUserId, postId).collection("comments").get().addOnSuccessListener(documents -> {
            ArrayList<Comment> comments = new ArrayList<>();
            for (QueryDocumentSnapshot document : documents) comments.add(commentFrom(document));
            callback.onSuccess(comments);
        }).addOnFailureListener(callback::onFailure);
    }

    /** Saves the user's comment (one per user and post) and counts it on the post. */
    public static void saveComment(Context context, String postUserId, String postId, String userId, Map comment, int commentCount,
                                   ResultCallback callback) {
        DocumentReference post = post(postUserId, postId);
        WriteBatch batch = store(null).batch();
        // The comment document id is the commenter's user id, so a second comment by the same user
        // replaces the first.
        batch.set(post.collection("comments").document(userId), (Map<String, Object>) comment);
        Map<String, Object> count = new HashMap<>();
        count.put("comment_count", FieldValue.increment(1));
        // update on the post makes the whole batch fail when the post is gone, so no comment is
        // saved for a missing post.
        batch.update(post, count);
        report(batch.commit(), callback);
    }

    public static void editComment(Context context, String postUserId, String postId, String commentUserId, String text, ResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("comment", text);
        // Only the comment text changes; the other comment fields stay.
        report(comment(postUserId, postId, commentUserId).update(data), callback);
    }

    /** Sets the post owner's reply to a comment; empty values clear it. */
    public static void updateReply(Context context, String postUserId, String postId, String commentUserId, String reply, String replyTime,
                                   String channelName, String channelId, ResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        // All four fields are written together, so clearing a reply means passing empty values for
        // each.
        data.put("reply", reply);
        data.put("reply_time", replyTime);
        data.put("reply_channel_name", channelName);
        data.put("reply_channel_id", channelId);
        report(comment(postUserId, postId, commentUserId).update(data), callback);
    }

    /** Deletes the comment; the caller lowers the post's count through updateCommentCount. */
    public static void deleteChannelComment(Context context, String postUserId, String postId, String commentUserId, String text, String time,
                                            String channelName, String channelId, ResultCallback callback) {
        // Only the comment document is deleted here.
        report(comment(postUserId, postId, commentUserId).delete(), callback);
    }

    public static void updateCommentCount(int delta, String postUserId, String postId) {
        Map<String, Object> data = new HashMap<>();
        data.put("comment_count", FieldValue.increment(delta));
        // delta may be negative; the server applies it as an increment.
        log("updateCommentCount", post(postUserId, postId).update(data));
    }

    /** Relabels the user's comment with their current channel name and picture. */
    public static void updateCommentChannel(Context context, String postUserId, String postId, String userId, String channelName, String channelId,
                                            ResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        // On a comment, user_name holds the channel name, which commentFrom reads back as the
        // display name.
        data.put("user_name", channelName);
        data.put("channel_id", channelId);
        report(comment(postUserId, postId, userId).update(data), callback);
    }

    /** Adds or takes back a like on a comment and answers with its new like count. */
    public static void likeComment(String postUserId, String postId, String commentUserId, String commentId, String userId, int likeCount,
                                   String likerId, boolean liked, CountCallback callback) {
        DocumentReference comment = comment(postUserId, postId, commentUserId);
        Map<String, Object> data = new HashMap<>();
        // liked true adds one and false takes one away; no per-user record is written here.
        data.put("like_count", FieldValue.increment(liked ? 1 : -1));
        // update fails when the comment is missing; otherwise the count is read back and floored
        // at 0.
        answerCount(comment.update(data), comment, "like_count", callback);
    }

    /** Reports a comment; the reporter no longer sees it flagged as unreported. */
    public static void reportComment(String commentId, String postUserId, String postId, String commentUserId, String reporterId,
                                     ResultCallback callback) {
        if (reporterId == null) {
            // A null reporter fails through the callback without writing.
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("type", "comment");
        data.put("reported_id", commentId);
        data.put("channel_id", postUserId);
        data.put("post_id", postId);
        data.put("user_id", commentUserId);
        data.put("reported_by", reporterId);
        data.put("report_status", 1);
        // block_status 0 marks a reported comment, unlike reportUser's 1; insertBlocked copies
        // this value into the local table.
        data.put("block_status", 0);
        data.put("time_stamp", System.currentTimeMillis());
        WriteBatch batch = store(null).batch();
        // Keyed by commentId, so reporting the same comment again overwrites one record, while
        // reports gets a new document each time.
        batch.set(user(reporterId).collection("reported_comments").document(commentId), data);
        batch.set(store(null).collection("reports").document(), data);
        report(batch.commit(), callback);
    }

    private static ChannelInfo channelFrom(DocumentSnapshot snapshot) {
        ChannelInfo channelInfo = new ChannelInfo();
        fillChannel(channelInfo, snapshot);
        return channelInfo;
    }

    private static void fillChannel(ChannelInfo channelInfo, DocumentSnapshot snapshot) {
        // The channel's user id is the document id, not a stored field.
        channelInfo.setUserId(snapshot.getId());
        channelInfo.setUserName(snapshot.getString("user_name"));
        channelInfo.setChannelName(snapshot.getString("channel_name"));
        channelInfo.setDescription(snapshot.getString("channel_description"));
        channelInfo.setProfileUrl(snapshot.getString("profile_image"));
        channelInfo.setCoverUrl(snapshot.getString("cover_image"));
        // Counts are floored at 0 before they reach the screens.
        channelInfo.setFollowerCount(Math.max(intValue(snapshot.get("follower_count")), 0));
        channelInfo.setPostCount(Math.max(intValue(snapshot.get("post_count")), 0));
    }

    private static ChannelPost postFrom(DocumentSnapshot snapshot) {
        ChannelPost post = new ChannelPost();
        // post_id falls back to the document id, which is the post time.
        post.setPostId(snapshot.getString("post_id") != null ? snapshot.getString("post_id") : snapshot.getId());
        post.setCaption(snapshot.getString("caption"));
        post.setUserName(snapshot.getString("user_name"));
        post.setChannelName(snapshot.getString("channel_name"));
        post.setTags(listValue(snapshot.get("tags")));
        ArrayList<String> languages = new ArrayList<>();
        for (Object language : listValue(snapshot.get("languages"))) languages.add(String.valueOf(language));
        post.setLanguages(languages);
        post.setLikeCount(Math.max(intValue(snapshot.get("like_count")), 0));
        post.setCommentCount(Math.max(intValue(snapshot.get("comment_count")), 0));
        // time_stamp falls back to the document id, and a stored number is turned into text.
        post.setTimestamp(snapshot.get("time_stamp") == null ? snapshot.getId() : String.valueOf(snapshot.get("time_stamp")));
        post.setStatus(intValue(snapshot.get("status")));
        post.setRepostMessages(listValue(snapshot.get("repost_messages")));
        post.setCoverImages(listValue(snapshot.get("post_images")));
        post.setMediaFiles(listValue(snapshot.get("post_videos")));
        return post;
    }

    private static Comment commentFrom(DocumentSnapshot snapshot) {
        Comment comment = new Comment();
        // user_id falls back to the document id, which is the commenter's id.
        comment.setUserId(snapshot.getString("user_id") != null ? snapshot.getString("user_id") : snapshot.getId());
        comment.setUserName(textValue(snapshot.get("user_name")));
        comment.setChannelId(textValue(snapshot.get("channel_id")));
        // The image name fields take the channel id values.
        comment.setImageName(textValue(snapshot.get("channel_id")));
        comment.setComment(textValue(snapshot.get("comment")));
        comment.setCommentTime(textValue(snapshot.get("comment_time")));
        comment.setReply(textValue(snapshot.get("reply")));
        comment.setReplyTime(textValue(snapshot.get("reply_time")));
        comment.setReplyChannelName(textValue(snapshot.get("reply_channel_name")));
        comment.setReplyChannelId(textValue(snapshot.get("reply_channel_id")));
        comment.setReplyImageName(textValue(snapshot.get("reply_channel_id")));
        comment.setLikeCount(Math.max(intValue(snapshot.get("like_count")), 0));
        return comment;
    }

    // ----- copies kept on the device -----

    /** Loads the posts the user liked into the local liked_post table. */
    public static void syncFollowerList(String userId, ResultCallback callback) {
        if (userId == null) {
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        // The Firestore result arrives on the main thread; the inserts then run on a background
        // thread through inBackground, which answers the callback afterwards.
        user(userId).collection("liked_posts").get().addOnSuccessListener(documents -> inBackground(() -> {
            for (QueryDocumentSnapshot document : documents) {
                LikedPostModel likedPost = new LikedPostModel();
                likedPost.setPostId(document.getId());
                likedPost.setUserId(document.getString("user_id"));
                GlobalApplication.getMealPlanDao().insert(likedPost);
            }
        }, callback)).addOnFailureListener(e -> fail(callback, e));
    }

    /**
     * Loads the comments of the post that the user reported, and those written by users the user
     * reported, into the local blocked_user table, which the comment list filters by.
     */
    public static void updateCaptionDelegate(String currentUserId, String postId, String postUserId, ResultCallback callback) {
        if (currentUserId == null) {
            // A signed-out call reports success without loading anything.
            succeed(callback);
            return;
        }
        // Only reports made on this post of this channel are read.
        Task<QuerySnapshot> reportedComments = user(currentUserId).collection("reported_comments").whereEqualTo("post_id", postId)
                .whereEqualTo("channel_id", postUserId).get();
        Task<QuerySnapshot> reportedUsers = user(currentUserId).collection("reported_users").get();
        Task<QuerySnapshot> comments = post(postUserId, postId).collection("comments").get();
        Tasks.whenAllSuccess(reportedComments, reportedUsers, comments).addOnSuccessListener(results -> inBackground(() -> {
                    // The task objects are read directly because whenAllSuccess has confirmed that
                    // all three succeeded, so getResult does not throw.
                    for (QueryDocumentSnapshot document : reportedComments.getResult()) {
                        // A reported comment is stored under its report document id, which is the
                        // comment id that reportComment used.
                        insertBlocked(document.getId(), document);
                    }
                    for (QueryDocumentSnapshot user : reportedUsers.getResult()) {
                        for (QueryDocumentSnapshot comment : comments.getResult()) {
                            // Comments are keyed by their author's id, so a match with a reported
                            // user's document id means the author was reported. The comment is
                            // stored under its comment_time, with that user report's statuses.
                            if (comment.getId().equals(user.getId())) insertBlocked(textValue(comment.get("comment_time")), user);
                        }
                    }
                }, callback)).addOnFailureListener(e -> fail(callback, e));
    }

    private static void insertBlocked(String commentId, DocumentSnapshot report) {
        BlockedUser blocked = new BlockedUser();
        blocked.setReportedId(commentId);
        // The statuses come from the report document, not from the comment itself.
        blocked.setBlockStatus(intValue(report.get("block_status")));
        blocked.setReportStatus(intValue(report.get("report_status")));
        GlobalApplication.getPrimaryRepository().insertBlockedUser(blocked);
    }

    /** Loads the users that the account reported into the local reported_user table. */
    public static void reportUser(String userId, ResultCallback callback) {
        if (userId == null) {
            // A null id fails through the callback without reading.
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        user(userId).collection("reported_users").get().addOnSuccessListener(documents -> inBackground(() -> {
            RecipeDao dao = GlobalApplication.getPrimaryRepository();
            for (QueryDocumentSnapshot document : documents) {
                // The key falls back to the document id when reported_id is missing.
                String key = document.getString("reported_id") != null ? document.getString("reported_id") : document.getId();
                // A missing report_status counts as 1, reported.
                int status = document.get("report_status") == null ? 1 : intValue(document.get("report_status"));
                long time = longValue(document.get("time_stamp"));
                dao.insertReportedUser(new ReportedUser(key, status, time));
                String reportedUserId = document.getString("user_id");
                // A second row is stored under the user id when it differs from the key, compared
                // ignoring case, so either identifier matches locally.
                if (reportedUserId != null && !reportedUserId.equalsIgnoreCase(key)) dao.insertReportedUser(new ReportedUser(reportedUserId, status, time));
            }
        }, callback)).addOnFailureListener(e -> fail(callback, e));
    }

    /** Loads the account's reviews into the local review table. */
    public static void syncUserProfile(ActionCallback2 callback) {
        if (callback != null) callback.onStart();
        String userId = getCurrentUserId();
        if (userId == null) {
            // A signed-out call answers onFailure right after onStart.
            if (callback != null) callback.onFailure();
            return;
        }
        user(userId).collection("review_list").get().addOnSuccessListener(documents -> inBackground(() -> {
            RecipeDao dao = GlobalApplication.getPrimaryRepository();
            for (QueryDocumentSnapshot document : documents) {
                Review review = reviewFrom(document);
                // A review with no rating and blank text counts as deleted and is not stored. For
                // example rating 0 with text "  " is skipped, while rating 0 with text "Tasty" is
                // kept.
                boolean deleted = review.getRating() <= 0 && (review.getReviewText() == null || review.getReviewText().trim().isEmpty());
                // A review without a readable recipe id is skipped as well.
                if (!deleted && review.getRecipeId() != 0) dao.insertReview(review);
            }
        }, actionDone(callback))).addOnFailureListener(e -> {
            if (callback != null) callback.onFailure();
        });
    }

    /**
     * Loads the account's votes on reviews (up vote field holds the vote status) and its review
     * reports (down vote 1) into the local review_record table.
     */
    public static void syncReviewHistory(ActionCallback2 callback) {
        if (callback != null) callback.onStart();
        String userId = getCurrentUserId();
        if (userId == null) {
            if (callback != null) callback.onFailure();
            return;
        }
        // Votes and reports are read together; index 0 holds the votes and index 1 the reports.
        Tasks.whenAllSuccess(user(userId).collection("review_votes").get(), user(userId).collection("reported_reviews").get())
                .addOnSuccessListener(results -> inBackground(() -> {
                    RecipeDao dao = GlobalApplication.getPrimaryRepository();
                    for (QueryDocumentSnapshot document : (QuerySnapshot) results.get(0)) {
                        RecipeViewRecord record = new RecipeViewRecord();
                        record.setRecipeId(intValue(document.get("recipe_id")));
                        record.setUpVote(intValue(document.get("vote_status")));
                        record.setUserUid(longValue(document.get("user_uid")));
                        record.setUserKey(document.getString("user_key"));
                        dao.insertRecipeViewRecord(record);
                    }
                    for (QueryDocumentSnapshot document : (QuerySnapshot) results.get(1)) {
                        RecipeViewRecord record = new RecipeViewRecord();
                        record.setRecipeId(intValue(document.get("recipe_id")));
                        // A report is recorded by setting the down vote field to 1, with the
                        // reported author's id as the user key.
                        record.setDownVote(1);
                        record.setUserKey(document.getString("reported_id"));
                        dao.insertRecipeViewRecord(record);
                    }
                }, actionDone(callback))).addOnFailureListener(e -> {
                    if (callback != null) callback.onFailure();
                });
    }

    /** Loads the account's likes and reports of recipe photos and videos into content_reaction. */
    public static void loadUserData(ResultCallback callback) {
        String userId = getCurrentUserId();
        // A signed-out call fails through the callback without reading.
        if (userId == null) {
            fail(callback, new IllegalStateException("Nobody is signed in"));
            return;
        }
        user(userId).collection("media_votes").get().addOnSuccessListener(documents -> inBackground(() -> {
            for (QueryDocumentSnapshot document : documents) {
                ContentReaction reaction = new ContentReaction();
                reaction.setEntityId(intValue(document.get("entity_id")));
                reaction.setUserId(document.getString("user_id"));
                reaction.setTimeStamp(longValue(document.get("time_stamp")));
                // Missing like or report statuses read as 0.
                reaction.setLikeStatus(intValue(document.get("like_status")));
                reaction.setReportStatus(intValue(document.get("report_status")));
                GlobalApplication.getPrimaryRepository().insertContentReaction(reaction);
            }
        }, callback)).addOnFailureListener(e -> fail(callback, e));
    }

    /** Loads the account's diet type choices (see updateRepostCount) into diet_preference. */
    public static void fetchCurrentUserData(ActionCallback2 callback) {
        if (callback != null) callback.onStart();
        String userId = getCurrentUserId();
        if (userId == null) {
            // A signed-out call answers onFailure right after onStart.
            if (callback != null) callback.onFailure();
            return;
        }
        // The application context comes from the default FirebaseApp, since this method takes no
        // Context.
        Context context = FirebaseApp.getInstance().getApplicationContext();
        user(userId).collection("diet_preferences").get().addOnSuccessListener(documents -> inBackground(() -> {
            for (QueryDocumentSnapshot document : documents) {
                int typeId = intValue(document.get("type_id"));
                // The diet type's display name is looked up in the local recipe database by its
                // type id.
                RepostCount preference = new RepostCount(RecipeDatabase.getInstance(context).getCategoryName("type_of_diet", typeId), typeId);
                preference.setState(intValue(document.get("state")));
                preference.setCount(intValue(document.get("count")));
                GlobalApplication.getPrimaryRepository().insertRepostCount(preference);
            }
        }, actionDone(callback))).addOnFailureListener(e -> {
            if (callback != null) callback.onFailure();
        });
    }

    /**
     * Joins the favourites kept on the device with the account's: local ones the account lacks are
     * stored, the account's ones are marked favourite locally.
     */
    public static void syncEdubankRecipes(ArrayList localFavourites, ActionCallback2 callback, String appName) {
        if (callback != null) callback.onStart();
        String userId = getCurrentUserId();
        if (userId == null) {
            // A signed-out call answers onFailure right after onStart.
            if (callback != null) callback.onFailure();
            return;
        }
        user(userId).collection("favourite_list").get().addOnSuccessListener(documents -> {
            ArrayList<Integer> cloudIds = new ArrayList<>();
            // Favourites without a readable recipe id are listed as 0.
            for (QueryDocumentSnapshot document : documents) cloudIds.add(intValue(document.get("recipe_id")));
            WriteBatch batch = store(null).batch();
            ArrayList<Integer> localIds = new ArrayList<>();
            if (localFavourites != null) {
                for (Object object : localFavourites) {
                    Item recipe = (Item) object;
                    localIds.add(recipe.getId());
                    // A local favourite the account already has is not written again.
                    if (cloudIds.contains(recipe.getId())) continue;
                    Map<String, Object> data = new HashMap<>();
                    data.put("recipe_id", recipe.getId());
                    data.put("recipe_name", recipe.getTitle());
                    data.put("app_name", appName);
                    data.put("time_stamp", System.currentTimeMillis());
                    // Only local favourites missing from the account are written, each as a plain
                    // set.
                    batch.set(favourite(userId, recipe.getId()), data);
                }
            }
            ArrayList<Integer> missing = new ArrayList<>();
            // Favourites the account has but the device lacks. For example account [1, 2] and
            // device [2, 3] writes 3 and marks 1 locally.
            for (Integer id : cloudIds) if (!localIds.contains(id)) missing.add(id);
            // The local flags change only after the commit succeeds.
            batch.commit().addOnSuccessListener(unused -> inBackground(() -> {
                if (!missing.isEmpty()) GlobalApplication.getPrimaryRepository().updateRecipeFlags(missing, true, true);
                // isEdubankSynced is set only after the commit and the local update both finished
                // without throwing.
                GlobalApplication.isEdubankSynced = true;
            }, actionDone(callback))).addOnFailureListener(e -> {
                if (callback != null) callback.onFailure();
            });
        }).addOnFailureListener(e -> {
            if (callback != null) callback.onFailure();
        });
    }

    /** Loads the yoga videos of the language into the recipe database. */
    public static void loadHealthData(Context context, String languageCode, ResultCallback callback) {
        store(null).collection("yoga_videos").document(languageCode).collection("items").get().addOnSuccessListener(documents -> inBackground(() -> {
            RecipeDatabase database = RecipeDatabase.getInstance(context);
            for (QueryDocumentSnapshot document : documents) {
                YogaItem item = new YogaItem(0, document.getString("type_name"), intValue(document.get("activity_id")), document.getString("activity_name"),
                        document.getString("name"), document.getString("description"), document.getString("youtube_url"));
                // Items without a name are skipped, since the name is what finds an existing row.
                if (item.getName() == null) continue;
                // Inserts when no row has this name, otherwise updates the existing row.
                if (database.findYogaByName(item.getName()) == null) database.insertYoga(item);
                else database.updateYoga(item);
            }
        }, callback)).addOnFailureListener(e -> fail(callback, e));
    }

    /**
     * Loads this year's start and end time of each festival (festivals/{year}/dates/festival_{id}:
     * start_time, end_time) into the festival table. Needs RecipeDatabase.updateFestivalTime and
     * the festival table's startTime/endTime columns, which buildFestivalQuery already reads.
     */
    public static void loadFestivalList(ArrayList festivals, ResultCallback callback) {
        // The year comes from the device calendar, so dates are read from festivals/{year}.
        String year = String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR));
        Context context = FirebaseApp.getInstance().getApplicationContext();
        store(null).collection("festivals").document(year).collection("dates").get().addOnSuccessListener(documents -> inBackground(() -> {
            for (QueryDocumentSnapshot document : documents) {
                int festivalId = intValue(document.get("festival_id"));
                // Each document is compared with every festival passed in, so an id matching
                // several Articles updates each of them.
                for (Object object : festivals) {
                    Article festival = (Article) object;
                    if (festival.getId() != festivalId) continue;
                    // The passed Article objects are changed in place from the background thread,
                    // as well as the database rows.
                    festival.setCreatedAt(longValue(document.get("start_time")));
                    festival.setUpdatedAt(longValue(document.get("end_time")));
                    RecipeDatabase.getInstance(context).updateFestivalTime(festivalId, festival.getCreatedAt(), festival.getUpdatedAt());
                }
            }
        }, callback)).addOnFailureListener(e -> fail(callback, e));
    }

    /**
     * Reads whether recipe photos and videos show before they are approved
     * (app_config/media_verification: show_unapproved_media).
     */
    public static void fetchMediaVerificationConfig(MapCallback callback) {
        store(null).collection("app_config").document("media_verification").get().addOnSuccessListener(snapshot -> {
            // Only an explicit true sets the flag; a missing document or field sets it to false.
            GlobalApplication.needsRefreshPantry = Boolean.TRUE.equals(snapshot.get("show_unapproved_media"));
            // The callback gets a null map when the document is missing.
            if (callback != null) callback.onSuccess(toCallerMap(snapshot.getData()));
        }).addOnFailureListener(e -> {
            if (callback != null) callback.onFailure(e);
        });
    }

    /** Runs the local writes off the main thread, then reports back on the main thread. */
    private static void inBackground(Runnable work, ResultCallback callback) {
        // work runs on a new single-thread executor, and a main-thread Handler posts the outcome,
        // so callbacks run on the UI thread. Only RuntimeException is caught; other throwables
        // reach neither branch.
        Executors.newSingleThreadExecutor().execute(() -> {
            try {
                work.run();
                new Handler(Looper.getMainLooper()).post(() -> succeed(callback));
            } catch (RuntimeException e) {
                new Handler(Looper.getMainLooper()).post(() -> fail(callback, e));
            }
        });
    }

    /**
     * Adapts a ResultCallback outcome to ActionCallback2, whose onFailure carries no error, so the
     * exception is dropped.
     */
    private static ResultCallback actionDone(ActionCallback2 callback) {
        return new ResultCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) callback.onComplete();
            }

            @Override
            public void onFailure(Exception e) {
                if (callback != null) callback.onFailure();
            }
        };
    }

    private static Review reviewFrom(DocumentSnapshot document) {
        Review review = new Review();
        review.setRecipeId(intValue(document.get("recipe_id")));
        review.setEntityName(document.getString("entity_name"));
        review.setImageName(document.getString("image_name"));
        review.setUserId(document.getString("user_id"));
        review.setBaseUserId(document.getString("base_user_id"));
        review.setUserName(document.getString("user_name"));
        review.setUserImageUrl(document.getString("user_image_url"));
        // Only a number counts as a rating; a missing value or a string reads as 0.
        review.setRating(document.get("user_rate") instanceof Number ? ((Number) document.get("user_rate")).floatValue() : 0);
        // A non-null review value is turned into text with String.valueOf, so a stored number
        // still becomes text.
        review.setReviewText(document.get("user_review") == null ? null : String.valueOf(document.get("user_review")));
        review.setTimeStamp(longValue(document.get("time_stamp")));
        review.setBaseTimeStamp(longValue(document.get("base_time_stamp")));
        review.setUpdatedAt(longValue(document.get("updated_time")));
        // Vote counts are floored at 0.
        review.setUpVotes(Math.max(intValue(document.get("user_review_vote_up")), 0));
        review.setDownVotes(Math.max(intValue(document.get("user_review_vote_down")), 0));
        review.setAppId(document.getString("app_id"));
        review.setAppName(document.getString("app_name"));
        review.setAnonymous(intValue(document.get("is_anonymous")));
        review.setSource(document.getString("source"));
        return review;
    }

    // ----- plumbing -----

    private static FirebaseFirestore store(FirebaseFirestore firestore) {
        // A null argument means the default Firestore instance; methods pass null when the caller
        // gives no instance.
        return firestore != null ? firestore : FirebaseFirestore.getInstance();
    }

    private static FirebaseStorage storage(FirebaseStorage storage) {
        // A null argument means the default Storage instance.
        return storage != null ? storage : FirebaseStorage.getInstance();
    }

    private static DocumentReference user(String userId) {
        // Every user path starts at users/{userId} in the default Firestore instance.
        return store(null).collection("users").document(userId);
    }

    private static DocumentReference appData(String userId) {
        // Keyed by the app's short English name, so each app keeps its own filters and tag counts
        // for the same user.
        return user(userId).collection("app_data").document(appName());
    }

    private static DocumentReference recipe(FirebaseFirestore firestore, int recipeId) {
        // Recipe documents are keyed recipe_{id}, for example recipe_42.
        return getEntityCollection(firestore).document("recipe_" + recipeId);
    }

    private static DocumentReference channel(String userId) {
        // A channel document is keyed by its owner's user id.
        return store(null).collection("channels").document(userId);
    }

    private static DocumentReference post(String userId, String postId) {
        // Post documents are keyed by the post time, which also serves as the post id.
        return channel(userId).collection("posts").document(postId);
    }

    private static DocumentReference comment(String postUserId, String postId, String commentUserId) {
        // Keyed by the commenter's user id, so each user has at most one comment per post.
        return post(postUserId, postId).collection("comments").document(commentUserId);
    }

    private static String appName() {
        // Reads the app's short English name from resources through the default FirebaseApp's
        // context, so Firebase must be set up before any method that uses it runs.
        return FirebaseApp.getInstance().getApplicationContext().getString(R.string.app_name_english_sort);
    }

    /** After the write, reads the counter back and answers with it (never below 0). */
    private static void answerCount(Task<Void> write, DocumentReference reference, String field, CountCallback callback) {
        // A failed write skips the read and passes its exception on; otherwise the document is
        // read again after the commit.
        write.continueWithTask(task -> {
            if (!task.isSuccessful()) return Tasks.<DocumentSnapshot>forException(task.getException());
            return reference.get();
        }).addOnSuccessListener(snapshot -> callback.onSuccess(Math.max(intValue(snapshot.get(field)), 0)))
                .addOnFailureListener(callback::onFailure);
    }

    private static void report(Task<?> task, ResultCallback callback) {
        // Ties the task's outcome to the callback; the task's result value is ignored.
        task.addOnSuccessListener(result -> succeed(callback)).addOnFailureListener(e -> fail(callback, e));
    }

    private static void succeed(ResultCallback callback) {
        // A null callback is allowed, so callers may fire and forget.
        if (callback != null) callback.onSuccess();
    }

    private static void fail(ResultCallback callback, Exception e) {
        // The failure is always printed, even when there is no callback to tell.
        System.out.println("Firestore request failed: " + e);
        if (callback != null) callback.onFailure(e);
    }

    private static void log(String what, Task<?> task) {
        // Only failures are noticed; a successful write produces no output.
        task.addOnFailureListener(e -> System.out.println(what + " failed: " + e));
    }

    /**
     * The fields as the screens read them: whole numbers that fit come as Integer, since the
     * screens cast counts with (Integer) / (int).
     */
    private static HashMap toCallerMap(Map<String, Object> data) {
        // A missing document's null data gives null, not an empty map.
        if (data == null) return null;
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            Object value = entry.getValue();
            // Longs within int range become Integer, for example 42L gives 42, while 3000000000L
            // stays a Long. Doubles and other types pass unchanged.
            if (value instanceof Long && (Long) value >= Integer.MIN_VALUE && (Long) value <= Integer.MAX_VALUE) {
                value = ((Long) value).intValue();
            }
            map.put(entry.getKey(), value);
        }
        return map;
    }

    private static int intValue(Object value) {
        // Numbers are cut to whole values, for example 4.7 gives 4. Numeric strings are parsed as
        // double, so "12.9" gives 12. Anything else, null included, gives 0.
        if (value instanceof Number) return ((Number) value).intValue();
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private static long longValue(Object value) {
        // Strings must be whole numbers: "1700000000000" parses, while "12.5" gives 0, unlike
        // intValue.
        if (value instanceof Number) return ((Number) value).longValue();
        if (value instanceof String) {
            try {
                return Long.parseLong((String) value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    private static String textValue(Object value) {
        // Null becomes the empty string, and any other value its String.valueOf text.
        return value == null ? "" : String.valueOf(value);
    }

    private static ArrayList listValue(Object value) {
        // A list is copied into a new ArrayList; anything else, null included, gives an empty
        // list.
        return value instanceof List ? new ArrayList((List) value) : new ArrayList();
    }
}
