/*
 * Backs a two-level expandable shopping list, with Slide groups and their child Slides held by
 * reference from the caller. Child rows show text, a formatted quantity and a purchased state,
 * where a duration of 1 draws a tick and strikes through the text. A tap flips that state in the
 * secondary repository on a background thread, then refreshes on the main thread. A long press or
 * a group's clear button first asks for confirmation. It then deletes from the repository in the
 * background while removing the item or group from the in-memory collections at once.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.content.res.AppCompatResources;

import app.data.model.Slide;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.activity.ShoppingListActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.PriceFormatter;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public class MergedListAdapter extends BaseExpandableListAdapter {

    private ArrayList applianceNames;
    private final android.content.Context context;
    /**
     * Keyed by the group Slide objects in groups. A group may lack an entry, which
     * getChildrenCount reads as zero children.
     */
    private final HashMap<Slide, List<Slide>> childrenMap;
    private final List<Slide> groups;
    /**
     * Read once from the mks_system_enabled preference, defaulting to false, and passed to every
     * quantity format.
     */
    private final boolean mksEnabled;
    private final PriceFormatter quantityFormatter;
    private final Locale locale;

    public MergedListAdapter(Context context, List<Slide> groups, HashMap<Slide, List<Slide>>  children) {
        this.context = context;
        // Stored by reference, so removals made here also change the caller's list and map.
        this.groups = groups;
        this.childrenMap = children;
        SharedPreferences prefs = GlobalApplication.getPreferences(context);
        // applianceNames (the unit translations) is filled only for languages other than English;
        // otherwise it stays null and formatQuantity receives null.
        if (!AppUtils.isEnglishLanguage(prefs)) {
            this.applianceNames = RecipeDatabase.getInstance(context).loadUnitTranslations();
        }
        this.mksEnabled = prefs.getBoolean("mks_system_enabled",false);
        this.locale = AppUtils.getLocaleWithArabicFallback(prefs, true);
        this.quantityFormatter=new PriceFormatter();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean b, View convertView, ViewGroup parent) {
        String item = this.getChild(groupPosition, childPosition).getSubtitle();
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shopping_child_list_recipe, null);
        }

        TextView textView = (TextView) convertView.findViewById(R.id.tv_shopping_child);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_add_remove_purchased_child);
        TextView quantityTextView =  convertView.findViewById(R.id.tv_shopping_child_quantity);

        // The child's url and thumbnail fields are the inputs formatQuantity turns into the
        // quantity text, together with the unit system, translations and locale.
        quantityTextView.setText(
                quantityFormatter.formatQuantity(
                        mksEnabled,
                        this.getChild(groupPosition, childPosition).getUrl(),
                        this.getChild(groupPosition, childPosition).getThumbnail(),
                        applianceNames,
                        locale)
        );
        textView.setText(item);
        // Both the icon and the strike-through are set or cleared on every call, so a recycled row
        // never keeps the previous item's purchased state.
        imageView.setImageDrawable(AppCompatResources.getDrawable(context, this.getChild(groupPosition, childPosition).getDuration() == 1 ? R.drawable.icn_tick : R.drawable.icn_blank_circle));
        textView.setPaintFlags(this.getChild(groupPosition, childPosition).getDuration() == 1 ? (textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG) : (textView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG)));
        // Listeners are set again on every call so they capture this row's positions.
        convertView.setOnClickListener(v -> onChildClick(groupPosition, childPosition, v));
        convertView.setOnLongClickListener(v -> onChildLongClick(groupPosition, childPosition, v));

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group missing from childrenMap counts as having no children instead of failing.
        if (childrenMap.get(this.groups.get(groupPosition)) == null) {
            return 0;
        } else {
            return childrenMap.get(this.groups.get(groupPosition)).size();
        }
    }

    @Override
    public Slide getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this assumes the group has an entry in childrenMap.
        return childrenMap.get(groups.get(groupPosition)).get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public Slide getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.shopping_parent_list_recipe, null);
        }

        TextView tvShoppingGroupTitle = (TextView) convertView.findViewById(R.id.tv_shopping_parent);
        View clearButton = convertView.findViewById(R.id.iv_clear_shopping_list);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_arrow_shopping_list);

        tvShoppingGroupTitle.setText(AppUtils.capitalize(this.getGroup(groupPosition).getSummary()));
        imageView.setImageDrawable(AppCompatResources.getDrawable(context, isExpanded ? R.drawable.icn_arrow_up : R.drawable.icn_arrow_down));
        // Only the clear button gets a listener here; its position is captured at this call.
        clearButton.setOnClickListener(v -> onGroupClearClick(groupPosition, v));
        return convertView;
    }

    private boolean onChildLongClick(final int groupPosition, final int childPosition, View v) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        // setCancelable(false) forces the user to pick either delete or cancel.
        builder1.setMessage(R.string.shopping_remove_from_list_mgs)
                .setCancelable(false)
                .setPositiveButton(R.string.shopping_ingredient_delete, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        removeChild(groupPosition, childPosition, dialog, id);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dismissDialog(dialog, id);
                    }
                });
        // builder.show() creates and shows the dialog, so its message view exists and can be
        // centered.
        AlertDialog alert11 = builder1.show();
        ((TextView) alert11.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
        alert11.show();
        // Returning true consumes the long press so it does not also trigger the click.
        return true;
    }

    private void onChildClick(final int groupPosition, final int childPosition, View v) {
        // Level and count are read on the UI thread before the background work starts. Count is
        // the item's id in the repository.
        final int idt = this.getChild(groupPosition,childPosition).getLevel();
        final int ingId = this.getChild(groupPosition,childPosition).getCount();

        // Each tap starts a new single-thread executor. The repository work runs off the UI
        // thread, and notifyDataSetChanged is posted back to the main looper, where adapter
        // updates must happen.
        Executors.newSingleThreadExecutor().execute(() -> {
            toggleChild(idt, ingId, groupPosition, childPosition);
            new Handler(Looper.getMainLooper()).post(this::notifyDataSetChanged);
        });
    }

    private void removeChild(int groupPosition, final int childPosition, DialogInterface dialog, int id) {
        // The id is read before the row is removed. The repository delete runs in the background
        // and is not awaited, so the list updates at once.
        final int itemId = childrenMap.get(this.groups.get(groupPosition)).get(childPosition).getCount();
        Executors.newSingleThreadExecutor().execute(() -> removeIngredient(itemId));
        // childPosition is an int, so List.remove(int) removes by index, not by object.
        childrenMap.get(this.groups.get(groupPosition)).remove(childPosition);
        if (childrenMap.get(this.groups.get(groupPosition)).size() == 0) {
            // The map entry is removed first, while groups.get(groupPosition) still returns this
            // group. Swapping the two lines would look up a different group or run past the end of
            // the list.
            childrenMap.remove(this.groups.get(groupPosition));
            groups.remove(this.groups.get(groupPosition));
        }
        // With no groups left, the activity is asked to show an empty merged list. This cast
        // requires the context to be a ShoppingListActivity.
        if (this.groups.size() == 0) {
            ((ShoppingListActivity) context).showMergedList(null, null);
        }
        notifyDataSetChanged();
        dialog.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that shift when items are removed, so they are not stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private void onGroupClearClick(final int groupPosition, View v) {
        // The clear dialog appears only when the host is a ShoppingListActivity, which removeGroup
        // casts to when the list empties.
        if (context instanceof ShoppingListActivity) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
            builder1.setMessage(R.string.shopping_remove_from_list_mgs)
                    .setPositiveButton(R.string.shopping_ingredient_delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            removeGroup(groupPosition, dialog, id);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dismissDialog(dialog, id);
                        }
                    });

            AlertDialog alert11 = builder1.show();
            ((TextView) alert11.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
            alert11.show();

        }
    }

    private void removeGroup(int groupPosition, DialogInterface dialog, int id) {
        // The summary is captured before removal because the background delete matches repository
        // rows by this name.
        final String groupSummary = getGroup(groupPosition).getSummary();
        Executors.newSingleThreadExecutor().execute(() -> removeGroupFromDb(groupSummary));
        childrenMap.remove(this.groups.get(groupPosition));
        groups.remove(this.groups.get(groupPosition));
        if (this.groups.size() == 0) {
            ((ShoppingListActivity) context).showMergedList(null, null);
        }
        notifyDataSetChanged();
        dialog.dismiss();
    }

    private void toggleChild(int idt, int ingId, int groupPosition, int childPosition) {
        // Reads the current stored state and flips it: 1 becomes 0, and 0 or any other value
        // becomes 1. moveNote persists the new value, and the model's duration mirrors it so the
        // next redraw shows it.
        int val = GlobalApplication.getSecondaryRepository().countTags(idt, ingId);
        if (val == 1) {
            val = 0;
        } else {
            val = 1;
        }
        GlobalApplication.getSecondaryRepository().moveNote(ingId, val);
        childrenMap.get(this.groups.get(groupPosition)).get(childPosition).setDuration(val);
    }

    private static void removeIngredient( int itemId) {
        GlobalApplication.getSecondaryRepository().deleteTag(itemId);
    }

    private static void removeGroupFromDb(String groupSummary) {
        GlobalApplication.getSecondaryRepository().deleteTagByName(groupSummary);
    }
}
