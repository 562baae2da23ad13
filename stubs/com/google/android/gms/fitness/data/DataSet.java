// Stand-in for Google Fit's DataSet (not served by Maven Central): data points of one data type.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {
    private final DataType dataType;
    private final List<DataPoint> dataPoints = new ArrayList<>();

    private DataSet(DataType dataType) {
        this.dataType = dataType;
    }

    /** The real SDK takes a DataSource; with no devices here the data type alone is enough. */
    public static DataSet create(DataType dataType) {
        return new DataSet(dataType);
    }

    public DataType getDataType() {
        return dataType;
    }

    public DataPoint createDataPoint() {
        return new DataPoint(dataType);
    }

    public void add(DataPoint dataPoint) {
        // Takes any point unchecked; the real add rejects a mismatched point with
        // IllegalArgumentException.
        dataPoints.add(dataPoint);
    }

    public List<DataPoint> getDataPoints() {
        return Collections.unmodifiableList(dataPoints);
    }

    public boolean isEmpty() {
        return dataPoints.isEmpty();
    }
}
