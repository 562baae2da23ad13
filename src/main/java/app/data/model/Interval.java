/*
 * Plain holder for start, end, width, height, rank and a double score, read and written through
 * getters and setters.
 */
package app.data.model;

public class Interval {
    /**
     * These fields have package access, so other classes in this package can read or change them
     * without going through the setters.
     */
    int start;
    int end;
    int width;
    double score;
    int height;
    int rank;

    public double getScore() {
        return score;
    }

    public int getEnd() {
        return end;
    }

    public int getStart() {
        return start;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getRank() {
        return rank;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }
}
