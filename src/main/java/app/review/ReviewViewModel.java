/*
 * Loads recipe reviews for display from two sources: the local RecipeDao, for the user's own
 * review and the pending list, and the user_list subcollection of a recipe's Firestore document,
 * for other users' reviews. Each public getter starts background work and returns a LiveData
 * holder created once in the constructor, so repeated calls post into the same holder. Firestore
 * results arrive on listeners and are passed to another task or executor for filtering. An entry
 * is dropped when normalizeName gives non-blank text, when countRecipes gives exactly 1, when its
 * delete status is nonzero, when it has neither a positive rate nor review text, or when
 * insertMealPlanEntry reports status 1. Invalid vote counts found while loading the full list are
 * written back to Firestore.
 */
package app.review;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.data.dao.RecipeDao;
import app.data.model.Review;
import app.data.model.RecipeViewRecord;
import app.startup.BackgroundTask;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.WriteBatch;

import java.util.ArrayList;
import java.util.concurrent.Executors;

public class ReviewViewModel extends ReviewViewModelBase {
    private RecipeDao repository;
    /**
     * Each holder is shared by every call of its getter, so a newer load replaces the value that
     * all observers of that holder see.
     */
    private MutableLiveData topReviewsLiveData, localReviewLiveData, reviewsLiveData, pendingReviewsLiveData;

    public ReviewViewModel(Application application) {
        super(application);

        if (localReviewLiveData == null) {
            localReviewLiveData = new MutableLiveData();
        }

        if (reviewsLiveData == null) {
            reviewsLiveData = new MutableLiveData();
        }

        if (topReviewsLiveData == null) {
            topReviewsLiveData = new MutableLiveData();
        }

        if (pendingReviewsLiveData == null) {
            pendingReviewsLiveData = new MutableLiveData();
        }
        if (repository == null) {
            repository = GlobalApplication.getPrimaryRepository();
        }
    }

    /**
     * Looks up the user's stored review of a recipe through findRecipeTag and posts the result to
     * localReviewLiveData, including a null result.
     */
    private  class LocalReviewTask extends BackgroundTask{

         int recipeId;
         String userId;
         Review review;

        public LocalReviewTask(int recipeId, String userId) {
            this.recipeId = recipeId;
            this.userId = userId;
        }

        @Override
        protected void onPostExecute() {

        }

        @Override
        protected void doInBackground() {
            review = repository.findRecipeTag(recipeId, userId);
            localReviewLiveData.postValue(review);
        }

        @Override
        protected void onPreExecute() {

        }
    }
    /**
     * First step of getReviews. It calls renameFavoriteList on the primary repository, then reads
     * the recipe's whole user_list subcollection. Parsing and filtering run in ProcessReviewsTask,
     * outside the Firestore completion listener, which by default runs on the main thread.
     */
    private  class FetchReviewsTask extends BackgroundTask{

        int recipeId;
        String userId;
        public FetchReviewsTask(int recipeId, String userId) {
            this.recipeId = recipeId;
            this.userId = userId;
        }

        private void onUserListLoaded(com.google.android.gms.tasks.Task<QuerySnapshot> task){
            if (task.isSuccessful()) {

                new ProcessReviewsTask(recipeId, userId, task).execute2();
            } else {
                // On failure the error is only printed and reviewsLiveData gets no new value, so
                // observers keep whatever list they last received.
                System.out.println("Error getting documents: " + task.getException());
            }
        }


        @Override
        protected void onPostExecute() {

        }

        @Override
        protected void doInBackground() {
            GlobalApplication.getPrimaryRepository().renameFavoriteList(recipeId,
                    userId );
            // Document ids take the form "recipe_" plus the numeric id; for example, recipe 42
            // maps to recipe_42.
            String recipeName = "recipe_"+recipeId;
            FirestoreHelper.getEntityCollection(GlobalApplication.getDefaultFirestore())
                    .document(recipeName)
                    .collection("user_list")


                    .get()
                    .addOnCompleteListener(task -> onUserListLoaded(task));

        }

