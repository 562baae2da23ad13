/*
 * Shows a list of Benefits entries in a zigzag: even positions fill the left half of a row and odd
 * positions the right half, and the other half is hidden. Each bind sets the text, a tap handler
 * that opens an alert with the full text, an image read from the app's assets and a slide
 * animation. The list is held by reference. The last decoded image and its name are kept in fields
 * shared by all binds.
 */
package app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.dto.Benefits;

import com.ma.cc.soups.R;

import java.io.InputStream;
import java.util.ArrayList;

public class BenefitsAdapter extends RecyclerView.Adapter {
    Context context;
    ArrayList benefits;
    /**
     * Holds the image decoded in the latest bind and is shared by every row. A bind whose asset
     * load throws leaves it unchanged.
     */
    Drawable currentImage = null;
    String currentImageName = null;

    /**
     * The left and right handlers open the same dialog; only the tapped side differs.
     */
    private void onLeftItemClick(int position, View view) {
        showMessageDialog(((Benefits) benefits.get(position)).getText());
    }

    private void onRightItemClick(int position, View view) {
        showMessageDialog(((Benefits) benefits.get(position)).getText());
    }

    /**
     * Serves as the OK button listener and only closes the dialog.
     */
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * The animation is loaded from resources on each call, so every bind starts a fresh animation
     * on the given layout.
     */
    private void startSlideAnimation(View layout, int animationResId) {
        layout.startAnimation(AnimationUtils.loadAnimation(context, animationResId));
    }

    /**
     * Holds both halves of a row. bindBenefit fills one half and hides the other, depending on the
     * position.
     */
    public static class BenefitsViewHolder extends RecyclerView.ViewHolder {
        TextView leftText;
        TextView rightText;
        RelativeLayout leftLayout;
        RelativeLayout rightLayout;
        ImageView leftImage;
        ImageView rightImage;

        public BenefitsViewHolder(View view) {
            super(view);

            leftText = (TextView) view.findViewById(R.id.benefits_text_left);
            rightText = (TextView) view.findViewById(R.id.benefits_text_right);
            leftLayout = (RelativeLayout) view.findViewById(R.id.left_layout);
            rightLayout = (RelativeLayout) view.findViewById(R.id.right_layout);
            leftImage = (ImageView) view.findViewById(R.id.left_image);
            rightImage = (ImageView) view.findViewById(R.id.right_image);
        }
    }

    public BenefitsAdapter(ArrayList arrayList, Context context) {
        benefits = arrayList;
        this.context = context;
    }

    /**
     * The dialog is built on the adapter's context, so that context must be able to show a window,
     * which means an Activity.
     */
    private void showMessageDialog(String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok_all_caps, (dialog, which) -> BenefitsAdapter.dismissDialog(dialog, which)).show();
    }

    public void bindBenefit(BenefitsViewHolder holder, int position) {
        int logicalWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250.0f, context.getResources().getDisplayMetrics());
        int logicalHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f, context.getResources().getDisplayMetrics());
        new RelativeLayout.LayoutParams(logicalWidth, logicalHeight);
        // Setting inDensity to high density (240 dpi) makes each asset count as drawn for that
        // density, so it is scaled to the screen. On a 480 dpi screen, for example, it shows at
        // twice its pixel size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inDensity = DisplayMetrics.DENSITY_HIGH;
        // Parity picks the side: position 0 goes left, 1 goes right, 2 goes left, and so on.
        if (position % 2 == 0) {
            holder.leftText.setText(((Benefits) benefits.get(position)).getText());
            holder.leftText.setOnClickListener(v -> onLeftItemClick(position, v));
            // Each bind sets the visibility of both halves, so a recycled row of the opposite
            // parity is fully reset. The hidden half uses INVISIBLE, so it keeps its space in the
            // row.
            holder.rightLayout.setVisibility(View.INVISIBLE);
            holder.leftLayout.setVisibility(View.VISIBLE);
            try {
                currentImageName =  ((Benefits) benefits.get(position)).getImageName();
                // A null image name falls back to the default asset file.
                if(currentImageName == null){
                    currentImageName = "default_benefit.png";
                }
                // Images are read from the benefits_images assets folder. A missing file throws
                // and is handled in the catch.
                InputStream imageStream = context.getResources().getAssets().open("benefits_images/"+currentImageName);
                currentImage = Drawable.createFromResourceStream(context.getResources(), null, imageStream, null, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.leftImage.setImageDrawable(currentImage);
            startSlideAnimation(holder.leftLayout, R.anim.slide_out_right);
        } else {
            holder.rightText.setText(((Benefits) benefits.get(position)).getText());
            holder.rightText.setOnClickListener(v -> onRightItemClick(position, v));
            holder.leftLayout.setVisibility(View.INVISIBLE);
            holder.rightLayout.setVisibility(View.VISIBLE);
            try {
                currentImageName =  ((Benefits) benefits.get(position)).getImageName();
                if(currentImageName == null){
                    currentImageName = "default_benefit.png";
                }
                InputStream imageStream = context.getResources().getAssets().open("benefits_images/"+currentImageName);
                currentImage = Drawable.createFromResourceStream(context.getResources(), null, imageStream, null, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.rightImage.setImageDrawable(currentImage);
            startSlideAnimation(holder.rightLayout, R.anim.slide_out_left);
        }
    }

    @Override
    public BenefitsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so the root's XML layout parameters are not
        // applied.
        return new BenefitsViewHolder(LayoutInflater.from(context).inflate(R.layout.one_item_benefits_list, null));
    }

    @Override
    public int getItemCount() {
        return benefits.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindBenefit((BenefitsViewHolder) holder, position);
    }
}
