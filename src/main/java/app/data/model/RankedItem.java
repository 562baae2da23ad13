package app.data.model;

/**
 * A trending recipe: its id with the score and view count summed over the fetched periods.
 */
public class RankedItem {
    private int id;
    /**
     * These are long because they are sums over several periods and could pass the int range.
     */
    private long score;
    private long viewCount;

    public int getId() {
        return id;
    }

    public long getScore() {
        return score;
    }

    public long getViewCount() {
        return viewCount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setScore(long score) {
        this.score = score;
    }

    public void setViewCount(long viewCount) {
        this.viewCount = viewCount;
    }
}
