/*
 * Finishes a review deletion for RecipeReviewsActivity. It calls the repository's deleteNoteById
 * with the review's term id and countByNameAndType with its user name and term id. 300 ms after
 * completing, it calls the activity's onBackPressed so the deletion result is returned.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Handler;

import app.data.dao.RecipeDao;
import app.data.model.Review;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;

class ReviewDeleteTask extends BackgroundTask {
	final RecipeReviewsActivity reviewsActivity;
	final Review review;

	ReviewDeleteTask (RecipeReviewsActivity reviewsActivity, Review review) {
		this.reviewsActivity = reviewsActivity;
		this.review = review;
	}

	@Override protected void doInBackground () {
		// A repository exception is only printed, so doInBackground still returns normally.
		try {
			RecipeDao repo = GlobalApplication.getPrimaryRepository ();
			repo.deleteNoteById (review.getTermId());
			repo.countByNameAndType (review.getUserName (), review.getTermId());
		} catch (Exception e) {
			e.printStackTrace ();
		}
	}

	@Override protected void onPreExecute () {

	}

	@Override protected void onPostExecute () {
		new Handler ().postDelayed (() -> closeAfterDelete (), 300);
	}

	private void closeAfterDelete () {
		reviewsActivity.onBackPressed ();
	}
}
