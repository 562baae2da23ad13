/*
 * Holds one final reference to each of the 55 views of the step dashboard: progress indicators,
 * three charts, date pickers, cards and text labels. A subclass resolves the views from an
 * inflated layout and passes them by position to the protected constructor. That constructor hands
 * the component, root and observable-field count to ViewDataBinding, then stores each view once.
 * The parameters include 19 TextViews, 10 RelativeLayouts and 8 LinearLayouts, so a subclass that
 * passes two views of the same type in each other's positions still compiles and binds each under
 * the other's name.
 */
package app.binding;

import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * Views of the steps screen: today's steps and calories, the daily, weekly and custom charts
 * and the date pickers of the custom range.
 */
public abstract class DashboardBindingBase extends ViewDataBinding {
  /**
   * Despite its name, typed as LinearLayout, so only LinearLayout methods are available on it
   * without a cast.
   */
  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final CardView cardViewCustomReportLineChart;

  @NonNull
  public final CardView cardViewDailyPerformanceLineChart;

  @NonNull
  public final CardView cardViewWeeklyReportLineChart;

  /**
   * From the Material components library; it shares its type with cpiSteps, so their arguments can
   * be exchanged without a compile error.
   */
  @NonNull
  public final CircularProgressIndicator cpiCaloriesBurned;

  @NonNull
  public final CircularProgressIndicator cpiSteps;

  /**
   * Typed as RelativeLayout, unlike the other ll fields, which are LinearLayouts.
   */
  @NonNull
  public final RelativeLayout cpiStepsLl;

  /**
   * A hellocharts LineChartView, while lineChart below is an MPAndroidChart LineChart; the two
   * take their data through different library APIs.
   */
  @NonNull
  public final LineChartView customLineChart;

  /**
   * The end picker comes before the start picker among the parameters; both are DatePickers, so
   * swapping them compiles silently.
   */
  @NonNull
  public final DatePicker datePickerEndDate;

  @NonNull
  public final DatePicker datePickerStartDate;

  /**
   * The back and next images for daily and weekly performance come as back-daily, back-weekly,
   * then ivDistanceTravelled, then next-daily and next-weekly among the parameters.
   */
  @NonNull
  public final ImageView ivBackDailyPerformance;

  @NonNull
  public final ImageView ivBackWeeklyPerformance;

  @NonNull
  public final ImageView ivDistanceTravelled;

  @NonNull
  public final ImageView ivNextDailyPerformance;

  @NonNull
  public final ImageView ivNextWeeklyPerformance;

  @NonNull
  public final ImageView ivStepsChangeDuration;

  /**
   * The only field from MPAndroidChart; customLineChart and weekBarChart come from hellocharts.
   */
  @NonNull
  public final LineChart lineChart;

  @NonNull
  public final LinearLayout llDatePickerMainEndDate;

  @NonNull
  public final LinearLayout llDatePickerMainStartDate;

  @NonNull
  public final LinearLayout llDateSelected;

  @NonNull
  public final LinearLayout llEndDate;

  @NonNull
  public final LinearLayout llMainTodayStepsTaken;

  @NonNull
  public final LinearLayout llStartDate;

  @NonNull
  public final RelativeLayout rrCaloriesText;

  @NonNull
  public final RelativeLayout rrDateCustomPerformance;

  @NonNull
  public final RelativeLayout rrDateDailyPerformance;

  @NonNull
  public final RelativeLayout rrDateWeeklyPerformance;

  @NonNull
  public final RelativeLayout rrIconSteps;

  @NonNull
  public final RelativeLayout rrMainBarChart;

  /**
   * Typed as LinearLayout, while the other rr fields are RelativeLayouts.
   */
  @NonNull
  public final LinearLayout rrMainCustomLineChart;

  /**
   * Sits between rrMainCustomLineChart and rrMainLayoutScrollView in both the fields and the
   * parameters, outside alphabetical order, so look for its argument there.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RelativeLayout rrMainLayoutScrollView;

  @NonNull
  public final RelativeLayout rrMainLineChart;

  @NonNull
  public final ScrollView scrollView;

  /**
   * First of the 19 TextView fields, which run from tvCalorie to tvWeeklyPerformanceText; their
   * parameters appear in the same order.
   */
  @NonNull
  public final TextView tvCalorie;

  @NonNull
  public final TextView tvCaloriesBurned;

  @NonNull
  public final TextView tvCustomPerformanceText;

  @NonNull
  public final TextView tvDateCustomPerformance;

  @NonNull
  public final TextView tvDateDailyPerformance;

  @NonNull
  public final TextView tvDateWeeklyPerformance;

  @NonNull
  public final TextView tvDayPerformanceText;

  @NonNull
  public final TextView tvDistanceTravelled;

  @NonNull
  public final TextView tvEndDate;

  @NonNull
  public final TextView tvGoCustom;

  @NonNull
  public final TextView tvKmText;

  /**
   * tvOkEndDate precedes tvOkStartDate, following the same end-before-start order as the date
   * pickers, their layouts and tvEndDate and tvStartDate.
   */
  @NonNull
  public final TextView tvOkEndDate;

  @NonNull
  public final TextView tvOkStartDate;

  @NonNull
  public final TextView tvPercentageStepsTaken;

  @NonNull
  public final TextView tvStartDate;

  @NonNull
  public final TextView tvStepsTaken;

  @NonNull
  public final TextView tvStepsText;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvWeeklyPerformanceText;

  /**
   * A hellocharts ColumnChartView, so its column data uses that library's model rather than
   * MPAndroidChart's.
   */
  @NonNull
  public final ColumnChartView weekBarChart;

  /**
   * The only ProgressBar, separate from the two CircularProgressIndicator fields above.
   */
  @NonNull
  public final ProgressBar weekProgress;

