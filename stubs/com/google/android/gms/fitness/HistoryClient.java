// Stand-in for Google Fit's HistoryClient (not served by Maven Central): keeps the data sets that
// were inserted in this process and sums a data type's points for the daily total.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

public class HistoryClient {
    static final HistoryClient INSTANCE = new HistoryClient();

    private final List<DataSet> inserted = new ArrayList<>();

    private HistoryClient() {
    }

    public synchronized Task<Void> insertData(DataSet dataSet) {
        inserted.add(dataSet);
        return Tasks.forResult(null);
    }


    /** One point holding each field's sum over the inserted points of that type; empty if none. */
    public synchronized Task<DataSet> readDailyTotal(DataType dataType) {
        // Sums every inserted point whatever its time, where the real daily total covers only the
        // current day.
        DataSet total = DataSet.create(dataType);
        DataPoint sum = null;
        for (DataSet dataSet : inserted) {
            if (dataSet.getDataType() != dataType) continue;
            for (DataPoint point : dataSet.getDataPoints()) {
                if (sum == null) sum = total.createDataPoint();
                for (Field field : point.getDataType().getFields()) {
                    sum.getValue(field).setInt(sum.getValue(field).asInt() + point.getValue(field).asInt());
                }
            }
        }
        if (sum != null) total.add(sum);
        return Tasks.forResult(total);
    }
}
