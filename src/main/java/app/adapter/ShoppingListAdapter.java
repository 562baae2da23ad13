/*
 * Drives an expandable shopping list. Each group is a Slide, and its children are a List of Slide
 * objects stored in the children map under the group object itself. Child rows show a formatted
 * quantity and a purchased tick with strikethrough; a tap toggles purchased, and a long press asks
 * before deleting the item. The clear icon on a group row asks before deleting the whole group.
 * Repository calls run on a new single-thread executor, while the in-memory lists change on the
 * main thread straight away. When the last group goes, the hosting ShoppingListActivity is told to
 * redraw with nulls.
 */
package app.adapter;

import androidx.appcompat.content.res.AppCompatResources;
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

public class ShoppingListAdapter extends BaseExpandableListAdapter {

    private final Locale locale;
    private final Context context;
    private final List groups;
    private final HashMap children;
    private final boolean mksEnabled;
    private final PriceFormatter quantityFormatter;
    private ArrayList measureUnits;



    public ShoppingListAdapter(Context context, List groups, HashMap children) {
        this.context = context;
        this.groups = groups;
        this.children = children;
        SharedPreferences preferences = GlobalApplication.getPreferences(context);
        // The metric-system flag is read once, so a later change takes effect only in a new
        // adapter.
        mksEnabled = preferences.getBoolean("mks_system_enabled", false);
        quantityFormatter = new PriceFormatter();
        // Unit translations are loaded only for non-English preferences. Otherwise measureUnits
        // stays null and is passed to the formatter as null.
        if(!AppUtils.isEnglishLanguage(preferences)) {
            measureUnits = RecipeDatabase.getInstance(context).loadUnitTranslations();
        }
        locale=AppUtils.getLocaleWithArabicFallback(preferences,true);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        String childText = getChild(groupPosition, childPosition).getSubtitle();
        // A recycled row is reused as it is, and a new row is inflated only when none is supplied.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.shopping_child_list_recipe, null);
        }

        TextView textView = convertView.findViewById(R.id.tv_shopping_child);
        ImageView addRemoveItem = convertView.findViewById(R.id.iv_add_remove_purchased_child);

        TextView summary = convertView.findViewById(R.id.tv_shopping_child_quantity);

        // The quantity text comes from the child's getUrl and getThumbnail values, combined with
        // the metric flag, the translations and the locale.
        CharSequence quantity = quantityFormatter.formatQuantity(mksEnabled, this.getChild(groupPosition, childPosition).getUrl(), this.getChild(groupPosition, childPosition).getThumbnail(), measureUnits, locale);
        summary.setText(quantity);

        textView.setText(childText);
        // getDuration() == 1 marks an item as purchased, giving a tick icon and strikethrough. Any
        // other value gives a blank circle and clears the strikethrough flag with & ~, so a
        // recycled row does not keep another item's strikethrough.
        addRemoveItem.setImageDrawable(AppCompatResources.getDrawable(context, getChild(groupPosition, childPosition).getDuration() == 1 ? R.drawable.icn_tick : R.drawable.icn_blank_circle));
        textView.setPaintFlags(getChild(groupPosition, childPosition).getDuration() == 1 ? textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : textView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);


