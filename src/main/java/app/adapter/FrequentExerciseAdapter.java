/*
 * Lists frequently used ActivityEntry items as tappable rows, each showing a name and a type icon,
 * and reports taps to an ItemClickListener together with the row's position. The inflater is
 * created once in the constructor from the adapter's context and reused by onCreateViewHolder.
 * onBindViewHolder casts the holder to FrequentExerciseHolder and delegates to bindItem.
 */
package app.adapter;

import androidx.appcompat.content.res.AppCompatResources;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.ActivityEntry;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;

import app.listener.ItemClickListener;

public class FrequentExerciseAdapter extends RecyclerView.Adapter {
    private final ArrayList items;
    private final Context context;
    private final ItemClickListener listener ;
    private final LayoutInflater inflater;

    public FrequentExerciseAdapter(Context context, ArrayList items,ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener=listener;
        inflater = LayoutInflater.from(this.context);
    }
    /**
     * Looks up the icon and label views once, when the holder is created, so that binding does not
     * search the view tree on every scroll.
     */
    public class FrequentExerciseHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView labelView;
        public FrequentExerciseHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon);
            labelView = itemView.findViewById(R.id.tv_frequent_exercise_1);
        }
    }
    public void bindItem(FrequentExerciseHolder holder,final int position){
        // The listener captures the position that was current at bind time. Each rebind replaces
        // the listener, so a tap reports the index from the most recent bind.
        holder.itemView.setOnClickListener(v->onItemClick(position,v));
        holder.labelView.setText(((ActivityEntry) items.get(position)).getName());
        setIcon(holder.iconView, AppUtils.getActivityIconRes(((ActivityEntry) items.get(position)).getType()));
    }

    private void onItemClick(int position,View view){
        // The argument order is swapped here: the view comes first and the position second, as
        // ItemClickListener.onItemClick expects.
        listener.onItemClick(view,position);
    }
    @NonNull
    @Override
    public FrequentExerciseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached to it, so RecyclerView can add the view itself
        // and the layout's sizing attributes still apply.
        return new FrequentExerciseHolder(inflater.inflate(R.layout.one_item_daily_activity_frequent, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FrequentExerciseHolder) holder,position);
    }
    private void setIcon(ImageView iconView, int drawableRes) {
        iconView.setImageDrawable(AppCompatResources.getDrawable(context, drawableRes));
    }
}
