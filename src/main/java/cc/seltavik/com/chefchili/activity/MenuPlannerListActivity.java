/*
 * Reloads the plan from AppSession on every onResume and rebuilds the adapter with the new list,
 * so plans added elsewhere appear on return. deletePlannedMenu finds the entry by id in the last
 * loaded list, cancels its alarm, deletes the entry by request code and reloads.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.MenuPlanAdapter;
import app.binding.ItemListBinding;
import app.data.model.MenuPlanEntry;
import app.recipedb.AppSession;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.services.AlarmReceivedBroadcastReceiver;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.List;

/**
 * The planned meals from user.db, each with its alarm time; deleting one also cancels its alarm.
 * An empty plan shows the first-time hint.
 */
public class MenuPlannerListActivity extends CentralizedActivity {

    private ItemListBinding binding;
    /**
     * The last list loaded; deletePlannedMenu searches it, so a load must come first.
     */
    private List<MenuPlanEntry> entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.menu_plan_list_layout);
        setTitle(getString(R.string.nav_menu_planner_title));
        binding.itemList.setLayoutManager(new LinearLayoutManager(this));
        binding.subscribe.setText(R.string.first_time_menu_planner_msg);
        if (!GlobalApplication.isPremium(getPrefs(this))) {
            setupAdView();
        }
        AnalyticsTracker.getInstance(this).trackScreen("Menu planner list page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadPlannedMenus();
    }

    private void loadPlannedMenus() {
        entries = AppSession.getInstance(this).getMenuPlanEntries();
        binding.itemList.setAdapter(new MenuPlanAdapter(this, entries));
        // The hint layout shows only when there are no planned meals.
        binding.itemLayout.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Cancels the alarm of the planned meal with this id and removes it from the plan.
     */
    public void deletePlannedMenu(int menuPlanId) {
        for (MenuPlanEntry entry : entries) {
            if (entry.getId() == menuPlanId) {
                // Same receiver class and request code as in MenuPlannerActivity; PendingIntent
                // matching ignores extras, so this finds the alarm set there.
                Intent intent = new Intent(this, AlarmReceivedBroadcastReceiver.class);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this, entry.getRequestCode(), intent, AppUtils.getPendingIntentFlags());
                ((AlarmManager) getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
                // Removal goes by request code, not by the id that matched.
                AppSession.getInstance(this).deleteMenuPlanEntry(entry.getRequestCode());
                break;
            }
        }
        // Reloads even when no entry matched the id.
        loadPlannedMenus();
    }
}
