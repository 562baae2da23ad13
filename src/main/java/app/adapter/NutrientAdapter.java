/*
 * Lists nutrition Metric rows, each showing a label, a locale-formatted value with its unit, and a
 * note. Unit names are translated when the app language is not English. The constructor loads the
 * unit translation list once for non-English preferences and chooses the number locale. bindItem
 * then maps each unit through localizedName.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.Metric;
import app.data.model.UnitItem;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NutrientAdapter extends RecyclerView.Adapter {

    private final List items;

    private final Locale locale;
    private ArrayList nutrients;

    public NutrientAdapter(Context context, List items) {
        this.items = items;
        // For English, the list stays null, and localizedName returns units unchanged.
        if(!AppUtils.isEnglishLanguage(GlobalApplication.getPreferences(context))){
            nutrients = RecipeDatabase.getInstance(context).loadUnitNamesAndTranslations();
        }
        // This locale is used only to format the numeric value.
        locale=AppUtils.getLocaleWithArabicFallback(GlobalApplication.getPreferences(context),true);
    }
    /**
     * Scans the list linearly and returns the localized name of the first unit that matches
     * case-insensitively; for example, "mg" matches a unit stored as "MG". If nothing matches, or
     * the list is null, the name is returned as given. The name must be non-null whenever ut is
     * non-null.
     */
    private String localizedName(ArrayList ut,String name){
        if(ut!=null){
            for(UnitItem unit:(ArrayList<UnitItem>) ut){
                if(name.equalsIgnoreCase(unit.getUnitName()))
                    return unit.getLocalizedName();
            }
        }
        return name;
    }


    @NonNull
    @Override
    public NutrientHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.one_item_nutrient_layout,parent,false);
        return new NutrientHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((NutrientHolder) holder,position);
    }

    public class NutrientHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView valueView;
        private final TextView driView;

        public NutrientHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.nutrition_name);
            valueView = itemView.findViewById(R.id.nutrition_value);
            driView = itemView.findViewById(R.id.nutrition_dri);
        }
    }

    public void bindItem(NutrientHolder holder, int position){
        // Binding does nothing when items is null.
        if(items != null){
            Metric item = (Metric) items.get(position);
            holder.nameView.setText(item.getLabel());
                holder.valueView.setText(AppUtils.formatFloat(item.getValue(), locale)+" "+localizedName(nutrients,item.getUnit()));
                // A note of "-" or null is shown as it is, without a unit. Any other note gets the
                // unit appended, so "20" with unit "g" becomes "20 g".
                String note=(item.getNote()!=null && !item.getNote().equalsIgnoreCase("-"))?item.getNote()+" "+localizedName(nutrients,item.getUnit()):item.getNote();
                holder.driView.setText(note);
        }
    }
}
