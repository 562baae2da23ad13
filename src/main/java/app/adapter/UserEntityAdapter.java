/*
 * Binds Review entries into rows showing a rating bar, name, optional description, formatted time,
 * image and lock icon. Taps are passed to the ItemClickListener with the bound position. Premium
 * state and the unlock-until time are read from preferences once at construction, so a change
 * shows only in a new adapter. Whether the lock icon shows also depends on the clock at the moment
 * each row is bound.
 */
package app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Review;
import app.listener.ItemClickListener;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class UserEntityAdapter extends RecyclerView.Adapter<UserEntityAdapter.EntityViewHolder> {

    private final ArrayList items;
    private final Context context;
    private final LayoutInflater inflater;
    private final SimpleDateFormat dateFormat;
    private final ItemClickListener listener;
    private final boolean isPremium;
    /**
     * Defaults to 0 when unset, so the current time has always passed it and the icon rule then
     * depends only on premium and the review's flag.
     */
    private final long unlockTime;
    public UserEntityAdapter(Context context, ArrayList items, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        SharedPreferences preferences = GlobalApplication.getPreferences(context);
        this.isPremium = GlobalApplication.isNoDailyLimitPremium(preferences);
        this.unlockTime = preferences.getLong("recipes_unlocked_till_time", 0);
        this.dateFormat = AppUtils.getDateTimeFormat(context);
    }

    @Override
    public EntityViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new EntityViewHolder(this.inflater.inflate(R.layout.user_entity_item, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(EntityViewHolder entityViewHolder, int i) {
        bindEntity(entityViewHolder, i);
    }

    public void bindEntity(EntityViewHolder entityViewHolder, int i) {
        // The lambda captures the position at bind time, and clicks report it until the row is
        // bound again.
        entityViewHolder.itemView.setOnClickListener(view -> {
            onItemClick(i, view);
        });
        AppUtils.setRatingBarColor(this.context, entityViewHolder.rating, ((Review) this.items.get(i)).getRating());
        entityViewHolder.rating.setRating(((Review) this.items.get(i)).getRating());
        entityViewHolder.entityName.setText(((Review) this.items.get(i)).getName());

        // Hides the description when it is null or only whitespace; the text is still set so a
        // recycled row does not keep old text.
        if (((Review) this.items.get(i)).getDescription() == null || ((Review) this.items.get(i)).getDescription().trim().length() <= 0) {
            entityViewHolder.entityDesc.setVisibility(View.GONE);
        } else {
            entityViewHolder.entityDesc.setVisibility(View.VISIBLE);
        }

        entityViewHolder.entityDesc.setText(((Review) this.items.get(i)).getDescription());
        // The epoch milliseconds are wrapped in java.sql.Timestamp, a java.util.Date subclass, so
        // the SimpleDateFormat can format it.
        Timestamp timestamp = new Timestamp(((Review) this.items.get(i)).getTimestamp());
        entityViewHolder.time.setText(this.dateFormat.format(timestamp));


        // Example: isLocked false, not premium and unlockTime 0 gives a visible icon; isLocked
        // true, premium, or a future unlockTime hides it.
        if (!((Review) this.items.get(i)).isLocked() && !this.isPremium && System.currentTimeMillis() >= this.unlockTime) {
            entityViewHolder.lockIcon.setVisibility(View.VISIBLE);
        } else {
            entityViewHolder.lockIcon.setVisibility(View.GONE);
        }

        String image = ((Review) this.items.get(i)).getImage();
        // The name is trimmed before loading. A null image skips loading, so a recycled row keeps
        // the image it already had.
        if (image != null) {
            AppUtils.loadImageFromCacheOrUrl(this.context, "https://cdn.example/assets/", image.trim(), entityViewHolder.entityImage, false);
        }

        // Extra bottom margin below the last entry
        if (i >= this.items.size() - 1) {
            ((ViewGroup.MarginLayoutParams) entityViewHolder.reviewParent.getLayoutParams()).setMargins(0, 0, 0, 20);
            // The layout params were changed in place, so a layout request is needed for the 20 px
            // margin to take effect.
            entityViewHolder.reviewParent.requestLayout();
        }
    }

    /**
     * Passes the clicked view first and the position second, in the order the listener expects.
     */
    private void onItemClick(int i, View view) {
        this.listener.onItemClick(view, i);
    }

    public class EntityViewHolder extends RecyclerView.ViewHolder {
        private final RatingBar rating;
        private final TextView entityName;
        private final ImageView lockIcon;
        private final ImageView entityImage;
        private final TextView entityDesc;
        private final RelativeLayout reviewParent;
        private final TextView time;

        public EntityViewHolder(View view) {
            super(view);
            this.entityName = view.findViewById(R.id.entity_name);
            this.entityDesc = view.findViewById(R.id.entity_desc);
            this.time = view.findViewById(R.id.time);
            this.rating = view.findViewById(R.id.rateBar);
            this.lockIcon = view.findViewById(R.id.lockItem);
            this.entityImage = view.findViewById(R.id.entity_image);
            this.reviewParent = view.findViewById(R.id.review_parent);
        }
    }
}
