/*
 * Moves a signed-in user's data from an anonymous account id to a primary one in the background
 * and reports completion through one static callback. startMigration stores the ids, display name,
 * preferences and callback in static fields and queues the job. onHandleWork then runs
 * MigrationTask, whose doInBackground takes either an existing-account path or a new-account path.
 * Steps that take a callback are tracked by two counters. migrationCallback.onSuccess is called
 * when completedTaskCount catches up with pendingTaskCount, whether those steps succeeded or
 * failed. Steps without a callback run fire-and-forget, and their exceptions are printed and
 * ignored.
 */
package cc.seltavik.com.chefchili.services;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;

import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.AppUtils;

import callbacks.ResultCallback;

public class MigrateAnonymousUserDataToPrimary extends JobIntentService {

    /**
     * Static state written by startMigration and read by MigrationTask; a later startMigration
     * call overwrites all of it.
     */
    private static ResultCallback migrationCallback;
    private static String anonymousUserId;
    private static String primaryUserId;
    private static boolean isExistingUser;
    private static String userKey;
    private static SharedPreferences preferences;

    /**
     * pendingTaskCount counts the steps started plus one guard step, and completedTaskCount counts
     * the steps that have reported back; both start at zero when the service instance is created.
     */
    private int pendingTaskCount;
    private int completedTaskCount;

    /**
     * Does nothing when context is null, so then neither the job nor the callback is registered.
     */
    public static void startMigration(final Context context, final Intent intent, String anonymousId, String primaryId, boolean isExistingAccount, final ResultCallback callback) {
        if (context != null) {
            JobIntentService.enqueueWork(context, MigrateAnonymousUserDataToPrimary.class, 10089, intent);
            migrationCallback = callback;
            anonymousUserId = anonymousId;
            primaryUserId = primaryId;
            isExistingUser = isExistingAccount;
            userKey = FirestoreHelper.getUserDisplayName(context);
            preferences = GlobalApplication.getPreferences(context);
        }
    }

    @Override
    protected void onHandleWork(final Intent intent) {
        // The intent's extras are never read; all input comes from the static fields set in
        // startMigration.
        new MigrationTask().execute2();
    }

    /**
     * Runs the migration steps, and every callback it creates updates the outer service's shared
     * counters.
     */
    private class MigrationTask extends BackgroundTask {

        @Override
        protected void onPreExecute() {
            System.out.println("migration task started");
        }

