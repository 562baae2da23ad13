/*
 * Shows ActivityEntry records in a RecyclerView, one row per entry with its name, time, duration,
 * calories and a type icon. The constructor builds the date, time and number formatters once from
 * the context's locale. onCreateViewHolder inflates a binding-backed holder, and onBindViewHolder
 * hands each position to bindItem, which reads the entry at that position from the list passed in.
 * The list is kept by reference, so changes the caller makes appear once the adapter is notified.
 */
package app.adapter;

import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.ActivityItemBindingBase;
import app.data.model.ActivityEntry;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FoodLogAdapter extends RecyclerView.Adapter {
    private final ArrayList items;
    private final Context context;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat;
    private final DecimalFormat calorieFormat;

    public FoodLogAdapter(Context context, ArrayList items) {
        this.items = items;
        this.context = context;
        // dateFormat renders times for display using the pattern from AppUtils, while timeFormat
        // parses the stored value; for example, a stored "14:05:00" is parsed and then re-rendered
        // in the display pattern.
        dateFormat = new SimpleDateFormat(AppUtils.getTimePattern(context),AppUtils.getCurrentLocale(context));
        timeFormat = new SimpleDateFormat("HH:mm:ss",AppUtils.getCurrentLocale(context));

        calorieFormat = AppUtils.getDecimalFormat();
    }

    @NonNull
    @Override
    public FoodLogHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ActivityItemBindingBase binding = ActivityItemBindingBase.inflate((LayoutInflater.from(parent.getContext())),parent,false);
        return new FoodLogHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FoodLogHolder) holder,position);
    }

    /**
     * Holds the generated binding so bindItem can reach the row's views without looking them up
     * again.
     */
    public class FoodLogHolder extends RecyclerView.ViewHolder {
        private final ActivityItemBindingBase binding;
        public FoodLogHolder(@NonNull ActivityItemBindingBase binding) {
            super(binding.getRoot());
            this.binding=binding;
        }
    }
    public void bindItem(FoodLogHolder holder,int position){

        holder.binding.nameText.setText(((ActivityEntry) items.get(position)).getName());


        String time = "";

        // A time that cannot be parsed lands in the catch and is shown blank rather than raw. A
        // null time skips parsing and is passed to setText as null.
        try {
            time = ((ActivityEntry) items.get(position)).getTime();

            if (time != null) {
                Date date = timeFormat.parse(time);
                if (date != null) {
                    time = dateFormat.format(date);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            time = "";
        }


        holder.binding.timeText.setText(time);

        float duration = ((ActivityEntry) items.get(position)).getDuration();
        holder.binding.durationText.setText(AppUtils.formatDuration(context,duration));
        // A duration of zero or less hides the view with GONE, so it takes no space in the row.
        holder.binding.durationText.setVisibility(duration > 0 ? View.VISIBLE : View.GONE);

        // If formatting fails, the trace is printed and the calorie text is left as it was.
        try{
            String calorise = calorieFormat.format(((ActivityEntry) items.get(position)).getCalories()) + " " + context.getString(R.string.calorie_text_sort);
            // Any commas in the formatted number are stripped, so "1,250" is shown as "1250"
            // before the unit text.
            holder.binding.calorieText.setText(calorise.replaceAll(",", ""));
        }catch (Exception e){
            e.printStackTrace();
        }
        setIcon(holder.binding.iconView, AppUtils.getActivityIconRes(((ActivityEntry) items.get(position)).getType()));
    }

    /**
     * AppCompatResources is used to resolve the drawable so that vector resources load on older
     * platform versions as well.
     */
    private void setIcon(ImageView iconView, int drawableRes) {
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, drawableRes));
    }

}
