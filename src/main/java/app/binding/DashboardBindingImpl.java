/*
 * Turns the views of one inflated layout into typed fields and keeps one word that records whether
 * a rebind is pending. The static id table tells ViewDataBinding.mapBindings which array slot each
 * view goes into. The private constructor casts each slot to its widget type, passes the views to
 * the superclass and tags the root with this binding. Each method reads or writes mDirtyFlags only
 * inside synchronized(this): setDirtyAndRebind sets it and executeBindings clears it without
 * writing to any view, so hasPendingBindings returns true from construction until the scheduled
 * pass has run.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import lecho.lib.hellocharts.view.ColumnChartView;
import lecho.lib.hellocharts.view.LineChartView;

public class DashboardBindingImpl extends DashboardBindingBase {

    /**
     * Gives each view id the array slot that mapBindings fills with that view. Slots run from 1 to
     * 54 with no gaps or repeats, and slot 0 is left out because it holds the layout root. For
     * example, scroll_view maps to 1, so its view arrives as bindings[1] and is cast to ScrollView
     * below.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The order of the put calls does not matter, only the pairs. Adding a view takes a new
        // unique slot here, a larger array size in the public constructor and a matching cast in
        // the private one.
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.scroll_view, 1);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.rr_main_layout_scroll_view, 2);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.ll_main_today_steps_taken, 3);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_today, 4);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_percentage_steps_taken, 5);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.cpi_calories_burned, 6);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_calories_burned, 7);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_calorie, 8);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.cpi_steps_ll, 9);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.cpi_steps, 10);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.rr_icon_steps, 11);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_steps_taken, 12);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_steps_text, 13);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.iv_distance_travelled, 14);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_distance_travelled, 15);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_km_text, 16);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.card_view_daily_performance_line_chart, 17);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.rr_main_line_chart, 18);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_day_performance_text, 19);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.rr_date_daily_performance, 20);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.iv_back_daily_performance, 21);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_date_daily_performance, 22);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.iv_next_daily_performance, 23);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.line_chart, 24);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.card_view_weekly_report_line_chart, 25);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.rr_main_bar_chart, 26);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_weekly_performance_text, 27);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.rr_date_weekly_performance, 28);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.iv_back_weekly_performance, 29);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_date_weekly_performance, 30);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.iv_next_weekly_performance, 31);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.week_bar_chart, 32);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.week_progress, 33);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.card_view_custom_report_line_chart, 34);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.rr_main_custom_line_chart, 35);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.rr_calories_text, 36);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_custom_performance_text, 37);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.iv_steps_change_duration, 38);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.ll_date_selected, 39);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.ll_start_date, 40);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_start_date, 41);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.ll_end_date, 42);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_end_date, 43);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_go_custom, 44);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.rr_date_custom_performance, 45);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_date_custom_performance, 46);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.custom_line_chart, 47);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.ll_date_picker_main_start_date, 48);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.date_picker_start_date, 49);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_ok_start_date, 50);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.ll_date_picker_main_end_date, 51);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.date_picker_end_date, 52);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.tv_ok_end_date, 53);
        VIEWS_WITH_IDS.put(com.ma.cc.soups.R.id.adView, 54);
    }

    /**
     * Starts at -1, with all 64 bits set. This class only ever tests whether the value is zero, so
     * single bits have no separate meaning here.
     */
    private long mDirtyFlags = -1L;

    public DashboardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 55 is the array length: the highest slot, 54, plus one for slot 0. The null argument
        // means no included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 55, null, VIEWS_WITH_IDS));
    }
    /**
     * Slots are cast in the order of the superclass parameters, not in slot order. A view of
     * another real type throws ClassCastException here, and an id absent from the layout leaves
     * its slot null, which is passed on as null.
     */
    private DashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields means the base binding registers no change listeners.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[54]
                , (CardView) bindings[34]
                , (CardView) bindings[17]
                , (CardView) bindings[25]
                , (CircularProgressIndicator) bindings[6]
                , (CircularProgressIndicator) bindings[10]
                , (RelativeLayout) bindings[9]
                , (LineChartView) bindings[47]
                , (DatePicker) bindings[52]
                , (DatePicker) bindings[49]
                , (ImageView) bindings[21]
                , (ImageView) bindings[29]
                , (ImageView) bindings[14]
                , (ImageView) bindings[23]
                , (ImageView) bindings[31]
                , (ImageView) bindings[38]
                , (LineChart) bindings[24]
                , (LinearLayout) bindings[51]
                , (LinearLayout) bindings[48]
                , (LinearLayout) bindings[39]
                , (LinearLayout) bindings[42]
                , (LinearLayout) bindings[3]
                , (LinearLayout) bindings[40]
                , (RelativeLayout) bindings[36]
                , (RelativeLayout) bindings[45]
                , (RelativeLayout) bindings[20]
                , (RelativeLayout) bindings[28]
                , (RelativeLayout) bindings[11]
                , (RelativeLayout) bindings[26]
                , (LinearLayout) bindings[35]
                , (RelativeLayout) bindings[0]
                , (RelativeLayout) bindings[2]
                , (RelativeLayout) bindings[18]
                , (ScrollView) bindings[1]
                , (TextView) bindings[8]
                , (TextView) bindings[7]
                , (TextView) bindings[37]
                , (TextView) bindings[46]
                , (TextView) bindings[22]
                , (TextView) bindings[30]
                , (TextView) bindings[19]
                , (TextView) bindings[15]
                , (TextView) bindings[43]
                , (TextView) bindings[44]
                , (TextView) bindings[16]
                , (TextView) bindings[53]
                , (TextView) bindings[50]
                , (TextView) bindings[5]
                , (TextView) bindings[41]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[4]
                , (TextView) bindings[27]
                , (ColumnChartView) bindings[32]
                , (ProgressBar) bindings[33]
        );
        // Clears rootLayout's plain view tag. This has to come after mapBindings, which reads such
        // tags to locate views.
        this.rootLayout.setTag(null);
        // Stores this binding on root under ViewDataBinding's keyed tag, so the binding can be
        // found from the view.
        setRootTag(root);
        // Mark all bindings dirty.
        setDirtyAndRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The read takes the same lock as the writers, so a flag set on another thread is seen
        // here.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets only bit 1 under the lock, then calls requestRebind() after releasing it.
     */
    public void setDirtyAndRebind() {
        synchronized (this) {
            // Assigns instead of ORing, which is enough because no other bit is used. After the
            // constructor the word holds 1, not -1.
            mDirtyFlags = 1L;
        }
        // requestRebind asks ViewDataBinding to schedule a binding pass, and that pass ends in
        // executeBindings.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass has no view updates, so clearing the flags is its whole effect.
            // hasPendingBindings then stays false until setDirtyAndRebind runs again.
            mDirtyFlags = 0L;
        }
    }
}
