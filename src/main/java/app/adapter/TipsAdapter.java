/*
 * Shows a recipe's tips as a list of HTML-formatted text rows taken from a Group's items. Each
 * item is cast to a String, parsed with Html.fromHtml and placed into one TextView per row.
 */
package app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ma.cc.soups.R;

import app.data.model.Group;

public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.TipHolder> {

    private final Group tips;

    public TipsAdapter(Group tips) {
        // A null group is replaced with a new Group so the adapter keeps a non-null reference and
        // getItemCount and bindTip do not dereference null.
        if (tips == null)
            tips = new Group();

        this.tips = tips;
    }

    @Override
    public TipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View root = inflater.inflate(R.layout.one_item_tips, parent, false);
        return new TipHolder(root);
    }

    @Override
    public void onBindViewHolder(TipHolder holder, int position) {
        bindTip(holder, position);
    }

    public void bindTip(TipHolder holder, int position) {
        // Each item must be a String. Its HTML tags are rendered, so "<b>Salt</b> early" shows
        // "Salt" in bold.
        holder.descriptionView.setText(Html.fromHtml((String) tips.getItems().get(position)));
    }

    @Override
    public int getItemCount() {
        // The row count is the size of the group's item list.
        return tips.getItems().size();
    }

    public class TipHolder extends RecyclerView.ViewHolder {

        private final TextView descriptionView;

        public TipHolder(View v) {
            super(v);
            descriptionView = (TextView) v.findViewById(R.id.text_description);
        }
    }
}