        @Override
        protected void doInBackground() {
            // Only calls that take a callback raise pendingTaskCount; the other migrate and fetch
            // calls are not waited for.
            // One extra step stays open until every step below has been counted.
            pendingTaskCount++;
            // Existing-account path: refresh flags are reset first, then every step gets both the
            // anonymous and the primary id. Each step sits in its own try block, so one step
            // throwing does not stop the rest.
            if (isExistingUser) {
                GlobalApplication.resetRefreshFlags();
                System.out.println("migration start for existing user");
                try {
                    FirestoreHelper.migrateUserRecords(anonymousUserId, primaryUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // migrate home filter from anonymous to primary
                    pendingTaskCount++;
                    // Counted step that loads the home filters using the shared preferences; on
                    // success the locally saved filter lists are cleared before the completion
                    // check.
                    FirestoreHelper.loadHomeFilters(preferences, new ResultCallback() {
                        @Override
                        public void onFailure(Exception e) {
                            System.out.println("migrateHomeFilterToPrimary fail");
                            // A failure still advances completedTaskCount, so a failed step never
                            // blocks the final onSuccess.
                            completedTaskCount++;
                            // Equality is checked after each increment; onSuccess fires once the
                            // last counted step finishes.
                            if (completedTaskCount == pendingTaskCount) {
                                System.out.println("migrateHomeFilterToPrimary fail, but matched with total");
                                migrationCallback.onSuccess();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            System.out.println("migrateHomeFilterToPrimary success");
                            completedTaskCount++;
                            // migrateHomeFilters has already returned before onSuccess can fire
                            // from this callback.
                            migrateHomeFilters();
                            if (completedTaskCount == pendingTaskCount) {
                                System.out.println("migrateHomeFilterToPrimary success matched with total");
                                migrationCallback.onSuccess();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    pendingTaskCount++;
                    // Counted step that moves the basic profile info using both ids.
                    FirestoreHelper.migrateUserBasicInfo(anonymousUserId, primaryUserId, new ResultCallback() {
                        @Override
                        public void onFailure(Exception e) {
                            System.out.println("migrateUserBasicInfo fail");
                            completedTaskCount++;
                            if (completedTaskCount == pendingTaskCount) {
                                System.out.println("migrateUserBasicInfo fail, but matched with total");
                                migrationCallback.onSuccess();
                            }
                        }

                        @Override
                        public void onSuccess() {
                            System.out.println("migrateUserBasicInfo success");
                            completedTaskCount++;
                            if (completedTaskCount == pendingTaskCount) {
                                System.out.println("migrateUserBasicInfo success, matched with total");
                                migrationCallback.onSuccess();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The calls from here to copyUserList take no callback, so the counters do not
                    // wait for any work they start in the background.
                    FirestoreHelper.fetchReportedUsers(anonymousUserId, primaryUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    FirestoreHelper.fetchReviewRelationHistory(anonymousUserId, primaryUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    FirestoreHelper.migrateMediaRelationHistory(anonymousUserId, primaryUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    FirestoreHelper.migrateUserLists(anonymousUserId, primaryUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    FirestoreHelper.copyYogaAndMonthlyData(anonymousUserId, primaryUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    FirestoreHelper.copyUserList(anonymousUserId, primaryUserId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    //migrate user reviews and favourites from anonymous to primary
                    migrateCollection(anonymousUserId, primaryUserId, userKey, true);
                    // Two counted steps: the call with true handles reviews and the one with false
                    // handles favourites, both under the display name read in startMigration.
                    migrateCollection(anonymousUserId, primaryUserId, userKey, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                System.out.println("migration start for new user");

                // New-account path: the primary id is passed to markUserAnonymous, and then the
                // profile save and the home filter load are the only counted steps.
                FirestoreHelper.markUserAnonymous(primaryUserId);

                pendingTaskCount++;
                // Counted step that saves the profile under the display name for the primary id.
                FirestoreHelper.saveUserProfile(userKey, primaryUserId, new ResultCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        System.out.println("migrateUserInfoInReviews fail");
                        completedTaskCount++;
                        if (completedTaskCount == pendingTaskCount) {
                            System.out.println("migrateUserInfoInReviews fail but matched with total");
                            migrationCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        System.out.println("migrateUserInfoInReviews success");
                        completedTaskCount++;
                        if (completedTaskCount == pendingTaskCount) {
                            System.out.println("migrateUserInfoInReviews success matched with total");
                            migrationCallback.onSuccess();
                        }
                    }
                });
                // migrate home filter from anonymous to primary
                pendingTaskCount++;
                FirestoreHelper.loadHomeFilters(preferences, new ResultCallback() {
                    @Override
                    public void onFailure(Exception e) {
                        System.out.println("migrateHomeFilterToPrimary fail");
                        completedTaskCount++;
                        if (completedTaskCount == pendingTaskCount) {
                            System.out.println("migrateHomeFilterToPrimary fail, but matched with total");
                            migrationCallback.onSuccess();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        System.out.println("migrateHomeFilterToPrimary success");
                        completedTaskCount++;
                        migrateHomeFilters();
                        if (completedTaskCount == pendingTaskCount) {
                            System.out.println("migrateHomeFilterToPrimary success matched with total");
                            migrationCallback.onSuccess();
                        }
                    }
                });
            }
            // Closes the guard step opened at the top of doInBackground. On the new-account path
            // pendingTaskCount ends at 3. If both callbacks have already returned, completed goes
            // from 2 to 3 here and onSuccess fires now. Otherwise it fires from whichever callback
            // brings completed to 3. On the existing-account path the total is 5.
            completedTaskCount++;
            if (completedTaskCount == pendingTaskCount) {
                System.out.println("migration steps counted, matched with total");
                migrationCallback.onSuccess();
            }
        }

        @Override
        protected void onPostExecute() {
        }

        /**
         * Adds one counted step, then fetches reviews (isReview true) or favourites (false) for
         * the two ids under asReviewerName. Both outcomes count toward completion and differ only
         * in the log label.
         */
        private void migrateCollection(String anonymousUserId, String primaryUserId, String asReviewerName, boolean isReview) {
            pendingTaskCount++;
            FirestoreHelper.fetchReviewOrFavourites(anonymousUserId, primaryUserId, asReviewerName, isReview, new ResultCallback() {
                @Override
                public void onFailure(Exception e) {
                    String reviewText = "Fav";
                    if (isReview) {
                        reviewText = "Review";
                    }
                    System.out.println("migrateUserCollection" + reviewText + " failed: " + e);
                    completedTaskCount++;
                    if (completedTaskCount == pendingTaskCount) {
                        System.out.println("migrateUserCollection" + reviewText + " fail, but matched with total");
                        migrationCallback.onSuccess();
                    }
                }

                @Override
                public void onSuccess() {
                    String reviewText = "Fav";
                    if (isReview) {
                        reviewText = "Review";
                    }
                    System.out.println("migrateUserCollection" + reviewText + " success");
                    completedTaskCount++;
                    if (completedTaskCount == pendingTaskCount) {
                        System.out.println("migrateUserCollection" + reviewText + " success matched with total");
                        migrationCallback.onSuccess();
                    }
                }
            });
        }

    }

    /**
     * Called only from the loadHomeFilters success callbacks; it passes null to AppUtils.saveList
     * for each home filter key in preferences.
     */
    private void migrateHomeFilters() {
        clearHomeFilterKey("sp_home_filter_cuisine_list");
        clearHomeFilterKey("sp_home_filter_cuisine_list");
        clearHomeFilterKey("sp_home_filter_allergy_list");
        clearHomeFilterKey("sp_home_filter_course_list");
        clearHomeFilterKey("sp_home_filter_diet_list");
    }

    private void clearHomeFilterKey(String key) {
        AppUtils.saveList(preferences, key, null);
    }
}
