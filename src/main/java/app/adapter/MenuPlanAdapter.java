/*
 * Shows planned meals (MenuPlanEntry) in a RecyclerView, with each row giving a meal label, the
 * names of the planned recipes, and a formatted date and time. Recipe ids are stored as one
 * "|"-separated string. bindItem resolves each id to a name through RecipeDatabase, and a tap on
 * the row parses the same string again to open RecipeListActivity with those ids. The delete
 * control calls straight into the hosting MenuPlannerListActivity, so the context must be that
 * activity for delete to work.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.data.model.MenuPlanEntry;
import app.recipedb.RecipeDatabase;

import cc.seltavik.com.chefchili.activity.MenuPlannerListActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.utils.AppUtils;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.List;

public class MenuPlanAdapter extends RecyclerView.Adapter {

    private Context context;
    private final List items;

    public MenuPlanAdapter(Context context, List items){
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public MenuPlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.one_item_menu_plan_layout, parent, false);
        return new MenuPlanHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((MenuPlanHolder) holder, position);
    }

    public class MenuPlanHolder extends RecyclerView.ViewHolder {
        private final TextView descriptionView;
        private final TextView dateTimeView;
        private final LinearLayout deleteView;

        public MenuPlanHolder(@NonNull View itemView) {
            super(itemView);
            descriptionView = itemView.findViewById(R.id.description);
            dateTimeView = itemView.findViewById(R.id.datetime);
            deleteView = itemView.findViewById(R.id.delete_item);
        }
    }

    public void bindItem(MenuPlanHolder holder,final int position){
        // The label defaults to lunch. Meal types 1, 2 and 3 map to breakfast, lunch and dinner;
        // any other non-zero value maps to lunch. Type 0 falls back to searching the description.
        String name = context.getString(R.string.lunch_planner_choice);
        int mealType = ((MenuPlanEntry) items.get(position)).getMealType();
        if(0 != mealType) {


            if (1 == mealType) {
                name = context.getString(R.string.breakfast_planner_choice);
            } else if (2 == mealType) {
                name = context.getString(R.string.lunch_planner_choice);
            } else if (3 == mealType) {
                name = context.getString(R.string.dinner_planner_choice);
            }else{
                name = context.getString(R.string.lunch_planner_choice);
            }
        }else{
            // check common description
            String comDes = ((MenuPlanEntry) items.get(position)).getDescription();
            if(comDes != null) {
                if (comDes.contains(context.getString(R.string.lunch_planner_choice))) {
                    name = context.getString(R.string.lunch_planner_choice);
                } else if (comDes.contains(context.getString(R.string.breakfast_planner_choice))) {
                    name = context.getString(R.string.breakfast_planner_choice);
                } else if (comDes.contains(context.getString(R.string.dinner_planner_choice))) {
                    name = context.getString(R.string.dinner_planner_choice);
                }
            }
        }

        StringBuilder name2 = new StringBuilder("");
        if (((MenuPlanEntry) items.get(position)).getRecipeIds() != null) {
            // split takes a regex, so the pipe must be escaped. For "12|40" the row lists the
            // names of recipes 12 and 40, separated by ", ". Each token must parse as an integer,
            // or parseInt throws and binding fails.
            String[] tokens = ((MenuPlanEntry) items.get(position)).getRecipeIds().split("\\|");
            for (int i = 0; i < tokens.length; i++) {
                if (i > 0) {
                    name2.append(", ");
                }
                // Every id is looked up with its own call to the database, so each bind makes one
                // query per recipe.
                name2.append(RecipeDatabase.getInstance(context).getRecipeName(Integer.parseInt(tokens[i])));
            }
        }
        // This produces text such as "Dinner:- <prefix> Soup A, Soup B", with the prefix taken
        // from a string resource.
        String head = name + ":- "+ context.getString(R.string.menu_alarm_prepare_prefix) +" "+name2;

        holder.descriptionView.setText(head);
        String time = AppUtils.formatTime(
                context,
                String.valueOf(((MenuPlanEntry) items.get(position)).getHour()),
                String.valueOf(((MenuPlanEntry) items.get(position)).getMinute())
        );
        String date = AppUtils.formatDateFromParts(
                context,
                ((MenuPlanEntry) items.get(position)).getYear(),
                ((MenuPlanEntry) items.get(position)).getMonth() + 1,
                ((MenuPlanEntry) items.get(position)).getDay()
        );
        String dateTime = date+" "+time;
        holder.dateTimeView.setText(dateTime);
        // The listeners capture the position at bind time and are replaced on each rebind.
        holder.deleteView.setOnClickListener(v -> openPlanner(position, v));
        holder.itemView.setOnClickListener(v -> openRecipes(position, v));


    }

    /**
     * Deletes the planned entry by its id through the hosting activity; the adapter does not
     * change items itself. The cast fails if the context is not a MenuPlannerListActivity.
     */
    private void openPlanner(int position, View v) {
        ((MenuPlannerListActivity) context).deletePlannedMenu(((MenuPlanEntry) items.get(position)).getId());
    }

    private void openRecipes(int position, View v) {
        openRecipesFromIds(((MenuPlanEntry) items.get(position)).getRecipeIds());
    }

    /**
     * A null id string opens nothing. Otherwise, the ids are parsed to integers, wrapped in a
     * RecipeFrom parcelable tagged "fromMenuPlammerAlarm" together with a title, and passed to
     * RecipeListActivity.
     */
    private void openRecipesFromIds(String queryIds) {
        ArrayList listIds = new ArrayList();
        if (queryIds != null) {
            String[] allIds = queryIds.split("\\|");
            for (String tempId : allIds) {
                listIds.add(Integer.parseInt(tempId));
            }
        }

        // Starts the activity only when at least one id was parsed.
        if (listIds.size() > 0) {
            Intent i = new Intent(context, RecipeListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("recipe_from_parcelable",(new RecipeFrom.Builder("fromMenuPlammerAlarm").setRecipeIds(listIds).build()));
            bundle.putString("title", context.getString(R.string.sub_title_remove_planned_menu));
            i.putExtras(bundle);
            context.startActivity(i);
        }

    }
}
