/*
 * Pages a list of KnowHowItem entries inside a KnowHowDialog's ViewPager. Each page is inflated on
 * demand with its title, description, bitmap and previous/next arrows. The arrows move the
 * dialog's pager one step, and next on the last page dismisses the dialog instead. The inflated
 * root view is the page key, so isViewFromObject compares identity and destroyItem removes that
 * same view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.data.model.KnowHowItem;
import app.dialogs.KnowHowDialog;

import cc.seltavik.com.chefchili.utils.widget.TouchImageView;

import com.ma.cc.soups.R;

import java.util.ArrayList;

public class KnowHowPagerAdapter extends PagerAdapter {

    private final ArrayList<KnowHowItem> pages;
    private final KnowHowDialog viewer;

    public KnowHowPagerAdapter(ArrayList<KnowHowItem> pages, KnowHowDialog viewer) {
        this.pages = pages;
        this.viewer = viewer;
    }

    /**
     * Does nothing on the first page, where the arrow is also hidden.
     */
    private void showPrevious(int pos, View v) {
        if (pos > 0) viewer.pager.setCurrentItem(pos - 1);
    }

    /**
     * On the last page pos equals size - 1, so next closes the dialog; e.g. with 3 pages, next on
     * page 2 dismisses it.
     */
    private void showNext(int pos, View v) {
        if (pos < pages.size() - 1) {
            viewer.pager.setCurrentItem(pos + 1);
        } else if (pos == pages.size() - 1) {
            viewer.dismiss();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // LayoutInflater를 이용하여 레이아웃을 inflate.
        View rootView = inflater.inflate(R.layout.know_how_page_layout, null);

        // 해당 rootView 객체. inflate된 레이아웃 안에 있는 TextView 등에 접근하려면 findViewById()를 이용해야 하므로 주의.
        TextView title = rootView.findViewById(R.id.title);
        TextView description = rootView.findViewById(R.id.description);
        TouchImageView imageView = rootView.findViewById(R.id.image);
        ImageView prevButton = rootView.findViewById(R.id.prev);
        ImageView nextButton = rootView.findViewById(R.id.next);

        // Only the previous arrow is hidden on the first page; the next arrow stays on the last
        // page because it closes the dialog there.
        if (position == 0) prevButton.setVisibility(View.INVISIBLE);

        prevButton.setOnClickListener(v -> showPrevious(position, v));
        nextButton.setOnClickListener(v -> showNext(position, v));

        // Bitmap 객체를 이용하여 ImageView와 TextView 내용 설정.
        title.setText(pages.get(position).getTitle());
        // An empty title is hidden but keeps its space, since INVISIBLE is used rather than GONE.
        if (pages.get(position).getTitle().equalsIgnoreCase("")) {
            title.setVisibility(View.INVISIBLE);
        }
        description.setText(pages.get(position).getDescription());
        imageView.setImageBitmap(pages.get(position).getImage());

        // The page must be in the container before it is returned; index 0 puts it first among the
        // container's children.
        container.addView(rootView, 0);

        return rootView;
    }
}
