// Stand-in for Google Fit's Value (not served by Maven Central): the number a field holds.
package com.google.android.gms.fitness.data;

public final class Value {
    private int value;

    Value() {
    }

    public int asInt() {
        return value;
    }

    public void setInt(int value) {
        this.value = value;
    }
}
