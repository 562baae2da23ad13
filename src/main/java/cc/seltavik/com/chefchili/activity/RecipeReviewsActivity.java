/*
 * Shows the reviews for one recipe and lets the current user add, edit or delete their own.
 * onCreate checks the session, inflates the layout, reads the recipe from the intent extras, wires
 * the listeners, then observes two results from ReviewViewModel. The list of all reviews is sorted
 * newest first into the RecyclerView, and the user's own review switches the screen between a
 * summary and the rating form. Submitting builds a fresh Review and hands it to ReviewSubmitTask,
 * while deleting blanks the current review, saves it and runs ReviewDeleteTask. The flags
 * reviewDeleted, recipeRefreshed and reviewReported build up across these actions and are handed
 * back to the caller by returnResult.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RatingBar;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ReviewAdapter;
import app.binding.ReviewListBaseBinding;
import app.data.model.Review;
import app.review.ReviewViewModel;
import app.startup.BackgroundTask;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;

public class RecipeReviewsActivity extends CentralizedActivity {
	private String userId;
	private ReviewListBaseBinding binding;
	private SharedPreferences preferences;
	private ReviewViewModel viewModel;
	private Review currentReview;
	/**
	 * Both observers are built in createObservers, which onCreate runs before loadAllReviews and
	 * loadUserReview register them, so they are not null when observation starts.
	 */
	private Observer reviewObserver;
	private Observer reviewsObserver;
	private int termId;
	/**
	 * rating and reviewText hold the form's current values: the bar listener sets rating, and the
	 * text watcher keeps a trimmed copy of the input; a rating of 0 blocks submission.
	 */
	private float rating = 0;
	private String reviewText = "";
	private String termName;
	private String imageName;
	private String userName;
	private String avatarUrl;
	private boolean fromUserReview;
	private boolean editRequested;
	private boolean reviewDeleted;
	private boolean recipeRefreshed;
	private boolean reviewReported;
	/**
	 * The last list the reviews observer delivered; removeReviewAt and removeReviewsByUser change
	 * it in place and render it again.
	 */
	private ArrayList reviews;

	/**
	 * Preloads the interstitial only when the counter is at least 1, the same threshold
	 * onBackPressed uses to show it.
	 */
	private void loadInterstitialIfDue () {
		int showCount = preferences.getInt ("sp_recipe_review_interstitial_count", 0);
		if (showCount >= 1) {
			loadInterstitialAd ();
		}
	}

	private void initBinding () {
		binding = DataBindingUtil.setContentView (this, R.layout.activity_recipe_reviews);
	}

	/**
	 * The operands are swapped so newer reviews sort first: with review1 at 100 and review2 at
	 * 200, 200 compared to 100 is positive, so review1 is placed after review2.
	 */
	private static int compareByDateDesc (Review review1, Review review2) {
		return Long.valueOf (review2.getCreatedAt ()).compareTo (review1.getCreatedAt ());
	}

	/**
	 * Called back from showInterstitialAd; when the flag is true the show counter returns to 0, so
	 * the next exit skips the ad, and the result is returned either way.
	 */
	private void onInterstitialClosed (boolean b) {
		if (b) {
			preferences.edit ().putInt ("sp_recipe_review_interstitial_count", 0).apply ();
		}
		returnResult ();
	}

	/**
	 * The value is read back from the bar rather than from the callback argument, and the bar is
	 * recoloured for it; onSubmitClicked uses this field as its rating gate.
	 */
	private void onRatingChanged (RatingBar ratingBar, float rating, boolean fromUser) {
		this.rating = ratingBar.getRating ();
		AppUtils.setRatingBarColor (this, binding.ratingBar, this.rating);
	}

	/**
	 * Runs on a bannerImage click, including the programmatic one from showExistingReview when an
	 * edit was requested. It opens the form and, if a review exists, preloads its rating and text
	 * along with a counter such as 12/N, where N is the max-count resource.
	 */
	private void onEditClicked (View view) {
		if (AppUtils.checkUserNotBlocked (this, null)) {
			binding.ratingContainer.setVisibility (View.VISIBLE);
			binding.emptyText.setVisibility (View.VISIBLE);
			binding.footerLayout.setVisibility (View.GONE);
			if (currentReview != null) {
				binding.titleText.setVisibility (View.VISIBLE);
				AppUtils.setRatingBarColor (this, binding.ratingBar, currentReview.getRating ());
				binding.ratingBar.setRating (currentReview.getRating ());
				binding.commentInput.setText (currentReview.getReviewText ());
				String text = currentReview.getReviewText ().length () + "/" + getResources ().getInteger (R.integer.addExperienceLineMaxCount);
				binding.statusText.setText (text);
			}
		}
	}

	/**
	 * Goes back to the summary but leaves rating and reviewText as they are, so whatever was typed
	 * is still there on the next edit.
	 */
	private void onCancelClicked (View view) {
		binding.ratingContainer.setVisibility (View.GONE);
		binding.emptyText.setVisibility (View.GONE);
		binding.footerLayout.setVisibility (View.VISIBLE);
		AppUtils.hideKeyboard (this);
	}

	/**
	 * Deletion is a save of a blanked review: rating, text and votes are cleared, createdAt is set
	 * to now, and saveReview is called with true. A local copy of the reference is kept because
	 * the field is nulled before ReviewDeleteTask receives the blanked object, which then closes
	 * the screen.
	 */
	private void onDeleteClicked (View view) {
		Review currentReview = this.currentReview;
		if (currentReview != null) {
			currentReview.setRating (0);
			currentReview.setReviewText (null);
			currentReview.setUpVotes (0);
			currentReview.setDownVotes (0);
			currentReview.setCreatedAt (System.currentTimeMillis ());
			currentReview.setUpdatedAt (0);
			FirestoreHelper.saveReview (currentReview, true);
			this.currentReview = null;
			binding.titleText.setVisibility (View.GONE);
			binding.ratingContainer.setVisibility (View.VISIBLE);
			binding.emptyText.setVisibility (View.VISIBLE);
			binding.footerLayout.setVisibility (View.GONE);
			reviewDeleted = true;
			recipeRefreshed = false;
			new ReviewDeleteTask (this, currentReview).execute2 ();
		}
	}

	/**
	 * Needs a user who passes the block check and a rating above 0; with no rating a toast asks
	 * for one.
	 */
	private void onSubmitClicked (View view) {
		if (AppUtils.checkUserNotBlocked (this, null)) {
			if (rating > 0) {
				AppUtils.hideKeyboard (this);
				// An existing review whose text and rating both match the form counts as
				// unchanged, so the form just closes and nothing is saved.
				if (currentReview != null && ((currentReview.getReviewText () != null || reviewText == null)
						&& currentReview.getReviewText ().equals (reviewText)
						&& currentReview.getRating () == rating)) {
					binding.ratingContainer.setVisibility (View.GONE);
					binding.emptyText.setVisibility (View.GONE);
					binding.footerLayout.setVisibility (View.VISIBLE);
				} else {
					try {
						Review review = new Review ();
						review.setTermId (termId);
						review.setTermName (termName);
						review.setReviewText (reviewText);
						review.setImageName (imageName);
						review.setRating (rating);
						review.setUserId (userId);
						review.setAuthorId (userId);
						long millis = System.currentTimeMillis ();
						review.setCreatedAt (millis);
						review.setUpdatedAt (millis);
						// For a first review updatedAt equals createdAt; when an existing review's
						// text or rating changed, it is set to 0 instead.
						if (currentReview != null && (!currentReview.getReviewText ().equals (reviewText) || currentReview.getRating () != rating)) {
							review.setUpdatedAt (0);
						}
						review.setUserName (userName);
						review.setAvatarUrl (avatarUrl);
						review.setSource ("recipe");
						review.setAppId ("27");
						review.setAppName (getString (R.string.app_name));
						review.setGuest (FirestoreHelper.isAnonymousUser () ? 1 : 0);

						// recipeRefreshed tells the caller that reviews changed; the in-app review
						// counter and the guest-login preference are updated as soon as the task
						// starts.
						recipeRefreshed = true;
						new ReviewSubmitTask (review).execute2 ();
						updateContributeCounter ();
						preferences.edit ().putBoolean ("sp_guest_login_show", true).apply ();
					} catch (Exception e) {
						e.printStackTrace ();
					}
					binding.commentInput.clearFocus ();
				}
				// Any submission with a rating clears an earlier deletion flag before a result is
				// returned.
				reviewDeleted = false;
			} else {
				AppUtils.showToast (this, R.string.rate_this_recipe);
			}
		} else {
			// For a blocked user, clicking titleText runs onCancelClicked, which drops back to the
			// summary view.
			binding.titleText.setVisibility (View.GONE);
			binding.titleText.performClick();

		}
	}

	/**
	 * Target of the user's-review observer. A review counts as existing only if its rating is
	 * above 0 or its text is non-empty, so the blanked review written by onDeleteClicked brings
	 * back the empty form. Otherwise the summary shows coloured stars, createdAt formatted by
	 * AppUtils.getDateTimeFormat, and the text.
	 */
	private void showExistingReview (Review data) {
		if (data != null && (data.getRating () > 0 || AppUtils.hasText (data.getReviewText ()))) {
			this.currentReview = data;
			binding.ratingContainer.setVisibility (View.GONE);
			binding.emptyText.setVisibility (View.GONE);
			binding.footerLayout.setVisibility (View.VISIBLE);
			AppUtils.setRatingBarColor (this, binding.summaryRatingBar, currentReview.getRating ());
			binding.summaryRatingBar.setRating (currentReview.getRating ());
			Timestamp timestamp = new Timestamp (currentReview.getCreatedAt ());
			DateFormat dtf = AppUtils.getDateTimeFormat (this);
			binding.statusText.setText (dtf.format(timestamp));
			binding.dateText.setText (currentReview.getReviewText ());
			// An edit requested through the intent opens the form once; clearing the flag stops
			// later updates from reopening it.
			if (editRequested) {
				editRequested = false;
				binding.bannerImage.performClick ();
			}
		} else {
			binding.titleText.setVisibility (View.GONE);
			binding.ratingContainer.setVisibility (View.VISIBLE);
			binding.emptyText.setVisibility (View.VISIBLE);
			binding.footerLayout.setVisibility (View.GONE);
		}
	}

	private void onReviewsLoaded (ArrayList reviews) {
		this.reviews = reviews;
		showReviews (reviews);
	}

	private void loadUserReview () {
		viewModel.getLocalReview (termId, userId).observe (this, reviewObserver);
	}

	/**
	 * Sorts in place, so the list held in reviews ends up in display order and the indexes passed
	 * to removeReviewAt match the rows shown. A new adapter is built on every call; a null or
	 * empty list shows countText instead, and the progress bar is hidden in both cases.
	 */
	private void showReviews (ArrayList data) {
		if (data != null && data.size () > 0) {
			Collections.sort (data, (review1, review2) -> compareByDateDesc ((Review) review1, (Review) review2));
			binding.reviewList.setAdapter (new ReviewAdapter (this, data));
			binding.reviewList.setVisibility (View.VISIBLE);
			binding.countText.setVisibility (View.GONE);
		} else {
			binding.reviewList.setVisibility (View.GONE);
			binding.countText.setVisibility (View.VISIBLE);
		}
		binding.progressBar.setVisibility (View.GONE);
	}

	private void loadAllReviews () {
		viewModel.getReviews (termId, userId).observe (this, reviewsObserver);
	}

	/**
	 * Puts the three flags into the result Intent and closes through super.onBackPressed, which
	 * skips this class's override and its ad logic.
	 */
	private void returnResult () {
		Intent intent = new Intent ();
		intent.putExtra ("is_recipe_review_deleted", reviewDeleted);
		intent.putExtra ("is_recipe_refreshed", recipeRefreshed);
		intent.putExtra ("is_review_reported", reviewReported);
		setResult (RESULT_OK, intent);
		super.onBackPressed ();
	}

	/**
	 * Must run after initBinding because it writes to binding views. term_id falls back to 0 when
	 * the extra is missing, and a null avatar URL falls back to the default drawable. The screen
	 * starts in form mode until the user's review arrives.
	 */
	private void initData () {
		preferences = getPrefs (this);
		Intent intent = getIntent ();
		termId = intent.getIntExtra ("term_id", 0);
		termName = intent.getStringExtra ("term_name");
		imageName = intent.getStringExtra ("imageName");
		fromUserReview = intent.getBooleanExtra ("intent_form_user_review", false);
		editRequested = intent.getBooleanExtra ("intent_for_review_edit", false);
		setToolbarTitle (termName);
		// Ads are set up only for non-premium users; a setup exception is printed so the screen
		// still opens.
		if (!GlobalApplication.isPremium (preferences)) {
			try {
				setupAdView ();
			} catch (Exception e) {
				e.printStackTrace ();
			}
		}
		loadInterstitialIfDue ();
		userId = FirestoreHelper.getCurrentUserId ();
		userName = FirestoreHelper.getUserDisplayName (this);
		avatarUrl = FirestoreHelper.getCurrentUserPhotoUrl ();
		if (avatarUrl != null) {
			AppUtils.loadImageUrl (this, avatarUrl,binding.avatarImage, R.drawable.user_default,false);
		} else {
			binding.avatarImage.setImageResource (R.drawable.user_default);
		}
		viewModel = new ViewModelProvider (this).get (ReviewViewModel.class);
		binding.reviewList.setLayoutManager (new LinearLayoutManager (this, RecyclerView.VERTICAL, false));
		binding.reviewList.setHasFixedSize (false);
		binding.nameText.setText (userName);
		binding.titleText.setVisibility (View.GONE);
		binding.ratingContainer.setVisibility (View.VISIBLE);
		binding.emptyText.setVisibility (View.VISIBLE);
		binding.footerLayout.setVisibility (View.GONE);
	}

	/**
	 * Returns true after redirecting to login and finishing when the session state is 0, so
	 * onCreate stops before inflating anything; otherwise it logs the screen view.
	 */
	private boolean checkAppState () {
		SessionUtils.refreshSession ();
		if (SessionUtils.sessionState == 0) {
			SessionUtils.redirectToLogin (this);
			finish ();
			return true;
		}
		AnalyticsTracker.getInstance (this).trackScreen ("User feedback View");
		return false;
	}

	private void setListeners () {
		binding.ratingBar.setOnRatingBarChangeListener ((ratingBar, rating, fromUser) -> onRatingChanged (ratingBar, rating, fromUser));
		binding.commentInput.addTextChangedListener (new TextWatcher () {
			@Override
			public void beforeTextChanged (CharSequence s, int start, int before, int count) {

			}

			@Override
			public void onTextChanged (CharSequence s, int start, int before, int count) {
				// The length shown is of the trimmed text, so input with surrounding spaces such
				// as "  abc " shows 3/N.
				reviewText = binding.commentInput.getText ().toString ().trim ();
				String text = reviewText.length () + "/" + getResources ().getInteger (R.integer.addExperienceLineMaxCount);
				binding.statusText.setText (text);
			}

			@Override
			public void afterTextChanged (Editable s) {

			}
		});
		// bannerImage opens the edit form, titleText cancels, thumbImage deletes and timeText
		// submits.
		binding.bannerImage.setOnClickListener (view -> onEditClicked (view));
		binding.titleText.setOnClickListener (view -> onCancelClicked (view));
		binding.thumbImage.setOnClickListener (view -> onDeleteClicked (view));
		binding.timeText.setOnClickListener (view -> onSubmitClicked (view));
	}

	private void createObservers () {
		reviewObserver = new Observer () {
			@Override public void onChanged (Object data) {
				showExistingReview ((Review) data);
			}
		};
		reviewsObserver = new Observer () {
			@Override public void onChanged (Object data) {
				onReviewsLoaded ((ArrayList) data);
			}
		};
	}

	/**
	 * The stored counter starts at -1, meaning never set. The first call stores 1 and requests an
	 * in-app review; after that the counter climbs 2, 3, 4, and on reaching 5 it stores 0 and
	 * requests again. Requests therefore fall on the 1st, 5th, 10th and 15th submissions.
	 */
	private void updateContributeCounter () {
		int counterValue = preferences.getInt ("sp_inapp_review_on_recipe_text_contribute_counter", -1);
		boolean buildValueReset = false;
		if (counterValue == -1) {
			counterValue = 0;
			buildValueReset = true;
		}
		counterValue++;

		if (buildValueReset || counterValue == 5) {
			if (buildValueReset) {
				counterValue = 1;
			} else {
				counterValue = 0;
			}
			requestInAppReview (this, "Recipe text contribute");
		}

		SharedPreferences prefs = getPrefs (RecipeReviewsActivity.this);
		prefs.edit ().putInt ("sp_inapp_review_on_recipe_text_contribute_counter", counterValue).apply ();
	}

	/**
	 * For non-premium users the first exit only raises the counter from 0 to 1 and closes. Later
	 * exits show the interstitial, and the counter stays at 1 until the ad callback reports true.
	 * Premium users always close directly.
	 */
	@Override
	public void onBackPressed () {
		if (!GlobalApplication.isPremium (preferences)) {
			int showCount = preferences.getInt ("sp_recipe_review_interstitial_count", 0);
			if (showCount >= 1) {
				showInterstitialAd (b -> onInterstitialClosed (b));
			} else {
				preferences.edit ().putInt ("sp_recipe_review_interstitial_count", showCount + 1).apply ();
				returnResult ();
			}
		} else {
			returnResult ();
		}
	}

	@Override
	public void finish () {
		super.finish ();
	}

	/**
	 * {@inheritDoc}
	 * @param savedInstanceState savedInstanceState
	 */
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		if (checkAppState ()) {
			return;
		}
		// The binding comes first because initData and setListeners write to its views; observers
		// are created before the two loads that register them.
		initBinding ();
		initData ();
		setListeners ();
		createObservers ();
		loadAllReviews ();
		loadUserReview ();
	}

	/**
	 * index must be below the list size, otherwise nothing happens; a removal sets reviewReported
	 * so the caller is told.
	 */
	public void removeReviewAt (int index) {
		if (reviews != null && reviews.size () > index) {
			reviews.remove (index);
			reviewReported = true;
			showReviews(reviews);
		}
	}

	/**
	 * Removes entries whose user name or user id matches either argument, ignoring case; a failure
	 * on one entry is printed and the loop goes on. reviewReported is set and the list re-rendered
	 * even when nothing matched.
	 */
	public void removeReviewsByUser (String id, String name) {
		if (reviews != null) {
			for (int i = 0; i < reviews.size (); i++) {
				try {
					if (name.equalsIgnoreCase (((Review) reviews.get (i)).getUserName())
							|| name.equalsIgnoreCase (((Review) reviews.get (i)).getUserId())
							|| id.equalsIgnoreCase (((Review) reviews.get (i)).getUserName())
							|| id.equalsIgnoreCase (((Review) reviews.get (i)).getUserId()))
					{
						reviews.remove (i);
					}
				} catch (Exception e) {
					e.printStackTrace ();
				}
			}
			reviewReported = true;
			showReviews (reviews);
		}
	}

	/**
	 * onPreExecute shows the progress bar, doInBackground writes the review, and onPostExecute
	 * logs analytics and then, after 200 ms, either closes the screen or reloads the user's
	 * review.
	 */
	private class ReviewSubmitTask extends BackgroundTask {
		private final Review review;
		public ReviewSubmitTask (Review review) {
			this.review = review;
		}

		@Override protected void doInBackground () {
			if (review != null) {
                // The remote write waits for fetchUserCount's callback, and saveReviewResult uses
                // its boolean to choose between saveReview and syncVoteCounts.
                FirestoreHelper.fetchUserCount(review.getTermId(), result -> saveReviewResult(result));
			}
			// exists is set only when the recipe is already in the local repository, before the
			// review is inserted there.
			if (GlobalApplication.getPrimaryRepository ().hasRecipe (review.getTermId())) {
				review.setExists (true);
			}
			GlobalApplication.getPrimaryRepository ().insertReview(review);
		}

		private void saveReviewResult (boolean editByGuest) {
			if (editByGuest) {
				FirestoreHelper.saveReview (review, false);
			} else {
				// On the false path updatedAt is reset to createdAt before the vote counts are
				// synced.
				review.setUpdatedAt (review.getCreatedAt ());
				FirestoreHelper.syncVoteCounts(review);
			}
		}

		@Override protected void onPostExecute () {
			AnalyticsTracker.getInstance (binding.progressBar.getContext ()).trackEvent ("user_contribution", "Review Contribution", "Recipe Review Added");
			AnalyticsTracker.getInstance (binding.progressBar.getContext ()).trackEvent ("user_contribution", "Review Contribution", "Recipe Review Added" + (FirestoreHelper.isAnonymousUser () ? " by guest" : " by primary"));

			// A Handler created without a Looper uses the current thread's looper, so
			// onSubmitFinished runs there 200 ms later.
			new Handler ().postDelayed (() -> onSubmitFinished (), 200);
		}

		/**
		 * With the intent_form_user_review extra set, the screen closes through onBackPressed;
		 * otherwise the user's review is observed again so the summary updates, and a thank-you
		 * toast appears. In both cases the progress bar is hidden.
		 */
		private void onSubmitFinished () {
			if (fromUserReview) {
				onBackPressed ();
			} else {
				loadUserReview ();
				AppUtils.showToast (binding.progressBar.getContext (), R.string.thanks_for_review);
			}
			binding.progressBar.setVisibility (View.GONE);
		}

		@Override protected void onPreExecute () {
			binding.progressBar.setClickable (false);
			binding.progressBar.setVisibility (View.VISIBLE);
		}
	}
}