  /**
   * The constructor takes the views in the order that the subclass passes them; views of one
   * type are told apart by position only.
   */
  protected DashboardBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, CardView cardViewCustomReportLineChart,
      CardView cardViewDailyPerformanceLineChart, CardView cardViewWeeklyReportLineChart,
      CircularProgressIndicator cpiCaloriesBurned, CircularProgressIndicator cpiSteps,
      RelativeLayout cpiStepsLl, LineChartView customLineChart, DatePicker datePickerEndDate,
      DatePicker datePickerStartDate, ImageView ivBackDailyPerformance,
      ImageView ivBackWeeklyPerformance, ImageView ivDistanceTravelled,
      ImageView ivNextDailyPerformance, ImageView ivNextWeeklyPerformance,
      ImageView ivStepsChangeDuration, LineChart lineChart, LinearLayout llDatePickerMainEndDate,
      LinearLayout llDatePickerMainStartDate, LinearLayout llDateSelected, LinearLayout llEndDate,
      LinearLayout llMainTodayStepsTaken, LinearLayout llStartDate, RelativeLayout rrCaloriesText,
      RelativeLayout rrDateCustomPerformance, RelativeLayout rrDateDailyPerformance,
      RelativeLayout rrDateWeeklyPerformance, RelativeLayout rrIconSteps,
      RelativeLayout rrMainBarChart, LinearLayout rrMainCustomLineChart, RelativeLayout rootLayout,
      RelativeLayout rrMainLayoutScrollView, RelativeLayout rrMainLineChart, ScrollView scrollView,
      TextView tvCalorie, TextView tvCaloriesBurned, TextView tvCustomPerformanceText,
      TextView tvDateCustomPerformance, TextView tvDateDailyPerformance,
      TextView tvDateWeeklyPerformance, TextView tvDayPerformanceText, TextView tvDistanceTravelled,
      TextView tvEndDate, TextView tvGoCustom, TextView tvKmText, TextView tvOkEndDate,
      TextView tvOkStartDate, TextView tvPercentageStepsTaken, TextView tvStartDate,
      TextView tvStepsTaken, TextView tvStepsText, TextView tvToday,
      TextView tvWeeklyPerformanceText, ColumnChartView weekBarChart, ProgressBar weekProgress) {
    // Java requires the superclass call first; _localFieldCount sizes the set of observable fields
    // that ViewDataBinding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned exactly once; a view added to the class needs a field, a
    // parameter and an assignment, or compilation fails.
    this.adView = adView;
    this.cardViewCustomReportLineChart = cardViewCustomReportLineChart;
    this.cardViewDailyPerformanceLineChart = cardViewDailyPerformanceLineChart;
    this.cardViewWeeklyReportLineChart = cardViewWeeklyReportLineChart;
    this.cpiCaloriesBurned = cpiCaloriesBurned;
    this.cpiSteps = cpiSteps;
    this.cpiStepsLl = cpiStepsLl;
    this.customLineChart = customLineChart;
    this.datePickerEndDate = datePickerEndDate;
    this.datePickerStartDate = datePickerStartDate;
    this.ivBackDailyPerformance = ivBackDailyPerformance;
    this.ivBackWeeklyPerformance = ivBackWeeklyPerformance;
    this.ivDistanceTravelled = ivDistanceTravelled;
    this.ivNextDailyPerformance = ivNextDailyPerformance;
    this.ivNextWeeklyPerformance = ivNextWeeklyPerformance;
    this.ivStepsChangeDuration = ivStepsChangeDuration;
    this.lineChart = lineChart;
    this.llDatePickerMainEndDate = llDatePickerMainEndDate;
    this.llDatePickerMainStartDate = llDatePickerMainStartDate;
    this.llDateSelected = llDateSelected;
    this.llEndDate = llEndDate;
    this.llMainTodayStepsTaken = llMainTodayStepsTaken;
    this.llStartDate = llStartDate;
    this.rrCaloriesText = rrCaloriesText;
    this.rrDateCustomPerformance = rrDateCustomPerformance;
    this.rrDateDailyPerformance = rrDateDailyPerformance;
    this.rrDateWeeklyPerformance = rrDateWeeklyPerformance;
    this.rrIconSteps = rrIconSteps;
    this.rrMainBarChart = rrMainBarChart;
    this.rrMainCustomLineChart = rrMainCustomLineChart;
    this.rootLayout = rootLayout;
    this.rrMainLayoutScrollView = rrMainLayoutScrollView;
    this.rrMainLineChart = rrMainLineChart;
    this.scrollView = scrollView;
    this.tvCalorie = tvCalorie;
    this.tvCaloriesBurned = tvCaloriesBurned;
    this.tvCustomPerformanceText = tvCustomPerformanceText;
    this.tvDateCustomPerformance = tvDateCustomPerformance;
    this.tvDateDailyPerformance = tvDateDailyPerformance;
    this.tvDateWeeklyPerformance = tvDateWeeklyPerformance;
    this.tvDayPerformanceText = tvDayPerformanceText;
    this.tvDistanceTravelled = tvDistanceTravelled;
    this.tvEndDate = tvEndDate;
    this.tvGoCustom = tvGoCustom;
    this.tvKmText = tvKmText;
    this.tvOkEndDate = tvOkEndDate;
    this.tvOkStartDate = tvOkStartDate;
    this.tvPercentageStepsTaken = tvPercentageStepsTaken;
    this.tvStartDate = tvStartDate;
    this.tvStepsTaken = tvStepsTaken;
    this.tvStepsText = tvStepsText;
    this.tvToday = tvToday;
    this.tvWeeklyPerformanceText = tvWeeklyPerformanceText;
    this.weekBarChart = weekBarChart;
    this.weekProgress = weekProgress;
  }
}