        @Override
        protected void onPreExecute() {

        }
    }
    /**
     * Each call creates a new single-thread executor. The shared holder is returned at once, and
     * the list arrives later through postValue.
     */
    public MutableLiveData getPendingReviews(String userId){
        Executors.newSingleThreadExecutor()
                .execute(()->{
                    loadPendingReviews(userId);
                });
        return pendingReviewsLiveData;
    }

    private void loadPendingReviews(String userId) {
       // The cast requires listRecipesByName to return an ArrayList; any other List type throws
       // ClassCastException here.
       ArrayList recipeArrayList = (ArrayList) repository.listRecipesByName(userId);
        pendingReviewsLiveData.postValue(recipeArrayList);
    }
    private class ProcessReviewsTask extends BackgroundTask{

        private int recipeId;
        private String userId;
        private Task task;

        public ProcessReviewsTask(int recipeId, String userId, Task task) {
            this.recipeId = recipeId;
            this.task = task;
            this.userId = userId;
        }

        @Override
        protected void onPostExecute() {

        }

        @Override
        protected void doInBackground() {


                    RecipeDao repository = GlobalApplication.getPrimaryRepository();
                    Review review = null;
                    ArrayList<Review> reviews = new ArrayList<>();
                    // getResult is safe to call only because onUserListLoaded builds this task
                    // after task.isSuccessful() returns true.
                    for (QueryDocumentSnapshot document : (QuerySnapshot) task.getResult()) {
                        try {
                        // Reset for each document, so a review from an earlier iteration is never
                        // reused when this document is skipped.
                        review=null;
                           if(document.getData().get("user_id")!=null) {
                             String tempId =document.getData().get("user_id").toString() ;
                                // Without base_user_id, the user_id value serves as the base id,
                                // the same fallback parseReview uses.
                                String baseTempId =document.getData().get("base_user_id")!=null?document.getData().get("base_user_id").toString():tempId;

                                // A missing user_account_delete_status counts as 0, and only 0
                                // lets the entry through.
                                int accountStatus = document.getData().get("user_account_delete_status")!=null?
                                        Integer.parseInt(document.getData().get("user_account_delete_status").toString()):0;
                                   // The base id is checked first, and the plain user id is
                                   // checked only when the base id gives null or blank text. A
                                   // non-blank result from either hides the entry.
                                   String normalizedId = repository.normalizeName(baseTempId);
                                   boolean hasText =(normalizedId!=null && normalizedId.trim().trim().length()>0);
                                   if(!hasText){
                                       normalizedId = repository.normalizeName(tempId);
                                       hasText =(normalizedId!=null && normalizedId.trim().trim().length()>0);
                                   }
                                   // The entry also counts as reported when countRecipes returns
                                   // exactly 1 for either id.
                                   boolean isReported = repository.countRecipes(baseTempId)==1||
                                           repository.countRecipes(tempId)==1;
                            // Hidden entries: any of the checks above, the viewer's own document
                            // (its id equals userId, ignoring case), or content that is empty. For
                            // example, user_rate "0" with user_review "   " fails both content
                            // tests, so the entry is skipped.
                            if(hasText|| isReported||
                                     accountStatus!=0 ||
                                                            document.getId().equalsIgnoreCase(userId) ||
                                                            !(
                                                                    (document.getData().get("user_rate")!=null && Float.parseFloat(document.getData().get("user_rate").toString())>0) ||
                                                                            (document.getData().get("user_review")!=null && document.getData().get("user_review").toString().trim().length()>0)
                                                            )
                                            ){
                                       // Not shown in the review list
                            }else {
                                        // parseReview throws if user_id, time_stamp, app_id or
                                        // app_name is missing or time_stamp is not numeric. The
                                        // catch at the end of the loop then drops only this
                                        // document.
                                        review = parseReview(document, recipeId);


                                        // Counts not stored as numbers or stored negative are written back
                                        if(document.getData().get("user_review_vote_up")!=null){
                                            // getLong throws when the stored value is not a
                                            // number, and the string is then parsed instead. For
                                            // example, stored "5" gives count 5 and a parse error,
                                            // so 5 is written back as a number. Stored -3 becomes
                                            // 0 and is written back. Stored "abc" fails both
                                            // parses and writes back 0. A field that is missing is
                                            // also written back as 0, while the review keeps its
                                            // default count.
                                            int count =0  ;
                                            boolean isParseError = false;
                                            try {
                                                count= document.getLong("user_review_vote_up").intValue();
                                            }catch (Exception e){
                                                e.printStackTrace();
                                                isParseError=true;
                                                try{
                                                    count = Integer.parseInt(document.getData().get("user_review_vote_up").toString());
                                                }catch (NumberFormatException ne){
                                                    ne.printStackTrace();
                                                }
                                            }
                                            if(isParseError || count<0){
                                                if(count<0){
                                                    count=0;
                                                }
                                                // The write-back targets the review's user_id, not
                                                // the base id, through the same two documents
                                                // updateVoteCounts always updates.
                                                updateVoteCounts("user_review_vote_up", review.getUserId(), recipeId, count);
                                            }
                                            review.setVoteUpCount(count);
                                        }else {
                                            updateVoteCounts("user_review_vote_up", review.getUserId(), recipeId, 0);
                                        }
                                        if(document.getData().get("user_review_vote_down")!=null){
                                            // Same parsing and write-back rules as the up-vote
                                            // count, applied to user_review_vote_down.
                                            int count =0  ;
                                            boolean isParseError = false;
                                            try {
                                                count= document.getLong("user_review_vote_down").intValue();
                                            }catch (Exception e){
                                                e.printStackTrace();
                                                isParseError=true;
                                                try{
                                                    count = Integer.parseInt(document.getData().get("user_review_vote_down").toString());
                                                }catch (NumberFormatException ne){
                                                    ne.printStackTrace();
                                                }

                                            }

                                            if(isParseError || count<0){
                                                if(count<0){
                                                    count=0;
                                                }
                                                updateVoteCounts("user_review_vote_down", review.getUserId(), recipeId, count);
                                            }

                                            review.setVoteDownCount(count);

                                        }else {
                                            updateVoteCounts("user_review_vote_down", review.getUserId(), recipeId, 0);
                                        }
                                        RecipeViewRecord record = null;
                                        try {
                                            // A failing call leaves record null, and the review is
                                            // still listed, just without a local id.
                                            record = repository.insertMealPlanEntry(review.getBaseUserId(), review.getRecipeId(), review.getBaseTimeStamp());
                                        }catch (Exception exp){
                                            exp.printStackTrace();
                                        }
                                        // A status of 1 from insertMealPlanEntry removes the
                                        // review from the list. Any other status keeps it and
                                        // copies the record's local id onto it.
                                        if (record == null || record.getStatus() != 1) {
                                            if( record!=null) {
                                                review.setLocalId(record.getLocalId());
                                            }
                                            reviews.add(review);
                                        }
                                    }
                                }else{
                               System.out.println("NULL user id, path:"+document.getId());

                           }

                        }catch (Exception exp){
                            exp.printStackTrace();
                        }

                    }
                    // Posted even when empty, which replaces the previous list for every observer
                    // of reviewsLiveData.
                    reviewsLiveData.postValue(reviews);
        }

