package listeners;

/**
 * Told when the first or last item of a list is bound.
 */
public interface CategoryClickListener {
    /**
     * Both methods receive the adapter position of the item just bound.
     */
    void onFirstItemBound(int position);
    void onLastItemBound(int position);
}