        // Both listeners are set again on every call, capturing the current group and child
        // positions.
        convertView.setOnClickListener(v -> onChildClick(groupPosition, childPosition, v));
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                        .setMessage(R.string.shopping_remove_from_list_mgs)
                        .setCancelable(false)
                        .setPositiveButton(R.string.shopping_ingredient_delete, (dialog, id) -> removeChild(groupPosition, childPosition, dialog, id))
                        .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog,which));
                // The message TextView is looked up after show(), because that is when the dialog
                // creates its views.
                AlertDialog dialog = alertDialog.show();
                TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
                dialog.show();

                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
        return convertView;
    }

    /**
     * Captures the repository keys, starts the delete in the background, and removes the child
     * from memory. If the group is now empty, its map entry is removed before the group itself,
     * because the group object is the map key. With no groups left, the activity's merged list is
     * shown with nulls.
     */
    private void removeChild(int groupPosition, int childPosition, DialogInterface dialog, int id){

        int groupLevel = ((Slide) groups.get(groupPosition)).getLevel();
        // The keys are read into locals before the list changes, so the background delete does not
        // depend on positions that are about to shift.
        int groupCount = ((Slide) ((List) children.get(groups.get(groupPosition))).get(childPosition)).getCount();

        Executors.newSingleThreadExecutor().execute(() -> deleteChildFromDatabase(groupLevel, groupCount));

        ((List) children.get(groups.get(groupPosition))).remove(childPosition);
        if (((List) children.get(groups.get(groupPosition))).size() == 0) {
            children.remove(groups.get(groupPosition));
            groups.remove(groups.get(groupPosition));
        }
        // This cast requires the context to be a ShoppingListActivity.
        if (groups.size() == 0) {
            ((ShoppingListActivity) context).showMergedList(null, null);
        }
        notifyDataSetChanged();
        dialog.dismiss();

    }
    private static void deleteChildFromDatabase(int groupLevel, int groupCount){
        GlobalApplication.getSecondaryRepository().deleteNote(groupLevel,groupCount);

    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with no map entry reports zero children.
        if (children.get(groups.get(groupPosition)) == null) {
            return 0;
        } else {
            return ((List) children.get(groups.get(groupPosition))).size();
        }
    }

    @Override
    public Slide getGroup(int groupPosition) {
        return (Slide) groups.get(groupPosition);
    }

    @Override
    public Slide getChild(int groupPosition, int childPosition) {
        // This throws if the map has no list for the group.
        return (Slide) ((List) children.get(groups.get(groupPosition))).get(childPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.shopping_parent_list_recipe, null);
        }
        TextView textView = convertView.findViewById(R.id.tv_shopping_parent);
        ImageView imageView = convertView.findViewById(R.id.iv_clear_shopping_list);
        ImageView arrowView = convertView.findViewById(R.id.iv_arrow_shopping_list);
        textView.setText(getGroup(groupPosition).getTitle());
        // The arrow reflects whether the group is currently expanded.
        arrowView.setImageDrawable(AppCompatResources.getDrawable(context, isExpanded ? R.drawable.icn_arrow_up : R.drawable.icn_arrow_down));
        imageView.setOnClickListener(v -> confirmClearGroup(groupPosition, v));

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    private void onChildClick(int groupPosition, int childPosition, View v) {
        int groupLevel = ((Slide) groups.get(groupPosition)).getLevel();
        int groupCount = ((Slide) ((List) children.get(groups.get(groupPosition))).get(childPosition)).getCount();

        // notifyDataSetChanged runs again on the main thread once the background toggle ends, so
        // the tick follows the new state.
        Executors.newSingleThreadExecutor().execute(() -> toggleItemPurchased(groupLevel, groupCount, groupPosition, childPosition));

        notifyDataSetChanged();
    }

    /**
     * Reads the current state from the repository, where countTags equal to 1 counts as purchased,
     * and writes the opposite value: 1 becomes 0 and anything else becomes 1. Then, on the main
     * thread, it copies that value into the in-memory child at the positions captured at tap time
     * and refreshes. This assumes the list was not reordered in between.
     */
    private void toggleItemPurchased(int groupLevel, int groupCount, int groupPosition, int childPosition){
        boolean purchased = GlobalApplication.getSecondaryRepository().countTags(groupLevel,groupCount)==1;
        int duration = purchased ? 0 : 1;
        GlobalApplication.getSecondaryRepository().updateNoteCounters(groupLevel,groupCount,duration);
        new Handler(Looper.getMainLooper()).post(() -> {
            ((Slide) ((List) children.get(groups.get(groupPosition))).get(childPosition)).setDuration(duration);
            notifyDataSetChanged();
        });

    }

    private void confirmClearGroup(int groupPosition, View v) {
        // Outside a ShoppingListActivity, tapping the clear icon does nothing.
        if(context instanceof ShoppingListActivity) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context)
                    .setMessage(R.string.shopping_remove_from_list_mgs)
                    .setPositiveButton(R.string.shopping_ingredient_delete, (dialog, id) -> removeGroup(groupPosition, dialog, id))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dismissDialog(dialog,which));
            AlertDialog dialog = alertDialog.show();
            TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
            messageText.setGravity(Gravity.CENTER);
            dialog.show();
        }
    }

    /**
     * Shared by both cancel buttons, this only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int id){
        dialog.dismiss();
    }

    /**
     * Deletes the group by its level in the background, then drops its map entry before the group
     * itself, because the group object is the key. With no groups left, the activity's plain list
     * is shown with nulls.
     */
    private void removeGroup(int groupPosition, DialogInterface dialog, int id){

        int groupLevel = getGroup(groupPosition).getLevel();
        Executors.newSingleThreadExecutor().execute(() -> deleteFromDatabase(groupLevel));


        children.remove(groups.get(groupPosition));
        groups.remove(groups.get(groupPosition));
        if (groups.size() == 0) {
            ((ShoppingListActivity) context).showPlainList(null, null);
        }
        notifyDataSetChanged();
        dialog.dismiss();
    }

    /**
     * Passes the group level to deleteNoteById; it runs on the executor thread started in
     * removeGroup.
     */
    private static void deleteFromDatabase(int groupLevel){
        GlobalApplication.getSecondaryRepository().deleteNoteById(groupLevel);
    }

}
