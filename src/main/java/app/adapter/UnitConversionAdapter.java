/*
 * Lists units, one row each. The left text is "1" plus the unit's display name. The right text is
 * whatever PriceFormatter.formatQuantity returns for quantity "1" of that unit, given isMetric,
 * the unit list and the locale. The locale is read once in the constructor, so later preference
 * changes need a new adapter.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.model.UnitItem;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.PriceFormatter;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class UnitConversionAdapter extends RecyclerView.Adapter<UnitConversionAdapter.UnitViewHolder> {

    private final ArrayList items;
    private final Context context;
    /**
     * Lookup list used both for display names and by formatQuantity; it can differ from the rows
     * in items.
     */
    private final ArrayList units;
    private final PriceFormatter converter;
    private final boolean isMetric;
    private final Locale locale;

    public UnitConversionAdapter(ArrayList arrayList, Context context, ArrayList arrayList2, boolean z) {
        this.items = arrayList;
        this.context = context;
        this.units = arrayList2;
        this.isMetric = z;
        this.converter = new PriceFormatter();
        this.locale = AppUtils.getLocaleWithArabicFallback(GlobalApplication.getPreferences(context), true);
    }
    
    // Falls back to the given name when no matching unit is found
    private String findDisplayName(ArrayList arrayList, String str) {
        // Linear, case-insensitive search where the first match wins; for example, CUP matches a
        // unit named cup. str must be non-null whenever the list has entries.
        if (arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                UnitItem unitItem = (UnitItem) it.next();
                if (str.equalsIgnoreCase(unitItem.getName())) {
                    return unitItem.getDisplayName();
                }
            }
        }
        return str;
    }

    @Override
    public UnitViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with a null parent, so the row's root layout_ attributes are not applied.
        return new UnitViewHolder(LayoutInflater.from(this.context).inflate(R.layout.one_unit_conversion, null));
    }

    @Override
    public void onBindViewHolder(UnitViewHolder unitViewHolder, int i) {
        bindUnit(unitViewHolder, i);
    }

    public void bindUnit(UnitViewHolder unitViewHolder, int i) {
        // The quantity is always the string "1", so each row shows the result for one unit.
        String convert = this.converter.formatQuantity(this.isMetric, "1", ((UnitItem) this.items.get(i)).getName(), this.units, locale);
        String findDisplayName = findDisplayName(this.units, ((UnitItem) this.items.get(i)).getName());
        unitViewHolder.unitOneName.setText("1  " + findDisplayName);
        // The first value text is cleared on every bind; unitTwoValue is looked up but never
        // written.
        unitViewHolder.unitOneValue.setText("");
        unitViewHolder.unitTwoName.setText(convert);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public static class UnitViewHolder extends RecyclerView.ViewHolder {
        TextView unitOneName;
        TextView unitOneValue;
        TextView unitTwoName;
        TextView unitTwoValue;

        public UnitViewHolder(View view) {
            super(view);
            this.unitOneName = view.findViewById(R.id.unit1);
            this.unitOneValue = view.findViewById(R.id.unit1val);
            this.unitTwoName = view.findViewById(R.id.unit2);
            this.unitTwoValue = view.findViewById(R.id.unit2val);
        }
    }
}
