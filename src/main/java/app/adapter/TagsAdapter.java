/*
 * Shows a recipe's tag groups, such as course, diet and taste, as cards. Each card has a title, an
 * icon and a comma-separated line of tag values. buildSpannableTags makes each value a tappable
 * span that builds a RecipeListActivity intent for that single tag. The icon builds a
 * CourseListActivity intent for the whole table. Neither intent is started here; both go to the
 * ActivityResultListener with codes 201 and 202.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.activity.CourseListActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;

import app.binding.RecipeTagItemBinding;
import app.listener.ActivityResultListener;
import callbacks.AnimationCallback;

public class TagsAdapter extends RecyclerView.Adapter<TagsAdapter.TagsHolder> {

    /**
     * Raw list of TagsKeyVal, one per card, each holding a table name, a title and a list of
     * values.
     */
    private final ArrayList items;
    final Context context;
    final ActivityResultListener listener;
    /**
     * Built once by createTagLayoutParams and shared by every non-empty card.
     */
    private TableRow.LayoutParams layoutParams;

    public TagsAdapter(ArrayList items,
                       Context context,
                       ActivityResultListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Joins the values with ", ", trims and capitalizes them, then places a span over each value.
     * Returns null when values is null or empty.
     */
    private SpannableString buildSpannableTags(ArrayList values, final String key, final String title) {
        StringBuilder builder = new StringBuilder();
        SpannableString spannableString = null;

        if (values != null && values.size() > 0) {
            for (ListIterator it = values.listIterator(); it.hasNext(); ) {
                builder.append(it.next());
                if (it.hasNext()) {
                    builder.append(", ");
                }
            }

            String final_values = builder.toString().trim();
            spannableString = new SpannableString(AppUtils.capitalizeWords(final_values, " "));
            // Offsets step past each value plus its two-character separator. For ["rice","beans"]
            // the text is "Rice, Beans", with spans at [0,4) and [6,11). This works only if
            // capitalizeWords keeps the string length.
            int start_length = 0;
            for (int i = 0; i < values.size(); i++) {
                try {
                    if (values.get(i) != null) {
                        int end_length = start_length + ((String) values.get(i)).length();
                        // key is the same for the whole call, so for also_known_as and eating_time
                        // no value gets a span and the line is plain text.
                        if (key.equalsIgnoreCase("also_known_as") || key.equalsIgnoreCase("eating_time")) {

                        } else {
                            // A final copy of the loop index lets the span's click handler reach
                            // its own value later.
                            final int position = i;
                            ClickableSpan clickableSpan = new ClickableSpan() {
                                @Override
                                public void onClick(View view) {
                                    // The intent carries a map from the table key to a one-element
                                    // list holding the tapped value, wrapped in a RecipeFrom
                                    // parcel, plus a title such as "Course - Dessert".
                                    Intent intent = new Intent(context, RecipeListActivity.class);
                                    Bundle bundle = new Bundle();
                                    HashMap keyVal = new HashMap<>();
                                    ArrayList list_value = new ArrayList<>();
                                    list_value.add((String) values.get(position));
                                    keyVal.put(key, list_value);
                                    bundle.putParcelable("recipe_from_parcelable",
                                            new RecipeFrom.Builder("bkFromCourseList").setTags(keyVal).build());
                                    bundle.putString("title", title + " - " + AppUtils.capitalizeWords((String) values.get(position), " "));
                                    intent.putExtras(bundle);
                                    if (listener != null) {
                                        listener.onResult(201, intent);
                                    }

                                }
                            };
                            // A flags value of 0 gives the span the default behavior when text is
                            // inserted next to it.
                            spannableString.setSpan(clickableSpan,
                                    start_length, end_length, 0);
                            start_length = end_length + 2;
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        return spannableString;
    }

    /**
     * Card width is the large grid width divided by 1.02 and height is that width divided by 1.6,
     * both truncated. For example, 320 gives 313 by 200. The margin is the dimension in pixels
     * divided by density and applied on all four sides. The cast requires an Activity context.
     */
    private TableRow.LayoutParams createTagLayoutParams() {
        if (layoutParams == null) {
            double setWidth = AppUtils.getGridItemWidthLarge((Activity) context,
                    context.getResources().getInteger(R.integer.recipe_detail_min_tag_count));

            double width = setWidth / 1.02;
            double height = setWidth / 1.6;

            layoutParams = new TableRow.LayoutParams((int) width, (int) height);

            float marginPixel = context.getResources().getDimension(R.dimen.margin_20_and_5);
            float marginDp = (marginPixel / context.getResources().getDisplayMetrics().density);

            int actualMargin = (int) marginDp;
            layoutParams.setMargins(actualMargin, actualMargin, actualMargin, actualMargin);
        }

        return layoutParams;
    }

    @Override
    public TagsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecipeTagItemBinding binding = RecipeTagItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new TagsHolder(binding);
    }

    @Override
    public void onBindViewHolder(TagsHolder holder, int position) {
        bindTagsHolder(holder, position);
    }

    private void onTagIconClick(String tableName, TagsHolder holder, View view) {
        // The intent is built only after AppUtils' press-scale animation ends, so the tap feedback
        // plays first.
        AppUtils.pressScale(view, new AnimationCallback() {
            @Override
            public void onAnimationStart() {

            }

            @Override
            public void onAnimationEnd() {
                Intent intent = new Intent(context, CourseListActivity.class);
                intent.putExtra("bundle_key_disable_recipe_list_callers", true);
                intent.putExtra("tableName", tableName);
                // The title is read from the card's title view at click time, so it includes the
                // replacements made in bindTagsHolder.
                intent.putExtra("title", holder.binding.textView2.getText().toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (listener != null) {
                    listener.onResult(202, intent);
                }
            }
        });
    }

    public void bindTagsHolder(TagsHolder holder, int position) {

        // An empty or null list skips binding entirely.
        if (items != null && items.size() > 0) {
            String tableName = ((TagsKeyVal) items.get(position)).getTableName();
            String title = ((TagsKeyVal) items.get(position)).getTitle();
            ArrayList values = (ArrayList) ((TagsKeyVal) items.get(position)).getValues();

            if (values != null && values.size() > 0) {
                // LinkMovementMethod is required for taps on the ClickableSpans to reach their
                // onClick handlers.
                holder.binding.textView1.setMovementMethod(LinkMovementMethod.getInstance());
                SpannableString spannableString = buildSpannableTags(values, tableName, title);
                if (spannableString != null) {
                    holder.binding.textView1.setText(spannableString, TextView.BufferType.SPANNABLE);
                }
                holder.binding.textView1.setAllCaps(false);
                int icon = 0;
                boolean isEnabled = false;
                boolean isVisible = false;
                // The table name is trimmed and lowercased before matching. An unknown name keeps
                // icon 0, which clears the image, and leaves the icon hidden and disabled.
                // also_known_as and eating_time show an icon but keep it disabled, matching their
                // span-free text.
                switch (tableName.trim().toLowerCase()) {
                    case "course":
                        icon = R.drawable.course_tags;
                        isEnabled = true;
                        isVisible = true;
                        break;
                    case "type_of_diet":
                        icon = R.drawable.type_of_diet_tags;
                        isEnabled = true;
                        isVisible = true;
                        break;
                    case "food_type":
                        icon = R.drawable.food_type_tags;
                        isEnabled = true;
                        isVisible = true;
                        break;
                    case "also_known_as":
                        icon = R.drawable.icn_also_know_as;
                        // This card's title comes from a string resource instead of the item's
                        // title.
                        title = context.getString(R.string.also_known_as_tab_text);
                        isVisible = true;
                        break;
                    case "eating_time":
                        icon = R.drawable.eating_time_tags;
                        isVisible = true;
                        break;
                    case "taste_bud":
                        icon = R.drawable.taste_bud_tags;
                        isEnabled = true;
                        isVisible = true;
                        break;
                    case "action":
                        icon = R.drawable.action_tags;
                        isEnabled = true;
                        title = context.getString(R.string.cooking_type_title);
                        isVisible = true;
                        break;
                }
                holder.binding.textView2.setText(title);
                holder.binding.imageView.setImageResource(icon);
                holder.binding.imageView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
                // A disabled view does not perform its click, so the listener set on the next line
                // fires only for enabled icons.
                holder.binding.imageView.setEnabled(isEnabled);
                holder.binding.imageView.setOnClickListener(view -> onTagIconClick(tableName, holder, view));
                // Non-empty cards get the shared size back, undoing any zero size left on a
                // recycled holder by the empty branch.
                holder.binding.cardView.setLayoutParams(createTagLayoutParams());
            } else {
                holder.binding.textView1.setText("");
                holder.binding.textView2.setText("");
                holder.binding.imageView.setVisibility(View.GONE);
                ViewGroup.LayoutParams lp = new TableRow.LayoutParams(0, 0);
                // Empty tags collapse the card to zero size. A separate params object is used so the
                // shared params stay intact; a reused holder gets the shared params set again in
                // the other branch.
                lp.height = 0;
                lp.width = 0;
                holder.binding.cardView.setLayoutParams(lp);
            }

        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Wraps the generated view binding so binding code can reach the card, title, values and icon
     * views directly.
     */
    public class TagsHolder extends RecyclerView.ViewHolder {
        final RecipeTagItemBinding binding;

        public TagsHolder(RecipeTagItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
