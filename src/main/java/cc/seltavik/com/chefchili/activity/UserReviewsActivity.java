/*
 * onCreate attaches the adapter to the reviews list once. loadReviews fetches
 * users/{uid}/review_list ordered by time_stamp descending, and showReviews clears and refills
 * that same list, then notifies the adapter. With no signed-in user no query is made and the empty
 * text shows. A failed query is shown the same way as no reviews.
 */
package cc.seltavik.com.chefchili.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;

import app.adapter.UserEntityAdapter;
import app.binding.RecyclerListBinding;
import app.data.model.Review;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;

import com.ma.cc.soups.R;

import java.util.ArrayList;

/**
 * The signed-in user's own recipe reviews (users/{uid}/review_list), newest first; a tapped review
 * opens its recipe.
 */
public class UserReviewsActivity extends CentralizedActivity {

    private RecyclerListBinding binding;
    /**
     * The adapter holds this same list instance, so it is cleared and refilled but never replaced.
     */
    private final ArrayList<Review> reviews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user_reviews);
        setTitle(getString(R.string.nav_user_reviews_title));
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            setupAdView();
        }
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(new UserEntityAdapter(this, reviews, this::openRecipe));
        AnalyticsTracker.getInstance(this).trackScreen("User reviews page");
        loadReviews();
    }

    private void loadReviews() {
        String userId = FirestoreHelper.getCurrentUserId();
        if (userId == null) {
            // No user id: skip the query and show the empty state.
            showReviews(null);
            return;
        }
        // The top panel serves as the loading indicator; showReviews hides it whatever the
        // outcome.
        binding.topPanel.setVisibility(View.VISIBLE);
        FirebaseFirestore.getInstance().collection("users").document(userId).collection("review_list")
                .orderBy("time_stamp", Query.Direction.DESCENDING).get()
                .addOnCompleteListener(task -> showReviews(task.isSuccessful() ? task.getResult() : null));
    }

    private void showReviews(QuerySnapshot snapshot) {
        reviews.clear();
        if (snapshot != null) {
            for (DocumentSnapshot document : snapshot.getDocuments()) {
                Review review = new Review();
                // Fields that are missing or not numbers become 0; Firestore returns numbers as
                // Long or Double, so each one is narrowed through Number.
                review.setRecipeId(document.get("recipe_id") instanceof Number ? ((Number) document.get("recipe_id")).intValue() : 0);
                review.setEntityName(document.getString("entity_name"));
                review.setImageName(document.getString("image_name"));
                review.setRating(document.get("user_rate") instanceof Number ? ((Number) document.get("user_rate")).floatValue() : 0);
                // Any stored type is turned into text with String.valueOf; a missing review stays
                // null.
                review.setReviewText(document.get("user_review") == null ? null : String.valueOf(document.get("user_review")));
                review.setTimeStamp(document.get("time_stamp") instanceof Number ? ((Number) document.get("time_stamp")).longValue() : 0);
                reviews.add(review);
            }
        }
        binding.topPanel.setVisibility(View.GONE);
        // The adapter is set in onCreate before any load, so it is not null here.
        binding.recyclerView.getAdapter().notifyDataSetChanged();
        binding.emptyText.setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Opens RecipeListActivity with a RecipeFrom holding only this review's recipe id, tagged
     * bkFromUserReviews, and uses the review's entity name as the title.
     */
    private void openRecipe(View view, int position) {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(reviews.get(position).getRecipeId());
        Bundle bundle = new Bundle();
        bundle.putParcelable("recipe_from_parcelable", new RecipeFrom.Builder("bkFromUserReviews").setRecipeIds(ids).build());
        bundle.putString("title", reviews.get(position).getEntityName());
        Intent intent = new Intent(this, RecipeListActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
