package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract holder for an article list layout: a RecyclerView plus a LinearLayout.
 */
public abstract class ArticleListBinding extends ViewDataBinding {

    /**
     * The {@code RecyclerView} widget bound by this class.
     */
    public final RecyclerView articleList;

    /**
     * The {@code LinearLayout} widget bound by this class.
     */
    public final LinearLayout rootLayout;

    /**
     * Constructor used by the generated subclass when inflating the layout.
     *
     * @param bindingComponent binding component
     * @param view root view hosting the generated binding
     * @param localFieldCount reference field count for this layout
     * @param rootLayout the {@code LinearLayout} widget bound by this class
     * @param articleList the {@code RecyclerView} widget bound by this class
     */
    protected ArticleListBinding(Object bindingComponent, View view, int localFieldCount, LinearLayout rootLayout, RecyclerView articleList) {
        // The constructor takes rootLayout before articleList, the reverse of the field order.
        // Callers must pass them in parameter order.
        super(bindingComponent, view, localFieldCount);
        this.articleList = articleList;
        this.rootLayout = rootLayout;
    }

}