        @Override
        protected void onPreExecute() {

        }
    }

    /**
     * Builds a Review from one user_list document. user_id, time_stamp, app_id and app_name are
     * required, because toString on a missing value throws. The other fields are optional and keep
     * the Review's defaults when absent.
     */
    private Review parseReview(QueryDocumentSnapshot document, int recipeId) {
        Review review;
        review = new Review();
        review.setRecipeId(recipeId);
        review.setUserId(document.getData().get("user_id").toString());
        // A missing base_user_id falls back to user_id, matching the filtering in both tasks.
        review.setBaseUserId(document.getData().get("base_user_id")!=null?document.getData().get("base_user_id").toString():review.getUserId());
        if(document.getData().get("user_image_url")!=null) {
            review.setUserImageUrl(document.getData().get("user_image_url").toString());
        }
        if(document.getData().get("user_name")!=null) {
            review.setUserName(document.getData().get("user_name").toString());
        }

        review.setTimeStamp(Long.parseLong(document.getData().get("time_stamp").toString()));
        // base_time_stamp falls back to time_stamp when it is missing or 0. For example, base "0"
        // with time_stamp "1700" gives 1700 for both.
        review.setBaseTimeStamp(document.getData().get("base_time_stamp")!=null?
                Long.parseLong(document.getData().get("base_time_stamp").toString()): review.getTimeStamp());

        if(review.getBaseTimeStamp()==0){
            review.setBaseTimeStamp(review.getTimeStamp());
        }
        if(document.getData().get("user_rate")!=null) {
            review.setUserRate(Float.parseFloat(document.getData().get("user_rate").toString()));
        }
        review.setAppId(document.getData().get("app_id").toString());
        review.setAppName(document.getData().get("app_name").toString());
        // A missing is_anonymous counts as 0; a present value must parse as an int or this method
        // throws.
        review.setAnonymous(document.getData().get("is_anonymous")==null?0:
                Integer.parseInt(document.getData().get("is_anonymous").toString()));
        if(document.getData().get("user_review")!=null) {
            review.setUserReview(document.getData().get("user_review").toString());
        }
        return review;
    }

