/*
 * Shows Ingredient entries in a list, one row each with name, quantity, unit and a delete button.
 * Rows reuse their views through a holder stored in the view tag. Delete asks for confirmation
 * only when the context is a ContributeActivity. Confirming removes the entry from that activity's
 * ingredients field and refreshes that activity's ingredientAdapter, not this adapter's list
 * directly.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.dto.Ingredient;

import com.ma.cc.soups.R;

import java.util.List;

public class IngredientAdapter extends BaseAdapter {

    /**
     * Stored as passed in, so changes made through the activity's list show here only if the two
     * are the same object.
     */
    private final List ingredients;
    private IngredientViewHolder holder;

    public IngredientAdapter(Context context, List list) {
        this.ingredients = list;
    }

    @Override
    public Ingredient getItem(int i) {
        return (Ingredient) this.ingredients.get(i);
    }

    @Override
    public int getCount() {
        return this.ingredients.size();
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids shift when an earlier row is removed.
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh holder is created on each call and then replaced by the tag holder when a row
        // view is reused.
        this.holder = new IngredientViewHolder();
        Context context = viewGroup.getContext();
        if (view == null) {
            // Inflating with a null parent means the layout_ attributes of the row's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.one_item_ingredient_contribute, null);
            this.holder.nameView = view.findViewById(R.id.ingredient_name);
            this.holder.quantityView = view.findViewById(R.id.ingredient_quantity);
            this.holder.unitView = view.findViewById(R.id.ingredient_unit);
            this.holder.deleteButton = view.findViewById(R.id.delete_button);
            view.setTag(this.holder);
        } else {
            this.holder = (IngredientViewHolder) view.getTag();
        }
        this.holder.nameView.setText(((Ingredient) this.ingredients.get(i)).getName());
        this.holder.quantityView.setText(((Ingredient) this.ingredients.get(i)).getQuantity());
        this.holder.unitView.setText(((Ingredient) this.ingredients.get(i)).getUnit());
        // The listener is set again on each call so it captures the current position i.
        this.holder.deleteButton.setOnClickListener(view2 -> {
            showDeleteDialog(context, i, view2);
        });
        return view;
    }

    /**
     * Nothing happens for other contexts. setCancelable(false) means only the two buttons can
     * close the dialog.
     */
    private static void showDeleteDialog(Context context, int i, View view) {
        if (context instanceof ContributeActivity) {
            new AlertDialog.Builder(context).setMessage(R.string.shopping_remove_from_list_mgs).setPositiveButton(R.string.shopping_ingredient_delete, (dialogInterface, i2) -> {
                removeIngredient(context, i, dialogInterface, i2);
            }).setNegativeButton(R.string.cancel_button_alert_text, (dialogInterface, i2) -> {
                dismissDialog(dialogInterface, i2);
            }).setCancelable(false).show();
        }
    }

    private static void removeIngredient(Context context, int i, DialogInterface dialogInterface, int i2) {
        ContributeActivity contributeActivity = (ContributeActivity) context;
        // Removes by index using the position captured when the row was bound.
        contributeActivity.ingredients.remove(i);
        contributeActivity.ingredientAdapter.notifyDataSetChanged();
        dialogInterface.dismiss();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private class IngredientViewHolder {
        Button deleteButton;
        TextView nameView;
        TextView quantityView;
        TextView unitView;
    }
}
