/*
 * Loads review lists for a history screen by running background tasks against RecipeDatabase and
 * posting the results into LiveData holders. Each getter creates a fresh holder, starts a task
 * that captures that holder when it is built, and returns it. A task's result therefore reaches
 * only the holder of the call that started it, and a later call never updates an earlier caller's
 * holder.
 */
package app.review;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.data.dao.RecipeDao;
import app.recipedb.RecipeDatabase;
import app.startup.BackgroundTask;
import cc.seltavik.com.chefchili.application.GlobalApplication;

import java.util.ArrayList;

public class ReviewHistoryViewModel extends ReviewViewModelBase {
    private final Application application;
    private RecipeDao repository ;
    private MutableLiveData allReviewsLiveData;
    private MutableLiveData userReviewsLiveData;



    public ReviewHistoryViewModel(Application application) {
        super(application);
        this.application = application;
        if (repository == null) {
            repository = GlobalApplication.getPrimaryRepository();
        }
    }

    /**
     * The new holder is assigned before the task is constructed because LoadUserReviewsTask copies
     * userReviewsLiveData in its constructor. Swapping these two steps would make the task post
     * into the previous call's holder, or into null on the first call.
     */
    public MutableLiveData getUserReviews(String userId) {
        userReviewsLiveData = new MutableLiveData();
        LoadUserReviewsTask loadUserReviewsTask = new LoadUserReviewsTask(userId);
        loadUserReviewsTask.execute2();
        return userReviewsLiveData;
    }

    /**
     * Like getUserReviews, this replaces the holder on each call, and each task posts into the
     * holder it was created with.
     */
    public MutableLiveData getAllReviews() {
        allReviewsLiveData = new MutableLiveData();
        LoadAllReviewsTask loadAllReviewsTask = new LoadAllReviewsTask();
        loadAllReviewsTask.execute2();
        return allReviewsLiveData;
    }



    private class LoadUserReviewsTask extends BackgroundTask {
        private final String userId;
        private final MutableLiveData target;

        public LoadUserReviewsTask(String userId) {
            this.userId = userId;
            this.target = userReviewsLiveData;
        }

        @Override
        protected void onPostExecute() {}

        @Override
        protected void doInBackground() {
            // postValue may be called from any thread and delivers the list to observers of target
            // on the main thread.
            ArrayList reviews = RecipeDatabase.getInstance(application.getApplicationContext())
                    .loadYogaItems(userId);
            target.postValue(reviews);
        }

        @Override
        protected void onPreExecute() {}
    }

    private class LoadAllReviewsTask extends BackgroundTask {
        /**
         * The field initializer runs when the task is constructed. getAllReviews constructs it
         * right after assigning allReviewsLiveData, so this field holds that call's holder.
         */
        private final MutableLiveData target = allReviewsLiveData;

        @Override
        protected void onPostExecute() {}

        @Override
        protected void doInBackground() {
            ArrayList allReviews = RecipeDatabase.getInstance(application.getApplicationContext())
                    .loadYogaTypes();
            target.postValue(allReviews);
        }

        @Override
        protected void onPreExecute() {}
    }

}