    public MutableLiveData getReviews(int recipeId, String userId) {
        FetchReviewsTask task = new FetchReviewsTask(recipeId,  userId);
        task.execute2();
        return reviewsLiveData;
    }
    /**
     * Finds the first acceptable review by another user for getTopReviews, paging in stages. Stage
     * 0 reads 3 entries, ordered by is_anonymous and then newest time_stamp first. When that page
     * yields nothing but rejected entries, stage 1 reads 25 more after the last one, then stage 2
     * reads 50. After stage 2 the result is posted whatever it is. The holder always receives a
     * single Review or null, never a list.
     */
    private  class TopReviewsQueryTask extends BackgroundTask{

        private final int recipeId;
        private final String userId, currentUserId;
        private final DocumentSnapshot lastSnapshot;
        private int stage;
        public TopReviewsQueryTask(int recipeId, String userId, int stage, DocumentSnapshot lastSnapshot) {
            this.recipeId = recipeId;
            this.userId = userId;
            this.stage = stage;
            this.lastSnapshot = lastSnapshot;
            // Filtering compares document ids with currentUserId, captured here. The userId
            // argument is only handed on to the next stage's task.
            this.currentUserId = FirestoreHelper.getCurrentUserId();
        }

        private void processSnapshot(QuerySnapshot queryDocumentSnapshots) {

            Review review = null;
            boolean processAgain = false;
            System.out.println("Other user top review count:"+queryDocumentSnapshots.size());
            for (QueryDocumentSnapshot document : queryDocumentSnapshots) {
                try {
                    // A missing user_id becomes an empty string, so it is the base id, or that
                    // empty id, that the repository checks.
                    String userId = document.getData().get("user_id") != null ? document.getData().get("user_id").toString():"";
                    String baseUserId = document.getData().get("base_user_id") != null ? document.getData().get("base_user_id").toString() :userId;

                    // A base_time_stamp that is present and greater than 0 wins; otherwise
                    // time_stamp is used and must parse as a long. For example, base "0" with
                    // time_stamp "1700" gives 1700.
                    long timeStamp = document.getData().get("base_time_stamp") != null && Long.parseLong(document.getData().get("base_time_stamp").toString())>0?
                            Long.parseLong(document.getData().get("base_time_stamp").toString()):Long.parseLong(document.getData().get("time_stamp").toString());
                    int accountStatus = document.getData().get("user_account_delete_status")!=null?
                                            Integer.parseInt(document.getData().get("user_account_delete_status").toString()):0;
                    String tempId = repository.normalizeName(baseUserId);
                    boolean hasBaseName = (tempId!=null && tempId.trim().trim().length()>0);

                    boolean hasMainName = false;
                    // The plain user id is checked only when the base id gives blank text, so
                    // hasMainName stays false whenever hasBaseName is true.
                    if (!hasBaseName) {
                        tempId = repository.normalizeName(userId);
                        hasMainName = (tempId!=null && tempId.trim().trim().length()>0);
                    }

                    boolean isReported = repository.countRecipes(baseUserId)==1||
                            repository.countRecipes(userId)==1;

                    // The current user's own entry is skipped without asking for more
                    if (document.getId().equalsIgnoreCase(currentUserId)) {
                        continue;
                    }
                    // Rejections set processAgain, so a page that holds only rejected entries
                    // leads to the next stage. A page that is empty, or holds only the current
                    // user's entry, leaves processAgain false, and null is posted.
                    if(
                            hasBaseName || hasMainName || isReported ||
                                                        (accountStatus != 0) ||
                                                            !(
                                                                    ((document.getData().get("user_rate") != null &&
                                                                            (Float.parseFloat(document.getData().get("user_rate").toString()) > 0)) ||
                                                                            (document.getData().get("user_review") != null &&
                                                                                    (document.getData().get("user_review").toString().trim().length() > 0))
                                                                    )
                                                            )

                            ){
                        processAgain = true;
                        continue;
                    }



                        RecipeViewRecord record = null;
                        try {
                            record = repository.insertMealPlanEntry(baseUserId, recipeId, timeStamp);
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                        if (record != null) {

                            // A status of 1 rejects the entry and asks for more, the same as the
                            // filters above. A null record, from a thrown or null result, still
                            // lets the review through.
                            if (record.getStatus() == 1) {
                                processAgain = true;
                                continue;
                            }
                        }
                        review = parseReview(document, recipeId);
                        if(record!=null) {
                            review.setLocalId(record.getLocalId());
                        }
                        // Unlike in ProcessReviewsTask, counts are only parsed from their string
                        // form. Negative or unparsable values show as 0 and are not written back.
                        if(document.getData().get("user_review_vote_up")!=null){
                            try {
                                int count = Integer.parseInt(document.getData().get("user_review_vote_up").toString());
                                review.setVoteUpCount(count>=0?count:0);
                            } catch (NumberFormatException exp) {
                                exp.printStackTrace();
                                review.setVoteUpCount(0);
                            }
                        }
                        if(document.getData().get("user_review_vote_down")!=null){
                            try {
                                int count = Integer.parseInt(document.getData().get("user_review_vote_down").toString());
                                review.setVoteDownCount(count>=0?count:0);
                            } catch (NumberFormatException exp) {
                                exp.printStackTrace();
                                review.setVoteDownCount(0);
                            }
                        }
                        // Stops at the first accepted document, so later entries on the page are
                        // not examined.
                        break;


                } catch (Exception exp) {
                    // A document that throws, for example on a non-numeric time_stamp, is skipped
                    // without setting processAgain.
                    exp.printStackTrace();
                }
            }
            // Trace: a first page of 3 with the own entry and two rejected ones moves stage from 0
            // to 1, and the next task reads 25 after the third document. After stage 2 is
            // processed, stage is 3, which fails stage<=2 and posts the result.
            stage++;

               if(processAgain && review==null&& stage<=2){
                   DocumentSnapshot lastSnapshot  = null;
                   try {
                       // The last document of this page becomes the startAfter cursor for the next
                       // stage's query.
                       lastSnapshot = queryDocumentSnapshots.getDocuments().get(queryDocumentSnapshots.size() - 1);
                   }catch (Exception e){
                       e.printStackTrace();
                   }
                   new TopReviewsQueryTask(recipeId, userId, stage, lastSnapshot)
                           .execute2();
               } else {
                   // Posts the accepted review or null. Null covers both "no match after stage 2"
                   // and "nothing more to page through".
                   topReviewsLiveData.postValue(review);
               }

        }

        private void onQueryResult(QuerySnapshot queryDocumentSnapshots) {
            // Processing makes repository calls for each document, so it runs on a new
            // single-thread executor instead of the success listener's thread.
            Executors.newSingleThreadExecutor().execute(()->{
                processSnapshot(queryDocumentSnapshots);
            });
        }


        private void onQueryFailure(Exception e) {
            e.printStackTrace();
            // On a failed query, observers receive null, the same as when no review qualifies.
            topReviewsLiveData.postValue(null);
        }


        @Override
        protected void onPostExecute() {

        }

        @Override
        protected void doInBackground() {
            String recipeName = "recipe_"+recipeId;

            // Every stage uses the same ordering, so startAfter with the previous page's last
            // document continues exactly where that page ended.
            Query recipeTagsCollection = FirestoreHelper.getEntityCollection(
                            GlobalApplication.getDefaultFirestore())
                    .document(recipeName)
                    .collection("user_list")
                    .orderBy("is_anonymous")
                    .orderBy("time_stamp", Query.Direction.DESCENDING);
            // Stages 1 to 3 apply the cursor only when one exists. A null lastSnapshot restarts
            // from the top of the ordering, at the larger limit.
            switch (stage) {
                case 0:
                    recipeTagsCollection = recipeTagsCollection
                            .limit(3);
                    break;

                case 1:
                    if (lastSnapshot != null) {
                        recipeTagsCollection = recipeTagsCollection.startAfter(lastSnapshot);
                    }
                    recipeTagsCollection = recipeTagsCollection
                            .limit(25);
                    break;

                case 2:
                    if (lastSnapshot != null) {
                        recipeTagsCollection = recipeTagsCollection.startAfter(lastSnapshot);
                    }
                    recipeTagsCollection = recipeTagsCollection
                            .limit(50);
                    break;

                case 3:
                    if (lastSnapshot != null) {
                        recipeTagsCollection = recipeTagsCollection.startAfter(lastSnapshot);
                    }
                    recipeTagsCollection = recipeTagsCollection
                            .limit(100);
                    break;
            }

            recipeTagsCollection.get()
                    .addOnSuccessListener(queryDocumentSnapshots -> onQueryResult(queryDocumentSnapshots))
                    .addOnFailureListener(e -> onQueryFailure(e));


        }

        @Override
        protected void onPreExecute() {

        }
    }
    public MutableLiveData getLocalReview(int recipeId, String userId) {
       // The shared holder is returned before the lookup finishes, and its value arrives through
       // postValue.
       new LocalReviewTask(recipeId,  userId).execute2();;
        return localReviewLiveData;
    }


