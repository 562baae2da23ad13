/*
 * An immutable holder of four recipe counts, set once and read by getters; the total is passed in,
 * not summed, so it need not equal the three phase counts added together.
 */
package app.data.model;

/**
 * Recipe counts for the three keto phases, and the count of all recipes.
 */
public class KetoPhaseCounts {
    private int phase1Count;
    private int phase2Count;
    private int phase3Count;
    private int allPhasesCount;

    /**
     * Arguments go in phase order, then the total: (4, 7, 2, 20) gives phase 2 a count of 7 and
     * all phases 20.
     */
    public KetoPhaseCounts(int phase1Count, int phase2Count, int phase3Count, int allPhasesCount) {
        this.phase1Count = phase1Count;
        this.phase2Count = phase2Count;
        this.phase3Count = phase3Count;
        this.allPhasesCount = allPhasesCount;
    }

    public int getPhase1Count() {
        return phase1Count;
    }

    public int getPhase2Count() {
        return phase2Count;
    }

    public int getPhase3Count() {
        return phase3Count;
    }

    public int getAllPhasesCount() {
        return allPhasesCount;
    }
}
