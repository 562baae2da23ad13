// Stand-in for MPAndroidChart's LineChart (com.github.mikephil.charting), which Maven Central does
// not serve: a plain view that takes the chart's place in the steps layout and draws no chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineChart extends View {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