    public MutableLiveData getTopReviews(int recipeId, String userId) {
        // Every call starts again at stage 0 with no cursor, and all calls post into the shared
        // topReviewsLiveData.
        new TopReviewsQueryTask(recipeId,  userId, 0, null).execute2();
        return topReviewsLiveData;
    }

    // Logs a successful vote count correction
    private static void logVoteUpdate(int recipeId, String userId, String fieldName, int voteCount, Void unused) {
        System.out.println("Review Vote update success for invalid count of recipe:"+recipeId+" user:"+userId+" key:"+fieldName+" value:"+voteCount);
    }

    /**
     * Writes the corrected count to the same field of two documents in one batch, so both change
     * or neither does. A Firestore update fails if either document does not exist. Only success is
     * logged; a failed commit has no listener here.
     */
    private void updateVoteCounts(String fieldName,  String userId, int recipeId, int voteCount) {
        FirebaseFirestore db = GlobalApplication.getDefaultFirestore();

        WriteBatch batch = db.batch();

        com.google.firebase.firestore.DocumentReference recipeDocRef = FirestoreHelper.getRecipeDocument(db,userId, recipeId);
        com.google.firebase.firestore.DocumentReference userDocRef =  FirestoreHelper.getRecipeUserDocument(db,userId, recipeId);

        // Update both
        batch.update(recipeDocRef, fieldName, voteCount);
        batch.update(userDocRef, fieldName, voteCount);

        batch.commit()
                .addOnSuccessListener(unused -> logVoteUpdate(recipeId, userId, fieldName, voteCount, unused));
    }



}
