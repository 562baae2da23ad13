package app.recipedb;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.ContextCompat;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.data.dao.NoteDao;
import app.data.dao.RecipeDao;
import app.data.model.ApplianceEntry;
import app.data.model.Article;
import app.data.model.CategoryItem;
import app.data.model.CategoryItem2;
import app.data.model.Appliance;
import app.data.model.Ingredient2;
import app.data.model.Group;
import app.data.model.Item;
import app.data.model.KetoPhaseCounts;
import app.data.model.Metric;
import app.data.model.Schedule;
import app.data.model.PreparationStep;
import app.data.model.RepostCount;
import app.data.model.SelectedIngredient;
import app.data.model.Slide;
import app.data.model.Snapshot;
import app.data.model.SubCategoryItem;
import app.data.model.TreeNode;
import app.data.model.UnitItem;
import app.data.model.YogaItem;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Benefits;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.FirestoreHelper;
import cc.seltavik.com.chefchili.utils.SoundexUtils;

import com.ma.cc.soups.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import models.ChannelInfo;
import models.ChannelPost;
import model.Card;
import content.RecipeInstructions;
import keto.KetoCategories;

/**
 * Has no instance fields; every member works on the static state below, so the single object
 * returned by getInstance acts only as a handle to it.
 */
public class RecipeDatabase {

	/**
	 * Created by the first getInstance call and set back to null by clearInstance; all callers
	 * share it.
	 */
	private static RecipeDatabase instance;
	/**
	 * The open recipe database, reassigned by openDatabase, so after clearInstance and a new
	 * getInstance every method uses the newly opened connection. Joins to user_db tables also go
	 * through it.
	 */
	private static SQLiteDatabase database;
	/**
	 * Replaced on every getInstance call, so string, colour, boolean and integer resources and
	 * login checks use whichever Context was passed last.
	 */
	private static Context context;
	/**
	 * Loaded once from GlobalApplication.getPreferences and kept even after clearInstance; holds
	 * the food preference, beef/pork exclusions, keto phase, premium state, tip paging positions,
	 * allergy flags and the saved original category statuses.
	 */
	private static SharedPreferences prefs;

	/**
	 * Runs SQL with no bound arguments and hands the cursor to the caller to close. The statement
	 * only executes when the cursor is first moved, which is why the UPDATE statements sent
	 * through here are followed by moveToFirst.
	 */
	private Cursor rawQuery(String query) {
		return database.rawQuery(query, null);
	}

	/**
	 * Copies each active festival's name from the festival table into the primary repository,
	 * keyed by festival id, so stored entries show the name in the current language;
	 * refreshAllData runs it as its last step.
	 */
	private void updateFestivalNames() {
		RecipeDao primaryRepository = GlobalApplication.getPrimaryRepository();
		ArrayList<Article> festivals = loadFestivals();
		for (Article festival : festivals) {
			primaryRepository.updateNoteText(festival.getId(), festival.getTitle());
		}
		System.out.println("Festival name updated after lang change");
	}

	/**
	 * Builds a SELECT of recipe_id plus an orderType rank per recipe, where a lower rank means a
	 * closer match to the chosen ethnicities, diets, courses and eating times, and selected
	 * allergies become a WHERE that drops recipes. Each column gets two fragments: one joining its
	 * LIKE tests with and (every value present) and one with or (any value present). The case
	 * expression tests tiers 10 to 51 in that order, so a recipe takes the first tier it
	 * satisfies, otherwise 999. Returns null if assembling the query throws before the builder is
	 * created.
	 */
	private StringBuilder buildOrderQuery(ArrayList<FilterSelection> fSelectedEthnicity, ArrayList<FilterSelection> fSelectedTypesOfDiet, ArrayList<FilterSelection> fSelectedAllergies, ArrayList<FilterSelection> fSelectedCourse) {
		StringBuilder ethnicityFilterAnd = new StringBuilder();
		StringBuilder ethnicityFilterOr = new StringBuilder();
		boolean hasMultipleEthnicity = false;
		try {
			if (fSelectedEthnicity != null) {
				hasMultipleEthnicity = fSelectedEthnicity.size() > 1;
				for (int i = 0; i < fSelectedEthnicity.size(); i++) {
					if (i > 0) {
						ethnicityFilterAnd.append(" and ");
						ethnicityFilterOr.append(" or ");
					}
					// Values are stored between commas, so '%,Thai,%' matches the whole entry Thai
					// in a list such as ',Thai,Indian,' but not a longer name that merely contains
					// it; single quotes are doubled so the name stays inside the SQL literal.
					ethnicityFilterAnd.append(" ethnicity like '%,").append(fSelectedEthnicity.get(i).getName().replaceAll("'", "''")).append(",%' ");
					ethnicityFilterOr.append(" ethnicity like '%,").append(fSelectedEthnicity.get(i).getName().replaceAll("'", "''")).append(",%' ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		StringBuilder courseFilterAnd = new StringBuilder();
		StringBuilder courseFilterOr = new StringBuilder();
		// Both lists stay null when no course is selected, which later switches off every tier
		// that needs courses or eating times.
		ArrayList<FilterSelection> fSelectedCourse2 = null, fSelectedEatingTime = null;
		boolean hasMultipleCourse = false;
		try {
			if (fSelectedCourse != null && fSelectedCourse.size() > 0) {
				fSelectedCourse2 = new ArrayList<>();
				// Works on a copy so the caller's list is not changed when eating-time entries are
				// taken out below.
				fSelectedCourse2.addAll(fSelectedCourse);

				fSelectedEatingTime = new ArrayList<>();

				// selections that are eating times are moved out of the course list
				ArrayList<Appliance> eatingTimes = loadItemsNamed("eating_time");
				if (eatingTimes != null) {
					for (FilterSelection cItem : fSelectedCourse) {
						for (Appliance cItem2 : eatingTimes) {
							// Names are compared ignoring case with the active eating_time items;
							// a match moves from the course list to the eating-time list and is
							// tested against eating_time instead of course. Example: choosing Soup
							// and Breakfast, with Breakfast an eating time, leaves course [Soup]
							// and eating time [Breakfast].
							if (cItem.getName().equalsIgnoreCase(cItem2.getName())) {
								fSelectedEatingTime.add(cItem);
								fSelectedCourse2.remove(cItem);
							}
						}
					}
				}

				if (fSelectedCourse2.size() > 0) {
					System.out.println("fSelectedCourse first item id:" + fSelectedCourse2.get(0).getId() + " name:" + fSelectedCourse2.get(0).getName());
				} else {
					System.out.println("fSelectedCourse hase zero item");
				}

				// These flags decide, in the single-column tiers further down, whether an or
				// variant is added; with one value the or fragment is identical to the and
				// fragment.
				hasMultipleCourse = fSelectedCourse2.size() > 1;
				for (int i = 0; i < fSelectedCourse2.size(); i++) {
					if (i > 0) {
						courseFilterAnd.append(" and ");
						courseFilterOr.append(" or ");
					}
					courseFilterAnd.append(" course like '%,").append(fSelectedCourse2.get(i).getName().replaceAll("'", "''")).append(",%' ");
					courseFilterOr.append(" course like '%,").append(fSelectedCourse2.get(i).getName().replaceAll("'", "''")).append(",%' ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		StringBuilder eatingTimeFilterAnd = new StringBuilder();
		StringBuilder eatingTimeFilterOr = new StringBuilder();
		boolean hasMultipleEatingTime = false;
		try {
			if (fSelectedEatingTime != null) {
				hasMultipleEatingTime = fSelectedEatingTime.size() > 1;
				for (int i = 0; i < fSelectedEatingTime.size(); i++) {
					if (i > 0) {
						eatingTimeFilterAnd.append(" and ");
						eatingTimeFilterOr.append(" or ");
					}
					eatingTimeFilterAnd.append(" eating_time like '%,").append(fSelectedEatingTime.get(i).getName().replaceAll("'", "''")).append(",%' ");
					eatingTimeFilterOr.append(" eating_time like '%,").append(fSelectedEatingTime.get(i).getName().replaceAll("'", "''")).append(",%' ");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		StringBuilder dietTypeFilterAnd = new StringBuilder();
		StringBuilder dietTypeFilterOr = new StringBuilder();
		boolean hasMultipleDiet = false;
		try {
			if (fSelectedTypesOfDiet != null) {
				hasMultipleDiet = fSelectedTypesOfDiet.size() > 1;
				int i = 0, j = 0;
				for (FilterSelection item : fSelectedTypesOfDiet) {
					String typeOfDiet = item.getName();
					// Beef and pork choices are skipped completely, so they never reach the diet
					// fragments; if they were the only diet choices both fragments stay empty,
					// which is why every diet tier below checks the trimmed fragment length first.
					if (typeOfDiet.equalsIgnoreCase(context.getString(R.string.home_filter_diet_beef_text)) ||
							typeOfDiet.equalsIgnoreCase(context.getString(R.string.home_filter_diet_pork_text))) {
						continue;
					}
					if (i > 0) {
						dietTypeFilterAnd.append(" and ");
					}
					if (j > 0) {
						dietTypeFilterOr.append(" or ");
					}
					dietTypeFilterAnd.append(" type_of_diet ").append("like").append(" '%,").append(typeOfDiet.replaceAll("'", "''")).append(",%' ");
					dietTypeFilterOr.append(" type_of_diet like '%,").append(typeOfDiet.replaceAll("'", "''")).append(",%' ");
					j++;
					i++;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		StringBuilder allergyFilter = new StringBuilder();
		// Allergies work as exclusions: a recipe whose food_type list contains any selected
		// allergy is left out of the SELECT, so updateRecipeOrder never gives it a rank. Allergies
		// A and B give food_type not like '%,A,%' and food_type not like '%,B,%'.
		if (fSelectedAllergies != null) {
			int s = fSelectedAllergies.size();
			for (int i = 0; i < fSelectedAllergies.size(); i++) {
				if (i > 0) {
					allergyFilter.append(" and ");
				}
				allergyFilter.append(" food_type not like '%," + fSelectedAllergies.get(i).getName().replaceAll("'", "''") + ",%' ");
			}
		}

		StringBuilder tmpOrderQuery = new StringBuilder();
		StringBuilder query = null;
		try {
			// Tiers 10 and 11 need all four kinds of selection; 10 requires every chosen value of
			// each column, 11 at least one value per column. Diet is only added when its fragment
			// is non-empty, so beef/pork-only diet choices leave ethnicity, course and eating
			// time.
			if (fSelectedEthnicity != null && fSelectedEthnicity.size() > 0 &&
					fSelectedTypesOfDiet != null && fSelectedTypesOfDiet.size() > 0 &&
					fSelectedCourse2 != null && fSelectedCourse2.size() > 0 &&
					fSelectedEatingTime != null && fSelectedEatingTime.size() > 0) {

				tmpOrderQuery.append(" when (");
				tmpOrderQuery.append(ethnicityFilterAnd);
				if (dietTypeFilterAnd.toString().trim().length() > 0) {
					tmpOrderQuery.append(") and (");
					tmpOrderQuery.append(dietTypeFilterAnd);
				}
				tmpOrderQuery.append(") and (");
				tmpOrderQuery.append(courseFilterAnd);
				tmpOrderQuery.append(") and (");
				tmpOrderQuery.append(eatingTimeFilterAnd);
				tmpOrderQuery.append(") then ");
				tmpOrderQuery.append("10");

				tmpOrderQuery.append(" when (");
				tmpOrderQuery.append(ethnicityFilterOr);
				if (dietTypeFilterOr.toString().trim().length() > 0) {
					tmpOrderQuery.append(") and (");
					tmpOrderQuery.append(dietTypeFilterOr);
				}
				tmpOrderQuery.append(") and (");
				tmpOrderQuery.append(courseFilterOr);
				tmpOrderQuery.append(") and (");
				tmpOrderQuery.append(eatingTimeFilterOr);
				tmpOrderQuery.append(") then ");
				tmpOrderQuery.append("11");
			}

			// Tiers 15 and 16 repeat the test without eating time, so a recipe that fails only the
			// eating-time part still ranks above the narrower tiers.
			if (fSelectedEthnicity != null && fSelectedEthnicity.size() > 0 &&
					fSelectedTypesOfDiet != null && fSelectedTypesOfDiet.size() > 0 &&
					fSelectedCourse2 != null && fSelectedCourse2.size() > 0) {
				tmpOrderQuery.append(" when (");
				tmpOrderQuery.append(ethnicityFilterAnd);
				if (dietTypeFilterAnd.toString().trim().length() > 0) {
					tmpOrderQuery.append(") and (");
					tmpOrderQuery.append(dietTypeFilterAnd);
				}
				tmpOrderQuery.append(") and (");
				tmpOrderQuery.append(courseFilterAnd);
				tmpOrderQuery.append(") then ");
				tmpOrderQuery.append("15");

				tmpOrderQuery.append(" when (");
				tmpOrderQuery.append(ethnicityFilterOr);
				if (dietTypeFilterOr.toString().trim().length() > 0) {
					tmpOrderQuery.append(") and (");
					tmpOrderQuery.append(dietTypeFilterOr);
				}
				tmpOrderQuery.append(") and (");
				tmpOrderQuery.append(courseFilterOr);
				tmpOrderQuery.append(") then ");
				tmpOrderQuery.append("16");
			}

			// Tiers 18 and 19 leave diet out, so a recipe that fails the diet test can still rank
			// here when ethnicity and course match.
			if (fSelectedEthnicity != null && fSelectedEthnicity.size() > 0 &&
					fSelectedCourse2 != null && fSelectedCourse2.size() > 0) {
				tmpOrderQuery.append(" when (");
				tmpOrderQuery.append(ethnicityFilterAnd);
				tmpOrderQuery.append(") and (");
				tmpOrderQuery.append(courseFilterAnd);
				tmpOrderQuery.append(") then ");
				tmpOrderQuery.append("18");

				tmpOrderQuery.append(" when (");
				tmpOrderQuery.append(ethnicityFilterOr);
				tmpOrderQuery.append(") and (");
				tmpOrderQuery.append(courseFilterOr);
				tmpOrderQuery.append(") then ");
				tmpOrderQuery.append("19");
			}

			// Tiers 20 and 21 combine eating time and course without ethnicity or diet.
			if (fSelectedEatingTime != null && fSelectedEatingTime.size() > 0 &&
					fSelectedCourse2 != null && fSelectedCourse2.size() > 0) {
				tmpOrderQuery.append(" when (");
				tmpOrderQuery.append(eatingTimeFilterAnd);
				tmpOrderQuery.append(") and (");
				tmpOrderQuery.append(courseFilterAnd);
				tmpOrderQuery.append(") then ");
				tmpOrderQuery.append("20");

				tmpOrderQuery.append(" when (");
				tmpOrderQuery.append(eatingTimeFilterOr);
				tmpOrderQuery.append(") and (");
				tmpOrderQuery.append(courseFilterOr);
				tmpOrderQuery.append(") then ");
				tmpOrderQuery.append("21");
			}

			// Tiers 25 and 26 combine ethnicity and diet; each is skipped when beef/pork filtering
			// emptied the diet fragment.
			if (fSelectedEthnicity != null && fSelectedEthnicity.size() > 0 &&
					fSelectedTypesOfDiet != null && fSelectedTypesOfDiet.size() > 0) {
				if (dietTypeFilterAnd.toString().trim().length() > 0) {
					tmpOrderQuery.append(" when (");
					tmpOrderQuery.append(ethnicityFilterAnd);
					tmpOrderQuery.append(") and (");
					tmpOrderQuery.append(dietTypeFilterAnd);
					tmpOrderQuery.append(") then ");
					tmpOrderQuery.append("25");
				}

				if (dietTypeFilterOr.toString().trim().length() > 0) {
					tmpOrderQuery.append(" when (");
					tmpOrderQuery.append(ethnicityFilterOr);
					tmpOrderQuery.append(") and (");
					tmpOrderQuery.append(dietTypeFilterOr);
					tmpOrderQuery.append(") then ");
					tmpOrderQuery.append("26");
				}
			}

			// Tiers 30 and 31 combine diet and course, with the same empty-fragment check.
			if (fSelectedTypesOfDiet != null && fSelectedTypesOfDiet.size() > 0 &&
					fSelectedCourse2 != null && fSelectedCourse2.size() > 0) {
				if (dietTypeFilterAnd.toString().trim().length() > 0) {
					tmpOrderQuery.append(" when (");
					tmpOrderQuery.append(dietTypeFilterAnd);
					tmpOrderQuery.append(") and (");
					tmpOrderQuery.append(courseFilterAnd);
					tmpOrderQuery.append(") then ");
					tmpOrderQuery.append("30");
				}

				if (dietTypeFilterOr.toString().trim().length() > 0) {
					tmpOrderQuery.append(" when (");
					tmpOrderQuery.append(dietTypeFilterOr);
					tmpOrderQuery.append(") and (");
					tmpOrderQuery.append(courseFilterOr);
					tmpOrderQuery.append(") then ");
					tmpOrderQuery.append("31");
				}
			}

			// Single-column tiers 35 to 51 rank recipes that match only one kind of selection; the
			// or variant is added only for several values, because with one value it would repeat
			// the and test.
			if (fSelectedEthnicity != null && fSelectedEthnicity.size() > 0) {
				tmpOrderQuery.append(" when (");
				tmpOrderQuery.append(ethnicityFilterAnd);
				tmpOrderQuery.append(") then ");
				tmpOrderQuery.append("35");

				if (hasMultipleEthnicity) {
					tmpOrderQuery.append(" when (");
					tmpOrderQuery.append(ethnicityFilterOr);
					tmpOrderQuery.append(") then ");
					tmpOrderQuery.append("36");
				}
			}

			if (fSelectedTypesOfDiet != null && fSelectedTypesOfDiet.size() > 0) {
				if (dietTypeFilterAnd.toString().trim().length() > 0) {
					tmpOrderQuery.append(" when (");
					tmpOrderQuery.append(dietTypeFilterAnd);
					tmpOrderQuery.append(") then ");
					tmpOrderQuery.append("40");
				}

				if (hasMultipleDiet && dietTypeFilterOr.toString().trim().length() > 0) {
					tmpOrderQuery.append(" when (");
					tmpOrderQuery.append(dietTypeFilterOr);
					tmpOrderQuery.append(") then ");
					tmpOrderQuery.append("41");
				}
			}

			if (fSelectedCourse2 != null && fSelectedCourse2.size() > 0) {
				tmpOrderQuery.append(" when (");
				tmpOrderQuery.append(courseFilterAnd);
				tmpOrderQuery.append(") then ");
				tmpOrderQuery.append("45");

				if (hasMultipleCourse) {
					tmpOrderQuery.append(" when (");
					tmpOrderQuery.append(courseFilterOr);
					tmpOrderQuery.append(") then ");
					tmpOrderQuery.append("46");
				}
			}

			if (fSelectedEatingTime != null && fSelectedEatingTime.size() > 0) {
				tmpOrderQuery.append(" when (");
				tmpOrderQuery.append(eatingTimeFilterAnd);
				tmpOrderQuery.append(") then ");
				tmpOrderQuery.append("50");

				if (hasMultipleEatingTime) {
					tmpOrderQuery.append(" when (");
					tmpOrderQuery.append(eatingTimeFilterOr);
					tmpOrderQuery.append(") then ");
					tmpOrderQuery.append("51");
				}
			}

			String ng = tmpOrderQuery.toString().trim();

			String orderType;
			// Example: one ethnicity Thai and nothing else gives ', case when ( ethnicity like
			// '%,Thai,%' ) then 35 else 999 end as orderType '; with no tier at all every recipe
			// gets 999.
			if (ng.length() > 0) {
				orderType = ", case " + ng + " else 999 end as orderType ";
			} else {
				orderType = ", 999 as orderType ";
			}

			query = new StringBuilder();
			query.append("Select recipe_id");
			if (orderType.length() > 0) {
				query.append(orderType);
			}

			query.append(" from recipe ");

			// Without allergies there is no WHERE, so every recipe receives a rank.
			if (allergyFilter.length() > 0) {
				query.append(" where (");
				query.append(allergyFilter);
				query.append(") ");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return query;
	}

	/**
	 * Returns the condition for the stored food preference, or null when it adds nothing: vegan
	 * gives is_vegan = 1, veg gives is_veg = 1, all gives beef_flag = 0 and/or pork_flag = 0 for
	 * the excluded meats, and any other value, such as non-veg, gives null. The alias text is
	 * written directly before each column name; callers in this class pass an empty alias.
	 */
	private String buildFoodPrefClause(String alias) {
		StringBuilder whereClause = new StringBuilder();
		String foodPref = GlobalApplication.getUserPrefFood(prefs);
		switch (foodPref) {
			case "foodPrefVegan":
				whereClause.append(alias).append(" is_vegan = 1 ");
				break;
			case "foodPrefAll":
				boolean beefAdded = false;
				if (GlobalApplication.isBeefExcluded(prefs)) {
					whereClause.append(alias).append(" beef_flag = 0 ");
					beefAdded = true;
				}
				if (GlobalApplication.isPorkExcluded(prefs)) {
					if (beefAdded) {
						whereClause.append(" and ");
					}
					whereClause.append(alias).append(" pork_flag = 0 ");
				}
				break;
			case "foodPrefVeg":
				whereClause.append(alias).append(" is_veg = 1 ");
				break;
			default:
				break;
		}

		String clause = whereClause.toString();
		if (clause.trim().length() <= 0) {
			return null;
		}

		return clause;
	}

	/**
	 * Joins the food-preference clause, the keto-phase clause and, when applyCurrent is true,
	 * current_selection != 0 with and; null only when none applies. Every caller here passes true,
	 * so recipes left at 0 by updateRecipeOrder, such as those removed by an allergy, drop out of
	 * searches, counts and lists. The result has no leading keyword; callers prefix it with
	 * whereOrAnd.
	 */
	private String buildSelectionClause(boolean applyCurrent) {
		String where = buildFoodPrefClause("");

		String keto = buildKetoPhaseClause();
		if (keto != null) {
			where = (where != null) ? where + " and " + keto : keto;
		}

		if (applyCurrent) {
			if (where != null) {
				where = where + " and  current_selection != 0 ";
			} else {
				where = " current_selection != 0 ";
			}
		}

		return where;
	}

	/**
	 * Only for logged-in users. Phases 1 to 3 each pick a LIKE pattern on keto_phases, which holds
	 * three flags separated by pipes; '_' matches any one character, so phase 2's '_|1|_' accepts
	 * '0|1|1' but not '1|0|1'. Any other phase, or a logged-out user, gives null.
	 */
	private String buildKetoPhaseClause() {
		if (!GlobalApplication.isLoggedIn(context)) {
			return null;
		}

		int ketoPhase = GlobalApplication.getKetoPhase(prefs);

		String phaseClause = null;

		if (ketoPhase == 1) {
			phaseClause = " keto_phases like '1|_|_' ";
		} else if (ketoPhase == 2) {
			phaseClause = " keto_phases like '_|1|_' ";
		} else if (ketoPhase == 3) {
			phaseClause = " keto_phases like '_|_|1' ";
		}

		if (phaseClause == null || phaseClause.trim().equals("")) {
			return null;
		}

		return phaseClause;
	}

	/**
	 * Picks the connector for the next condition by looking for ' where ' anywhere in the
	 * lower-cased SQL: 'select * from recipe ' gets ' where ', and once a WHERE is present every
	 * later call gets ' and '. A null string gives null. The test is textual, so a WHERE inside a
	 * subquery or string literal also counts.
	 */
	private String whereOrAnd(String sql) {
		if (sql == null) {
			return null;
		}

		return sql.toLowerCase().contains(" where ") ? " and " : " where ";
	}

	/**
	 * Chooses which per-category recipe count column fits the food preference; all and unknown
	 * values keep the plain recipe_count.
	 */
	private String recipeCountColumn() {
		String recipeCountCol = "recipe_count";
		String foodPrefOrg = GlobalApplication.getUserPrefFood(prefs);
		switch (foodPrefOrg) {
			case "foodPrefVegan":
				recipeCountCol = "recipe_count_vegan";
				break;
			case "foodPrefNonVeg":
				recipeCountCol = "recipe_count_non_veg";
				break;
			case "foodPrefVeg":
				recipeCountCol = "recipe_count_veg";
				break;
			case "foodPrefAll":
			default:
				break;
		}
		return recipeCountCol;
	}

	/**
	 * Attaches files/user.db under the schema name user_db when the file exists, which lets
	 * loadRecipesIntoCache join user_db.user_favourite_recipes; without the file nothing is
	 * attached.
	 */
	private static void attachUserDb(Context context) {
		String userDbPath = context.getFilesDir() + "/user.db";
		if (new File(userDbPath).exists()) {
			database.execSQL("ATTACH '" + userDbPath + "' AS user_db");
		}
	}

	private boolean hasColumn(String tableName, String columnName) {
		boolean found = false;
		try {
			final Cursor cursor = rawQuery("PRAGMA table_info(" + tableName + ")");
			if (cursor.moveToFirst()) {
				do {
					int nameIdx = cursor.getColumnIndex("name");
					if (nameIdx >= 0 && columnName.equalsIgnoreCase(cursor.getString(nameIdx))) {
						return true;
					}
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return found;
	}

	/**
	 * Opens the database file in the app's files directory read-write without creating it, then
	 * attaches the user database; a missing file throws SQLException, which getInstance catches,
	 * leaving the database field as it was.
	 */
	private static void openDatabase(Context context) {
		database = SQLiteDatabase.openDatabase(context.getFilesDir() + "/chefchili.db", null, SQLiteDatabase.OPEN_READWRITE);
		attachUserDb(context);
	}

	public static void clearInstance() { // the database is opened again on the next getInstance call
		instance = null;
	}

	/**
	 * Keeps the first-seen status of one category row in prefs. On the first call the key is
	 * absent (read as -1), so the table's current status is stored; on every later call the stored
	 * status is written back to the table. updateAllergyFilters relies on this to undo earlier
	 * allergy disabling before applying the current selection.
	 */
	private void syncStatusPref(String tableName, int itemId, String key) {
		int pStatus = prefs.getInt(key, -1);
		if (pStatus == -1) {
			int itemStatus = getStatusOf(tableName, itemId);
			prefs.edit().putInt(key, itemStatus).apply();
		} else {
			setStatus(tableName, itemId, pStatus);
		}
	}

	/**
	 * Synchronized so concurrent first calls create a single instance. The Context is replaced on
	 * every call, while prefs and the database are set only when the instance is created; if
	 * opening fails the instance is still returned.
	 */
	public static synchronized RecipeDatabase getInstance(Context context) {
		RecipeDatabase.context = context;

		if (instance == null) {
			instance = new RecipeDatabase();

			if (prefs == null) {
				prefs = GlobalApplication.getPreferences(context);
			}

			try {
				openDatabase(context);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return instance;
	}

	/**
	 * Maps keto phase 1, 2 or 3 to its count column in the category tables; any other phase
	 * returns null, which callers treat as no keto filter.
	 */
	private String ketoPhaseCountColumn() {
		String column = null;
		int ketoPhase = GlobalApplication.getKetoPhase(prefs);
		switch (ketoPhase) {
			case 3:
				column = "keto_phase_3_count";
				break;
			case 2:
				column = "keto_phase_2_count";
				break;
			case 1:
				column = "keto_phase_1_count";
				break;
		}

		return column;
	}

	/**
	 * Passes no arguments, so the where clause must be complete SQL.
	 */
	private long deleteWhere(String table, String whereClause) {
		return deleteWithArgs(table, whereClause, null);
	}

	private long deleteWithArgs(String table, String whereClause, String[] args) {
		return database.delete(table, whereClause, args);
	}

	/**
	 * insertOrThrow raises SQLException instead of returning -1, which is why callers catch the
	 * exception and turn it into 0.
	 */
	private long insertRow(String table, ContentValues values) {
		return database.insertOrThrow(table, null, values);
	}

	private void execSql(String sql) {
		database.execSQL(sql);
	}

	/**
	 * Returns the number of rows changed; a null where clause updates every row.
	 */
	private int updateRows(String table, ContentValues values, String whereClause) {
		return database.update(table, values, whereClause, null);
	}

	/**
	 * Finds recipes where some word of recipe_name, or of an alternative name with pipes turned
	 * into spaces, starts with the trimmed text; prefixing a space lets '% text%' also match the
	 * first word. Example: 'pan' matches 'Pancakes' and 'Dal Panchmel'. Results are limited by
	 * buildSelectionClause, ordered by the tiered case, and de-duplicated by case-insensitive
	 * name, keeping the first row of each name.
	 */
	public ArrayList searchRecipesByName(String recipeName) {
		ArrayList recipeList = new ArrayList();
		Cursor cursor = null;

		try {
			String query = "select recipe_id, recipe_name , also_known_as from recipe "
					+ " where ( ' '||recipe_name like '% " + recipeName.trim().replaceAll("'", "''") + "%' "
					+ " or ' '||replace(also_known_as, '|', ' ') like '% " + recipeName.trim().replaceAll("'", "''") + "%' )";

			// The query already contains ' where (', so whereOrAnd joins the selection clause with
			// ' and '.
			String clause = buildSelectionClause(true);

			if (clause != null) {
				query += whereOrAnd(query) + clause;
			}

			// phrase at start of the name first, then at a word start, then in the other names
			query += " order by case when recipe_name like '" + recipeName.trim().replaceAll("'", "''") + "%' then '001'||recipe_name"
					+ " when recipe_name like '% " + recipeName.trim().replaceAll("'", "''") + "%' then '002'||recipe_name"
					+ " when also_known_as like '" + recipeName.trim().replaceAll("'", "''") + "%' then '003'||recipe_name"
					+ " when replace(also_known_as, '|', ' ') like '% " + recipeName.trim().replaceAll("'", "''") + "%' then '004'||recipe_name"
					+ " else recipe_name end";

			try {
				cursor = rawQuery(query);

				if (cursor != null && cursor.moveToFirst()) {
					do {
						int recipeId = cursor.getInt(cursor.getColumnIndex("recipe_id"));
						String alsoknown = cursor.getString(cursor.getColumnIndex("also_known_as"));
						// Alternative names are normalised from 'a | b|c' to 'A / B / C': spaces
						// around pipes are removed, pipes become ' / ', double spaces collapse and
						// each word is capitalised; a null value becomes an empty string.
						alsoknown = alsoknown != null ? AppUtils.capitalizeWords(alsoknown.replaceAll("\\| ", "\\|").replaceAll(" \\|", "\\|").replaceAll("\\|", " / ").replaceAll("  ", " "), " ") : "";
						String name = cursor.getString(cursor.getColumnIndex("recipe_name"));

						if (!containsRecipeName(recipeList, name)) {
							recipeList.add(new Ingredient2(recipeId, name, alsoknown));
						}
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return recipeList;
	}

	/**
	 * Matches by sound: the trimmed text is encoded with SoundexUtils and used as a prefix of the
	 * soundx column, then filtered by the selection clause and sorted by name. Unlike the name
	 * search, duplicates are kept and no alternative names are returned.
	 */
	public ArrayList searchRecipesBySoundex(String recipeName) {
		ArrayList recipeList = new ArrayList();

		String query = "select recipe_id, recipe_name from recipe "
				+ " where soundx like '" + SoundexUtils.encode(recipeName.trim().replaceAll("'", "''")) + "%'";
		String clause = buildSelectionClause(true);

		if (clause != null) {
			query += whereOrAnd(query) + clause;
		}

		query += " order by recipe_name ";

		try {
			Cursor cursor = rawQuery(query);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					int recipeId = cursor.getInt(cursor.getColumnIndex("recipe_id"));
					String name = cursor.getString(cursor.getColumnIndex("recipe_name"));
					recipeList.add(new Ingredient2(recipeId, name, ""));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return recipeList;
	}

	/**
	 * Returns a count query chosen by the source label, ignoring case: 'EduBank' counts
	 * favourites, 'Cook With' uses buildRecipeFromQuery's or-joined filter values, and any other
	 * source uses buildFilterQuery's and-joined filters.
	 */
	public String queryRecipesFrom(RecipeFrom recipesFrom, String searchText) {
		if (recipesFrom.getSource().equalsIgnoreCase("EduBank")) {
			return buildFavoritesQuery(searchText, true);
		} else if (recipesFrom.getSource().equalsIgnoreCase("Cook With")) {
			return buildRecipeFromQuery(recipesFrom, searchText, true);
		} else {
			return buildFilterQuery(recipesFrom, searchText, true);
		}
	}

	/**
	 * The Snapshot's count holds the recipe id and its name the video URL; returns the number of
	 * rows updated, or 0 on a constraint error.
	 */
	public long updateVideo(Snapshot video) {
		ContentValues insertValues = new ContentValues();
		insertValues.put("[youtube_url]", video.getName());
		long createdRows;
		try {
			createdRows = updateRows("recipe_preparation_video", insertValues, "recipe_id=" + video.getCount());
		} catch (SQLiteConstraintException ex) {
			ex.printStackTrace();
			createdRows = 0L;
		}
		return createdRows;
	}

	/**
	 * aType names a table whose columns follow <aType>_id and <aType>_name; lists its active rows
	 * that have at least count recipes under the current food preference, most recipes first. For
	 * logged-in users with a keto phase, rows with no recipes in that phase are dropped.
	 */
	public ArrayList loadFilterItems(String aType, int count) {
		ArrayList items = new ArrayList();

		String recipeCountCol = recipeCountColumn();

		String subQuery = "select " + aType + "_id, " + aType + "_name, filter_image  from " + aType + " where status = 1 ";

		if (GlobalApplication.isLoggedIn(context)) {
			String countColumn = ketoPhaseCountColumn();
			if (countColumn != null) {
				subQuery += " and " + countColumn + " > 0 ";
			}
		}

		subQuery += " and " + recipeCountCol + " >= " + count;
		subQuery += " ORDER BY " + recipeCountCol + " desc";

		Cursor c = null;
		try {
			c = rawQuery(subQuery);

			if (c != null) {
				while (c.moveToNext()) {
					if (containsNamedItem(items, c.getString(0))) {
						continue;
					}
					ApplianceEntry item = new ApplianceEntry();
					item.setId(c.getInt(0));
					item.setName(c.getString(1));
					item.setImage(c.getString(2));

					items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return items;
	}

	/**
	 * Writes order into current_selection for the rows matching whereClause, every row when it is
	 * null or empty, first in this database and then by sending the same UPDATE through the
	 * primary repository's rawQueryExists so both stores hold the same ranking. A failure in
	 * either step is logged and does not stop the other.
	 */
	public void setCurrentSelection(int order, String whereClause) {
		ContentValues values = new ContentValues();
		values.put("current_selection", Integer.valueOf(order));

		try {
			updateRows("recipe", values, whereClause);
		} catch (SQLiteConstraintException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String query = "update recipe set current_selection= " + order;
			if (whereClause != null && whereClause.trim().length() > 0) {
				query = query + " where " + whereClause;
			}

			SimpleSQLiteQuery r = new SimpleSQLiteQuery(query);
			GlobalApplication.getPrimaryRepository().rawQueryExists(r);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same query as loadFilterItems, but builds Appliance objects and keeps every row without the
	 * name check.
	 */
	public ArrayList loadFilterItemsDetailed(String aType, int count) {
		ArrayList items = new ArrayList();

		String recipeCountCol = recipeCountColumn();

		String subQuery = "select " + aType + "_id, " + aType + "_name, filter_image  from " + aType + " where status = 1 ";

		if (GlobalApplication.isLoggedIn(context)) {
			String countColumn = ketoPhaseCountColumn();
			if (countColumn != null) {
				subQuery += " and " + countColumn + " > 0 ";
			}
		}

		subQuery += " and " + recipeCountCol + " >= " + count;
		subQuery += " ORDER BY " + recipeCountCol + " desc";

		Cursor c = null;
		try {
			c = rawQuery(subQuery);

			if (c != null) {
				while (c.moveToNext()) {
					Appliance item = new Appliance();
					item.setId(c.getInt(0));
					item.setName(c.getString(1));
					item.setImage(c.getString(2));
					items.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return items;
	}

	/**
	 * Assembles a recipe's detail: level holds the recipe id, items the parsed ingredient list,
	 * title the method text, and children one tag group per active category plus a final
	 * also-known-as group. Categories are read first because each category's table_name is also
	 * the recipe column holding its comma-separated values, so every table_name must be one of the
	 * columns selected below. An unknown recipe id yields an object holding only the also-known-as
	 * group.
	 */
	public TreeNode loadRecipeDetail(int aRecipeId, String aRecipeName) {
		TreeNode dvObj = new TreeNode();
		ArrayList<TagsKeyVal> groupInfo = new ArrayList<>();
		ArrayList<String> cols = new ArrayList<>();
		ArrayList<String> tbNames = new ArrayList<>();
		ArrayList<String> akas = new ArrayList<>();
		Cursor cursor = null;

		try {
			cursor = rawQuery("select category_name,table_name from category where status = 1 order by `order`");

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					cols.add(cursor.getString(0));
					tbNames.add(cursor.getString(1));
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			System.out.println(ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		cursor = rawQuery("select ingredients, method, food_type, taste_bud, country, continent, ethnicity, eating_time, course, occasion, flavor, theme, festival, season, base_ing, action, type_of_diet, also_known_as "
				+ " from recipe where recipe_id = " + aRecipeId);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						dvObj.setLevel(aRecipeId);

						if (cursor.getString(cursor.getColumnIndex("ingredients")) != null) {
							dvObj.setItems(parseIngredients(aRecipeId, cursor.getString(cursor.getColumnIndex("ingredients"))));
						}

						if (cursor.getString(cursor.getColumnIndex("method")) != null) {
							// Replaces a fixed placeholder word, written in three different
							// casings, with the recipe name throughout the method text.
							dvObj.setTitle(cursor.getString(cursor.getColumnIndex("method")).replaceAll("ChefChili", aRecipeName).replaceAll("Chefchili", aRecipeName).replaceAll("chefchili", aRecipeName));
						}

						// base_ing is a pipe-separated list aligned by position with the parsed
						// ingredients: the n-th token belongs to the n-th ingredient.
						// StringTokenizer drops empty tokens, so only whitespace-only tokens reach
						// the else branch, which clears the base name and rich value. Each named
						// token is looked up in base_ingredient to copy its id, type, sub-type and
						// trimmed rich value; a failure for one token is logged and the loop
						// continues.
						String baseIng = cursor.getString(cursor.getColumnIndex("base_ing"));
						if (baseIng != null) {
							baseIng = baseIng.replaceAll("\n", "").replaceAll("\r", "");
							StringTokenizer aToken = new StringTokenizer(baseIng, "|");
							int indx = 0;
							while (aToken.hasMoreElements()) {
								String aChar = aToken.nextElement().toString();
								if (AppUtils.hasText(aChar)) {
									try {
										((Ingredient) dvObj.getItems().get(indx)).setBaseIngName(aChar);
										Ingredient childDvObj = lookupBaseIngredientByName(aChar.trim());
										((Ingredient) dvObj.getItems().get(indx)).setBaseIngId(childDvObj.getBaseIngId());
										((Ingredient) dvObj.getItems().get(indx)).setIngType(childDvObj.getIngType());
										((Ingredient) dvObj.getItems().get(indx)).setIngSubType(childDvObj.getIngSubType());
										if (childDvObj.getRichValue() != null) {
											((Ingredient) dvObj.getItems().get(indx)).setRichValue(childDvObj.getRichValue().trim());
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
								} else {
									((Ingredient) dvObj.getItems().get(indx)).setBaseIngName(null);
									((Ingredient) dvObj.getItems().get(indx)).setRichValue("");
								}
								indx++;
							}
						}

						// For each category, the recipe's value in the column named by table_name
						// is split on commas and trimmed; a null or empty column adds no group.
						// Example: course ',Soup,Starter,' gives the tags [Soup, Starter] under
						// the category's display name.
						for (int i = 0; i < cols.size(); i++) {
							ArrayList<String> list = new ArrayList<>();
							if (cursor.getString(cursor.getColumnIndex(tbNames.get(i))) != null) {
								StringTokenizer aToken = new StringTokenizer(cursor.getString(cursor.getColumnIndex(tbNames.get(i))), ",");
								while (aToken.hasMoreElements()) {
									list.add(aToken.nextElement().toString().trim());
								}
								if (list.size() != 0) {
									groupInfo.add(new TagsKeyVal(list, tbNames.get(i), cols.get(i)));
								}
							}
						}

						// Alternative names are pipe-separated; blank ones are skipped and each
						// word is capitalised.
						if (cursor.getString(cursor.getColumnIndex("also_known_as")) != null) {
							StringTokenizer aToken = new StringTokenizer(cursor.getString(cursor.getColumnIndex("also_known_as")), "|");
							while (aToken.hasMoreElements()) {
								String aChar = aToken.nextElement().toString();
								if (AppUtils.hasText(aChar)) {
									akas.add(AppUtils.capitalizeWords(aChar, " "));
								}
							}
						}
					} while (cursor.moveToNext());
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		// The also-known-as group is always appended last, even when it holds no names.
		TagsKeyVal groupInfoObj = new TagsKeyVal();
		groupInfoObj.setKey("also_known_as");
		groupInfoObj.setValues(akas);
		groupInfoObj.setTitle("Also Known As");
		groupInfo.add(groupInfoObj);
		dvObj.setChildren(groupInfo);
		return dvObj;
	}

	/**
	 * Forwards to applyCurrentSelectionFilters with the allergy and diet lists swapped into that
	 * method's parameter order, where diet comes second and allergies third.
	 */
	public void applySelections(ArrayList<FilterSelection> fSelectedEthnicity, ArrayList<FilterSelection> fSelectedAllergies, ArrayList<FilterSelection> fSelectedTypesOfDiet, ArrayList<FilterSelection> fSelectedCourse) {
		applyCurrentSelectionFilters(fSelectedEthnicity, fSelectedTypesOfDiet, fSelectedAllergies, fSelectedCourse);
	}

	/**
	 * Lists one article's entries in article_order. Through the left join, column 3 becomes 0 when
	 * the referenced recipe is missing from the recipe table, while column 4 keeps the id stored
	 * in the article. Single newlines in the description are doubled.
	 */
	public ArrayList loadArticleRecipes(int aArticleId) {
		ArrayList items = new ArrayList();

		String mySQL = "select a.title, a.image, a.description, "
				+ " case when b.recipe_id is null then 0 else b.recipe_id end recipe_id, a.recipe_id "
				+ " from article_description a "
				+ " left join recipe b on a.recipe_id=b.recipe_id "
				+ " where a.article_id = " + aArticleId;

		mySQL += " order by a.article_order";
		System.out.println("Article recipe qry:" + mySQL);

		Cursor c = rawQuery(mySQL);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			Card card = new Card();
			card.setTitle(c.getString(0));
			card.setImage(c.getString(1));
			String articleRefText = c.getString(2);
			card.setDescription(articleRefText == null ? null : articleRefText.replaceAll("\n", "\n\n"));
			card.setRecipeId(c.getInt(3));
			card.setLinkedRecipeId(c.getInt(4));
			items.add(card);
			c.moveToNext();
		}

		return items;
	}

	/**
	 * Returns every recipe_id as Integer objects, which removeStaleFavorites and
	 * removeStaleShoppingItems pass to List.removeAll; empty on error.
	 */
	public ArrayList getAllRecipeIds() {
		ArrayList items = new ArrayList();

		try {
			Cursor cursor = rawQuery("SELECT recipe_id from recipe");

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					items.add(Integer.valueOf(cursor.getInt(0)));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Applies a full filter selection in a fixed order: extend the course and ethnicity lists,
	 * refresh keto counts for logged-in users, recompute current_selection (or set every recipe to
	 * 99999 when nothing is chosen), then store the allergy flags, toggle allergy-related category
	 * statuses and re-enable the ingredients allowed by the food preference and allergies. The
	 * caller's lists are changed in place, so each call with the same lists adds the extra entries
	 * again.
	 */
	public void applyCurrentSelectionFilters(ArrayList<FilterSelection> fSelectedEthnicity, ArrayList<FilterSelection> fSelectedTypesOfDiet, ArrayList<FilterSelection> fSelectedAllergies, ArrayList<FilterSelection> fSelectedCourse) {
		System.out.println("Recipe current_selection update started");
		if (fSelectedCourse != null) {
			if (fSelectedCourse.size() <= 0) {
				System.out.println("Recipe current_selection course size zero");
			}
		} else {
			System.out.println("Recipe current_selection course is null");
		}

		// course 13 also brings in course 16
		if (fSelectedCourse != null && fSelectedCourse.size() > 0) {
			boolean hasCourse13 = false;
			for (FilterSelection item : fSelectedCourse) {
				if (13 == item.getId()) {
					hasCourse13 = true;
					break;
				}
			}
			if (hasCourse13) {
				FilterSelection extraCourse = new FilterSelection();
				extraCourse.setId(16);
				// The extra entry carries course 16's name from the course table, because
				// buildOrderQuery matches courses by name, not by id.
				extraCourse.setName(getCategoryName("course", 16));
				fSelectedCourse.add(extraCourse);
			}
		}

		// associate the sub-regions with the selected ethnicities
		if (fSelectedEthnicity != null && fSelectedEthnicity.size() > 0) {
			ArrayList<FilterSelection> subRegions = new ArrayList<>();
			for (FilterSelection item : fSelectedEthnicity) {
				// Each sub-region entry keeps the parent's id but the sub-region's name, so the
				// ordering treats it as one more chosen ethnicity; subRegionIds is a
				// comma-separated id list passed straight into an IN clause.
				if (item.getSubRegionIds() != null && item.getSubRegionIds().trim().length() > 0) {
					ArrayList<String> subReg = loadEthnicityNames(item.getSubRegionIds());
					for (String s : subReg) {
						FilterSelection obj = new FilterSelection();
						obj.setId(item.getId());
						obj.setName(s);
						subRegions.add(obj);
					}
				}
			}

			if (subRegions.size() > 0) {
				// Added after the loop, because adding to the list while iterating it with
				// for-each would throw ConcurrentModificationException.
				fSelectedEthnicity.addAll(subRegions);
			}
		}

		if (GlobalApplication.isLoggedIn(context)) {
			updateKetoCounts();
			System.out.println("Keto phase count updated in category tables on pref change");
		}

		if (((fSelectedEthnicity != null) && (fSelectedEthnicity.size() > 0))
				|| ((fSelectedCourse != null) && (fSelectedCourse.size() > 0))
				|| ((fSelectedTypesOfDiet != null) && (fSelectedTypesOfDiet.size() > 0))
				|| ((fSelectedAllergies != null) && (fSelectedAllergies.size() > 0))) {
			System.out.println("Recipe current_selection any filter available");
			updateRecipeOrder(fSelectedEthnicity, fSelectedTypesOfDiet, fSelectedAllergies, fSelectedCourse);
		} else {
			System.out.println("Recipe current_selection no filter available");
			// 99999 gives every recipe a non-zero value, so all of them pass the current_selection
			// != 0 test with the lowest priority.
			setCurrentSelection(99999, "");
		}

		// These run even when nothing is selected, so clearing all allergies restores the category
		// statuses and re-enables ingredients.
		updateAllergyPrefs(fSelectedAllergies);
		updateAllergyFilters(fSelectedAllergies);
		updateIngredientStatus(GlobalApplication.getUserPrefFood(prefs), fSelectedAllergies);
	}

	/**
	 * Lists active articles, optionally only veg or vegan ones, newest first; when a category is
	 * given, its articles (matched ignoring case) come before all others, still newest first
	 * within each group. Dates are formatted with the current Context.
	 */
	public ArrayList loadArticles(String category, boolean byFoodPrefVeg, boolean byFoodPrefVegan) {
		ArrayList items = new ArrayList();

		String mySQL = "select title, image, description, sub_category, time_stamp, article_id, contain_recipes from article_category where status = 1 ";

		if (byFoodPrefVeg) {
			mySQL += " and is_veg = 1 ";
		}
		if (byFoodPrefVegan) {
			mySQL += " and is_vegan = 1 ";
		}

		mySQL += " ORDER BY ";
		if (category != null && category.trim().length() > 0) {
			mySQL += " case when category = '" + category.trim().replaceAll("'", "''") + "' collate nocase then 1 else 2 end ,";
		}
		mySQL += " time_stamp DESC";

		try {
			Cursor c = rawQuery(mySQL);

			c.moveToFirst();
			while (!c.isAfterLast()) {
				Card card = new Card();
				card.setTitle(c.getString(0));
				card.setImage(c.getString(1));
				card.setDescription(c.getString(2));
				card.setDate(AppUtils.formatDateLong(c.getString(4), context));
				card.setArticleId(c.getInt(5));
				card.setContainsRecipes(c.getInt(6));

				items.add(card);
				c.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Finds recipes whose pipe-delimited base_ing list holds the whole ingredient name, filtered
	 * by the selection clause; aLimit of 0 or less means no limit, and a null name returns an
	 * empty list. Example: 'rice' matches '|rice|salt|' but not '|brown rice|'.
	 */
	public ArrayList findRecipeIdsByBaseIng(String baseIng, int aLimit) {
		ArrayList items = new ArrayList();

		try {
			String ensuringRecipeExits = null;

			if (baseIng != null) {
				ensuringRecipeExits = "SELECT recipe_id FROM recipe  where base_ing like '%|" + baseIng.trim().replaceAll("'", "''") + "|%' ";

				String clause = buildSelectionClause(true);

				if (clause != null) {
					ensuringRecipeExits += whereOrAnd(ensuringRecipeExits) + clause;
				}

				if (aLimit > 0) {
					ensuringRecipeExits += " limit " + aLimit;
				}
			}

			if (ensuringRecipeExits != null) {
				Cursor cursor = rawQuery(ensuringRecipeExits);

				if (cursor != null) {
					cursor.moveToFirst();
					while (!cursor.isAfterLast()) {
						items.add(Integer.valueOf(cursor.getInt(0)));
						cursor.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Resets every recipe's current_selection to 0, then groups the ranked ids from
	 * buildOrderQuery by orderType and writes each rank to its group; rank 35 for ids 4, 9 and 12
	 * becomes one UPDATE with recipe_id in (4,9,12). Recipes removed by the allergy clause never
	 * appear in the result and stay at 0, which buildSelectionClause then hides.
	 */
	public void updateRecipeOrder(ArrayList<FilterSelection> fSelectedEthnicity, ArrayList<FilterSelection> fSelectedTypesOfDiet, ArrayList<FilterSelection> fSelectedAllergies, ArrayList<FilterSelection> fSelectedCourse) {
		setCurrentSelection(0, "");

		StringBuilder n = buildOrderQuery(fSelectedEthnicity, fSelectedTypesOfDiet, fSelectedAllergies, fSelectedCourse);
		StringBuilder subQ2 = new StringBuilder();
		subQ2.append("select orderType, group_concat(recipe_id) from ( ");
		subQ2.append(n);
		subQ2.append(") group by orderType");

		System.out.println("Recipe current_selection update query:" + subQ2);

		Cursor cursor = rawQuery(subQ2.toString());
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				String whereClause = " recipe_id in (" + cursor.getString(1) + ")";
				setCurrentSelection(cursor.getInt(0), whereClause);

				cursor.moveToNext();
			}
		}
	}

	/**
	 * Returns an open cursor over one recipe's nutrition row, whose column names getNutritionRows
	 * matches against nutrition unit names; the caller must close it, and null is returned when
	 * the query fails.
	 */
	public Cursor getNutritionalCursor(int recipeId) {
		Cursor cursor;
		try {
			cursor = rawQuery("select calories,carbohydrate_g,sugars_g,starch_g,protein_g,fat_g,saturated_fat_g,monounsaturated_fat,polyunsaturated_fat,cholesterol_mg,"
					+ "ash_g,water_g,calcium_mg,iron_mg,magnesium_mg,phosphorus_mg,potassium_mg,sodium_mg,zinc_mg,copper_mg,"
					+ "manganese_mg,selenium_mcg,fluoride_mcg,vitamin_A_mcg,vitamin_c_mg,vitamin_D_iu,vitamin_E_mg,vitamin_K_mcg,alanine_g,vitamin_B1,"
					+ "riboflavin_mg,niacin_mg,vitamin_B6_mg,folate_mcg,vitamin_B12_mcg,vitamin_D2_D3_mcg,pantothenic_acid_mg,choline_mg,betaine_mg,carotene_alpha_mcg,"
					+ "carotene_beta_mcg,cryptoxanthin_beta_mcg,folic_acid_mcg,lutein_zeaxanthin_mcg,lycopene_mcg,retinol_mcg,tocopherol_beta_mg,tocopherol_delta_mg,tocopherol_gamma_mg,arginine_g,"
					+ "aspartic_acid_g,cystine_g,glutamic_acid_g,glycine_g,histidine_g,isoleucine_g,leucine_g,lysine_g,methionine_g,phenylalanine_g,"
					+ "proline_g,serine_g,threonine_g,tryptophan_g from article_recipe_nutritional where recipe_id = "
					+ recipeId);
		} catch (Exception e) {
			e.printStackTrace();
			cursor = null;
		}
		return cursor;
	}

	/**
	 * Turns a map of column name to value list into LIKE tests on the column with pipes read as
	 * commas. Values of one key are joined by and or or according to joinWithAnd, different keys
	 * always by and, and includeMatches false turns each test into not like. Example: {course:
	 * [Soup, Salad]} with or gives replace([course] ,'|',',') like '%,Soup,%' or the same test for
	 * Salad. Null or blank values are skipped; a null or empty map gives an empty string.
	 */
	public String buildMapClause(HashMap map, boolean joinWithAnd, boolean includeMatches) {
		String mySQL = "";

		if (map != null && map.size() > 0) {
			try {
				Iterator it = map.entrySet().iterator();

				while (it.hasNext()) {
					Map.Entry pairs = (Map.Entry) it.next();
					ArrayList values = (ArrayList) pairs.getValue();

					boolean addedClause = false;
					for (int i = 0; i < values.size(); i++) {
						if (values.get(i) == null || ((String) values.get(i)).trim().length() <= 0) {
							continue;
						}

						if (i > 0) {
							mySQL += (joinWithAnd ? " and " : " or ");
						}

						mySQL += " replace([" + pairs.getKey() + "] ,'|',',') "
								+ (includeMatches ? "" : " not ") + " like '%,"
								+ ((String) values.get(i)).replaceAll("'", "''") + ",%' ";
						addedClause = true;
					}
					if (it.hasNext() && addedClause) {
						mySQL += " and ";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return mySQL;
	}

	/**
	 * Reconciles the favourites the primary repository holds for a user with this database: ids no
	 * longer in the recipe table are deleted, then each remaining id is renamed with the recipe
	 * name the repository reports. The list is read again after the deletions, so only surviving
	 * ids are renamed.
	 */
	public void syncRecipesWithFirebase(String user) {
		try {
			List firebaseRecipes = GlobalApplication.getPrimaryRepository().listFavoritesFor(user);
			if (firebaseRecipes != null && firebaseRecipes.size() > 0) {

				List allRecipeIdFromTable = new ArrayList<>();
				try {
					Cursor cursor = rawQuery("SELECT recipe_id from recipe ");

					if (cursor != null) {
						cursor.moveToFirst();
						while (!cursor.isAfterLast()) {
							allRecipeIdFromTable.add(Integer.valueOf(cursor.getInt(0)));
							cursor.moveToNext();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// removeAll matches here because both lists hold Integer values and Integer.equals
				// compares the numbers.
				firebaseRecipes.removeAll(allRecipeIdFromTable);

				if (firebaseRecipes.size() > 0) {
					for (int i = 0; i < firebaseRecipes.size(); i++) {
						GlobalApplication.getPrimaryRepository().deleteNoteById((Integer) firebaseRecipes.get(i));
					}
				}
			}

			List pos = GlobalApplication.getPrimaryRepository().listFavoritesFor(user);
			if (pos != null && pos.size() > 0) {
				for (int i = 0; i < pos.size(); i++) {
					GlobalApplication.getPrimaryRepository().renameNote((Integer) pos.get(i), GlobalApplication.getPrimaryRepository().getRecipeName((Integer) pos.get(i)));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pairs each nutrition column of a recipe with its Metric from loadNutritionUnits, matching
	 * the column name to the metric's source ignoring case; columns without a metric or a label
	 * are skipped. Null, blank or '0' values become '0.0', others keep their stored text. The loop
	 * also requires a row, so a recipe without nutrition data gives an empty list.
	 */
	public ArrayList getNutritionRows(int aRecipeId) {
		final ArrayList items = new ArrayList();
		Cursor c = getNutritionalCursor(aRecipeId);
		if (c != null) {
			c.moveToFirst();
			ArrayList<Metric> aList = loadNutritionUnits();
			for (int i = 0; i < c.getColumnCount() && c.getCount() > 0; i++) {
				String aCol = c.getColumnName(i);
				Metric mn = null;
				for (Metric aOptio : aList) {
					if (aOptio.getSource().equalsIgnoreCase(aCol)) {
						mn = aOptio;
						break;
					}
				}
				if (mn != null && mn.getLabel() != null) {
					String nutritionValue = "0.0";
					if (c.getString(i) != null && !c.getString(i).trim().equalsIgnoreCase("")
							&& !c.getString(i).trim().equalsIgnoreCase("0")) {
						try {
							nutritionValue = String.format(c.getString(i));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}
					mn.setValue(nutritionValue);
					items.add(mn);
				}
			}
		}
		return items;
	}

	/**
	 * Example: ids [3, 8] give 'select * from recipe  where  recipe_id in (3, 8)'; a null or empty
	 * list selects every recipe.
	 */
	public String buildRecipeIdQuery(ArrayList aRecipeIds) {
		String mySQL = "select * from recipe ";
		if (aRecipeIds != null && aRecipeIds.size() > 0) {
			mySQL += whereOrAnd(mySQL) + " recipe_id in (";
			for (int i = 0; i < aRecipeIds.size(); i++) {
				if (i > 0) {
					mySQL += ", ";
				}
				mySQL += aRecipeIds.get(i);
			}
			mySQL += ")";
		}
		return mySQL;
	}

	/**
	 * Runs the startup maintenance steps one after another, each in its own try so a failure is
	 * logged and the next step still runs. Order matters: is_paid is set for the unlocked share
	 * and for favourites before loadRecipesIntoCache copies recipes, locked flags included, into
	 * the primary repository; remote favourites are reconciled only when the stored
	 * is_firebase_login flag is true; shopping and festival names are refreshed last from the
	 * current tables.
	 */
	public void refreshAllData(boolean appVersionChanged, String user) {
		try {
			unlockPercentRecipes();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			markFavoritesPaid();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			loadRecipesIntoCache();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			removeStaleFavorites();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (prefs.getBoolean("is_firebase_login", false)) {
			try {
				syncRecipesWithFirebase(FirestoreHelper.getCurrentUserId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			removeStaleShoppingItems();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			syncShoppingCache();
			syncIngredientNames();
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			syncShoppingIngredients(user);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			updateFestivalNames();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads ingredients, method and video URL for one recipe; the left join gives a null URL when
	 * there is no video row, and an unknown id returns an object with no fields set.
	 */
	public RecipeInstructions loadRecipeInstructions(final int aRecipeId) {
		final RecipeInstructions obj = new RecipeInstructions();
		final String mySQL = "select A.ingredients,A.method, B.youtube_url from recipe A "
				+ " left join recipe_preparation_video B on A.recipe_id = B.recipe_id "
				+ " where A.recipe_id = " + aRecipeId;
		final Cursor c = rawQuery(mySQL);

		c.moveToFirst();
		while (!c.isAfterLast()) {
			obj.setRecipeId(aRecipeId);
			obj.setIngredients(c.getString(0));
			obj.setMethod(c.getString(1));
			obj.setYoutubeUrl(c.getString(2));
			c.moveToNext();
		}

		return obj;
	}

	/**
	 * Returns the name from the last matching row, or an empty string when the id is unknown.
	 */
	public String getRecipeName(int recipeId) {
		String recipeName;

		Cursor cursor = rawQuery("SELECT recipe_name from recipe where recipe_id=" + recipeId);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				recipeName = cursor.getString(0);
			} while (cursor.moveToNext());
		} else {
			recipeName = "";
		}

		return recipeName;
	}

	/**
	 * The list position is turned into a method_desc _id by getMethodDescId; an out-of-range
	 * position gives id 0, which matches no row unless one has _id 0.
	 */
	public void updateMethodDesc(int position, String desc) {
		int id = getMethodDescId(position);
		try {
			ContentValues cv = new ContentValues();
			cv.put("description", desc);
			updateRows("method_desc", cv, "_id = " + id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps an ingredient id to its base ingredient through actual_xref_base_ingredient. A missing,
	 * blank or literal 'null' type or sub-type is replaced by the second argument, which serves as
	 * the default category. With several links the last row wins; id 0 or no link returns an
	 * Ingredient whose fields were never set.
	 */
	public Ingredient lookupIngredientById(int aID, String user) {
		Ingredient ind = new Ingredient();
		if (aID != 0) {
			String query = "select b.[id], b.ing_type, b.ing_sub_type, a.[actual_ing_id] "
					+ " from actual_xref_base_ingredient a, base_ingredient b"
					+ " where a.[base_ing_id]=b.[id]"
					+ " and a.[actual_ing_id] = " + aID;
			Cursor c = null;
			try {
				c = rawQuery(query);

				if (c != null) {
					c.moveToFirst();
					while (!c.isAfterLast()) {
						ind.setBaseIngId(c.getInt(c.getColumnIndex("id")));
						String baseIngType = c.getString(c.getColumnIndex("ing_type"));
						baseIngType = baseIngType == null || baseIngType.trim().equalsIgnoreCase("") || baseIngType.trim().equalsIgnoreCase("null") ? user : baseIngType;
						ind.setIngType(baseIngType);
						String baseIngSubType = c.getString(c.getColumnIndex("ing_sub_type"));
						baseIngSubType = baseIngSubType == null || baseIngSubType.trim().equalsIgnoreCase("") || baseIngSubType.trim().equalsIgnoreCase("null") ? user : baseIngSubType;
						ind.setIngSubType(baseIngSubType);
						ind.setActualIngId(c.getInt(c.getColumnIndex("actual_ing_id")));
						c.moveToNext();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
			}
		}
		return ind;
	}

	/**
	 * Picks a random active word_of_day row whose column_name names the recipe column to feature,
	 * then a random recipe with a non-blank value in that column, limited to unlocked recipes for
	 * users without the no-limit premium and to the selection clause. The Schedule carries recipe
	 * id, name, image, the column's value, the column name, the message and the separator. When no
	 * recipe qualifies, getInt throws, the catch logs it, and the Schedule created just before is
	 * returned with its fields unset.
	 */
	public Schedule getRandomRecipe() {
		String wordMessage = "", wordColumn = "";
		String wordSeparator = "";
		try {
			Cursor cursorWord = rawQuery("select message,column_name,separator from word_of_day where status =1 order by random() limit 1");

			if (cursorWord != null) {
				cursorWord.moveToFirst();
				if (!cursorWord.isAfterLast()) {
					wordMessage = cursorWord.getString(0);
					wordColumn = cursorWord.getString(1);
					wordSeparator = cursorWord.getString(2);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String myQu = "SELECT recipe_id, recipe_name, image, " + wordColumn
				+ " from recipe  where " + wordColumn + " is not null and trim(" + wordColumn + ") !='' ";

		if (!GlobalApplication.isNoDailyLimitPremium(prefs)) {
			myQu += " and is_paid = 1 ";
		}

		String clause = buildSelectionClause(true);

		if (clause != null) {
			myQu += whereOrAnd(myQu) + clause;
		}

		myQu += " ORDER BY RANDOM() LIMIT 1 ";

		Schedule obj = null;
		try {
			Cursor cursor = rawQuery(myQu);

			if (cursor != null) {
				cursor.moveToFirst();
				obj = new Schedule();
				obj.setPosition(cursor.getInt(0));
				obj.setName(cursor.getString(1));
				obj.setCode(cursor.getString(2));
				obj.setStartDate(cursor.getString(3));
				obj.setEndDate(wordColumn);
				obj.setDescription(wordMessage);
				obj.setStatus(wordSeparator);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * Updates the description and video URL of the yoga row whose name matches ignoring case;
	 * returns the rows changed, or 0 on error.
	 */
	public long updateYoga(YogaItem mha) {
		ContentValues insertValues = new ContentValues();
		insertValues.put("[description]", mha.getDescription());
		insertValues.put("[youtube_url]", mha.getYoutubeUrl());
		try {
			return updateRows("yoga", insertValues, " name= '" + mha.getName().trim().replaceAll("'", "''") + "' collate nocase ");
		} catch (SQLiteConstraintException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0L;
	}

	/**
	 * Looks up a base ingredient by exact name, ignoring case. Fields are copied from each row
	 * until one with a non-zero id is reached, so a zero-id row is only kept when nothing follows
	 * it. A null name or no match returns an empty Ingredient.
	 */
	public Ingredient lookupBaseIngredientByName(String aName) {
		Ingredient ind = new Ingredient();
		if (aName == null) {
			return ind;
		}
		Cursor c = rawQuery("select id, ing_type, ing_sub_type, rich_value from base_ingredient where base_ing_name = '"
				+ aName.replaceAll("'", "''") + "' collate nocase");
		if (c != null) {
			try {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					int id = c.getInt(0);
					ind.setBaseIngId(id);
					ind.setIngType(c.getString(1));
					ind.setIngSubType(c.getString(2));
					ind.setRichValue(c.getString(3));
					if (id != 0) {
						break;
					}
					c.moveToNext();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				c.close();
			}
		}
		return ind;
	}

	/**
	 * Like lookupIngredientById but keyed by ingredient_name, ignoring case, joining the
	 * ingredient table to reach the xref; the matched ingredient_id is returned as the actual id.
	 * A null or empty name returns an empty Ingredient.
	 */
	public Ingredient lookupIngredientByName(String aIngType, String user) {
		Ingredient ind = new Ingredient();

		if (aIngType == null || aIngType.equalsIgnoreCase("")) {
			return ind;
		}

		String query = "select b.[id],b.ing_type, b.ing_sub_type, c.ingredient_id "
				+ " from actual_xref_base_ingredient a, base_ingredient b, ingredient c "
				+ " where a.[base_ing_id]=b.[id] "
				+ " and a.[actual_ing_id]= c.ingredient_id "
				+ " and c.[ingredient_name] = '"
				+ aIngType.trim().replaceAll("'", "''") + "' collate nocase ";

		Cursor c = null;
		try {
			c = rawQuery(query);
			if (c != null) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					ind.setBaseIngId(c.getInt(c.getColumnIndex("id")));
					String baseIngType = c.getString(c.getColumnIndex("ing_type"));
					baseIngType = baseIngType == null || baseIngType.trim().equalsIgnoreCase("") || baseIngType.trim().equalsIgnoreCase("null") ? user : baseIngType;
					ind.setIngType(baseIngType);
					String baseIngSubType = c.getString(c.getColumnIndex("ing_sub_type"));
					baseIngSubType = baseIngSubType == null || baseIngSubType.trim().equalsIgnoreCase("") || baseIngSubType.trim().equalsIgnoreCase("null") ? user : baseIngSubType;
					ind.setIngSubType(baseIngSubType);
					ind.setActualIngId(c.getInt(c.getColumnIndex("ingredient_id")));
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return ind;
	}

	/**
	 * Searches active base ingredients whose name, or comma-separated alternative names with
	 * ':hindi' and ':french' markers removed, have a word starting with the text, leaving out the
	 * given ids and any excluded beef or pork rows. Each row may add one entry: under its own name
	 * when the name contains the text, otherwise when an alternative name contains it, in which
	 * case the formatted alternative names are attached. Entries are de-duplicated by capitalised
	 * name.
	 */
	public ArrayList searchBaseIngredients(String aName, ArrayList<SelectedIngredient> excludedBaseIngredients) {
		ArrayList retList = new ArrayList();

		Cursor c = null;
		try {
			String myQuery = "select base_ing_image, id, base_ing_name, also_known_as, language_id "
					+ " from base_ingredient "
					+ " where ( ' ' || base_ing_name like '% " + aName.trim().replaceAll("'", "''") + "%'"
					+ " or ' ' || replace(replace(lower(also_known_as), ':hindi', ''), ':french', '') like '% " + aName.trim().replaceAll("'", "''") + "%' )"
					+ " and [item_status] = 1 ";

			for (SelectedIngredient item : excludedBaseIngredients) {
				myQuery += " and base_ingredient.id !=" + item.getId();
			}
			// buildBeefPorkClause returns text that starts with ' and ', or nothing, so it can
			// follow the existing conditions directly.
			myQuery += buildBeefPorkClause();

			// exact name first, then names starting with the phrase, then a word starting with it
			myQuery += " order by case when base_ing_name like '" + aName.trim().replaceAll("'", "''") + "' then '000'||base_ing_name"
					+ " when base_ing_name like '" + aName.trim().replaceAll("'", "''") + "%' then '001'||base_ing_name"
					+ " when base_ing_name like '% " + aName.trim().replaceAll("'", "''") + "%' then '002'||base_ing_name"
					+ " else base_ing_name end ";

			c = rawQuery(myQuery);

			if (c != null) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					String biLang;
					Cursor bil;
					// language_id points to an ld_word row whose meaning becomes the language
					// label; rows without a language get null.
					if (c.getString(c.getColumnIndex("language_id")) != null
							&& (bil = rawQuery("select meaning from ld_word where language_id = "
							+ c.getString(c.getColumnIndex("language_id")))) != null) {
						bil.moveToFirst();
						biLang = bil.getString(0);
					} else {
						biLang = null;
					}

					if (c.getString(c.getColumnIndex("base_ing_name")).toLowerCase().contains(aName.toLowerCase())
							&& !containsBaseIng(retList, AppUtils.capitalizeWords(c.getString(c.getColumnIndex("base_ing_name")), " ").trim())) {
						retList.add(new SelectedIngredient(c.getInt(c.getColumnIndex("id")),
								AppUtils.capitalizeWords(c.getString(c.getColumnIndex("base_ing_name")), " ").trim(),
								c.getString(c.getColumnIndex("base_ing_image")), biLang, null));
					}
					if (c.getString(c.getColumnIndex("also_known_as")) != null) {
						StringTokenizer aTokeni = new StringTokenizer(c.getString(c.getColumnIndex("also_known_as")), ",");
						while (aTokeni.hasMoreElements()) {
							if (aTokeni.nextElement().toString().toLowerCase().contains(aName.toLowerCase())
									&& !containsBaseIng(retList, AppUtils.capitalizeWords(c.getString(c.getColumnIndex("base_ing_name")), " ").trim())) {
								retList.add(new SelectedIngredient(c.getInt(c.getColumnIndex("id")),
										AppUtils.capitalizeWords(c.getString(c.getColumnIndex("base_ing_name")), " ").trim(),
										c.getString(c.getColumnIndex("base_ing_image")), biLang,
										AppUtils.capitalizeWords(c.getString(c.getColumnIndex("also_known_as")).replaceAll(",", " / "), " ").trim().replaceAll("  ", " ")));
							}
						}
					}
					c.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return retList;
	}

	/**
	 * Same matching and ordering as searchBaseIngredients without exclusions, returning
	 * Ingredient2 entries with capitalised names and alternative names joined by ' / '; rows with
	 * a null name are skipped and duplicates are kept.
	 */
	public ArrayList searchIngredients(String aName) {
		ArrayList retList = new ArrayList();

		String myQuery = "select id, base_ing_name, also_known_as "
				+ " from base_ingredient"
				+ " where [item_status] = 1"
				+ " and ( ' ' || base_ing_name like '% " + aName.trim().replaceAll("'", "''") + "%'"
				+ " or ' ' || replace(replace(lower(also_known_as), ':hindi', ''), ':french', '') like '% " + aName.trim().replaceAll("'", "''") + "%' )"
				+ buildBeefPorkClause()
				+ " order by case when base_ing_name like '" + aName.trim().replaceAll("'", "''") + "' then '000'||base_ing_name"
				+ " when base_ing_name like '" + aName.trim().replaceAll("'", "''") + "%' then '001'||base_ing_name"
				+ " when base_ing_name like '% " + aName.trim().replaceAll("'", "''") + "%' then '002'||base_ing_name"
				+ " else base_ing_name end ";

		try {
			Cursor c = rawQuery(myQuery);

			c.moveToFirst();
			while (!c.isAfterLast()) {
				if (c.getString(1) != null) {
					String aw = c.getString(2);
					String alsoKnown = aw != null
							? AppUtils.capitalizeWords(aw.replaceAll(", ", ",").replaceAll(" ,", ",").replaceAll(",", " / ").replaceAll("  ", " "), " ")
							: "";

					retList.add(new Ingredient2(c.getInt(0), AppUtils.capitalizeWords(c.getString(1), " "), alsoKnown));
				}
				c.moveToNext();
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retList;
	}

	/**
	 * Returns a Group labelled with the sub-category that holds its tips, optionally narrowed to
	 * one base ingredient, bound as a parameter against a comma-delimited list, and to tips with a
	 * word starting with searchText. With a base ingredient or for premium users the caller's
	 * start and count apply; otherwise the start comes from the prefs key
	 * subcat_tips_current_start_position_<category> and the count is fixed at 10. Matches are
	 * wrapped in bold font tags for HTML display.
	 */
	public Group loadTips(String aCatName, String searchText, String aBaseIng, Integer aFetchStartPos, Integer aFetchCount) {
		final Group obj = new Group();
		Cursor c = null;
		try {
			String mySQL = "select tips_msg from tips where status=1 "
					+ " and sub_cat = '" + aCatName.trim().replaceAll("'", "''") + "' collate nocase ";

			Integer offsetQty;
			Integer limitSpecific;
			String[] args = null;
			if (aBaseIng != null && !aBaseIng.trim().equalsIgnoreCase("")) {
				mySQL += " and base_ingredient like '%,' || ? || ',%' ";
				args = new String[]{aBaseIng};
				offsetQty = aFetchStartPos;
				limitSpecific = aFetchCount;
			} else if (!GlobalApplication.isNoDailyLimitPremium(prefs)) {
				offsetQty = prefs.getInt("subcat_tips_current_start_position_" + aCatName, 0);
				limitSpecific = 10;
			} else {
				offsetQty = aFetchStartPos;
				limitSpecific = aFetchCount;
			}

			if (searchText != null && searchText.trim().length() > 0) {
				mySQL += " and ' '||tips_msg like '% " + searchText.replaceAll("'", "''") + "%' ";
			}

			// SQLite's 'limit a,b' skips a rows and returns b, so start 20 and count 10 give tips
			// 21 to 30.
			mySQL += " limit " + offsetQty + "," + limitSpecific;
			c = database.rawQuery(mySQL, args);

			obj.setLabel(aCatName);
			List<String> aL = new ArrayList<>();
			if (c != null) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					String x = c.getString(0);
					String colWisePrefix;

					if (!searchText.equalsIgnoreCase("")) {
						// colWisePrefix is searchText with its first letter upper-cased, so 'rice'
						// also highlights 'Rice' at the start of a sentence.
						colWisePrefix = searchText.toUpperCase().charAt(0) + searchText.substring(1);
					} else {
						colWisePrefix = "";
					}

					// highlight the search phrase in the tip text
					if (x.toLowerCase().startsWith(searchText.toLowerCase() + " ")) {
						// When the tip starts with the search word, that word is wrapped keeping
						// the tip's own casing; the replacements below then handle later
						// occurrences that follow a space.
						x = x.replaceFirst("" + x.substring(0, searchText.length()),
								"<b><font color=" + ContextCompat.getColor(context, R.color.search_result_highlight_color) + ">"
										+ x.substring(0, searchText.length()) + " </font></b>");
					}
					if (!searchText.equalsIgnoreCase("")) {
						x = x.replace(" " + searchText,
								"<b><font color=" + ContextCompat.getColor(context, R.color.search_result_highlight_color) + "> " + searchText + "</font></b>")
								.replace(colWisePrefix + " ",
										"<b><font color=" + ContextCompat.getColor(context, R.color.search_result_highlight_color) + ">" + colWisePrefix + " </font></b>");
					}

					aL.add(x);
					c.moveToNext();
				}
				obj.setItems(aL);
			}
			// If the cursor was null, the items stay empty and the count is 0.
			obj.setCount(obj.getItems().size());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return obj;
	}

	/**
	 * Extra conditions for tables with beef_flag and pork_flag columns: only the non-veg and all
	 * preferences add one ' and ... = 0' per excluded meat; veg and vegan users get an empty
	 * string.
	 */
	public String buildBeefPorkClause() {
		String mySQL = "";
		String foodPref = GlobalApplication.getUserPrefFood(prefs);
		if (foodPref.equalsIgnoreCase("foodPrefNonVeg") ||
				foodPref.equalsIgnoreCase("foodPrefAll")) {
			if (GlobalApplication.isBeefExcluded(prefs)) {
				mySQL += " and beef_flag = 0 ";
			}
			if (GlobalApplication.isPorkExcluded(prefs)) {
				mySQL += " and pork_flag = 0 ";
			}
		}
		return mySQL;
	}

	/**
	 * Returns each sub-category once through group by, limited to tips containing the search word
	 * and, when given, the base ingredient; the search condition replaces the base query rather
	 * than being appended to it.
	 */
	public ArrayList loadTipSubCategories(String aBaseIng, String searchText) {
		ArrayList items = new ArrayList();

		Cursor c = null;
		try {
			String mySQL = "select sub_cat from tips  where status=1 ";
			if (searchText != null && searchText.trim().length() > 0) {
				mySQL = "select sub_cat from tips  where status=1 "
						+ " and ' '||tips_msg like '% " + searchText.replaceAll("'", "''") + "%' ";
			}
			String[] args = null;
			if (aBaseIng != null && aBaseIng.trim().length() > 0) {
				mySQL += " and base_ingredient like '%,' || ? || ',%' ";
				args = new String[]{aBaseIng};
			}
			mySQL += " group by sub_cat ";
			c = database.rawQuery(mySQL, args);
			if (c != null) {
				while (c.moveToNext()) {
					items.add(c.getString(c.getColumnIndex("sub_cat")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return items;
	}

	/**
	 * Returns one Benefits object per row for the base ingredient, with the benefit text
	 * capitalised; null columns leave the matching field unset.
	 */
	public ArrayList loadBenefits(int baseIngId) {
		ArrayList items = new ArrayList();

		Cursor c = rawQuery("select benefits,image from benefits_tips where base_ing_id = " + baseIngId);
		if (c != null) {
			try {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					Benefits benefObj = new Benefits();
					if (c.getString(0) != null) {
						benefObj.setBenefit(AppUtils.capitalize(c.getString(0)));
					}
					if (c.getString(1) != null) {
						benefObj.setImage(c.getString(1));
					}
					items.add(benefObj);
					c.moveToNext();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return items;
	}

	/**
	 * Returns the id at a zero-based position in rank order among recipes passing the selection
	 * clause, so position 0 is the highest-ranked; 0 when the position is past the end.
	 */
	public int getRankedRecipeId(int position) {
		String query = "select recipe_id from recipe ";
		String clause = buildSelectionClause(true);
		if (clause != null) {
			query = query + whereOrAnd(query) + clause;
		}

		query = query + " order by rank desc limit " + position + ", 1";

		int id = 0;
		try {
			Cursor c = rawQuery(query);
			if (c != null) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					id = c.getInt(0);
					c.moveToNext();
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * Builds the filter tree: optionally a first category (table base_ingredient) listing every
	 * active base ingredient, then one category per active row of category in its configured
	 * order, each with its table's active items sorted by name. Each item also gets its
	 * upper-cased first letter as an index key. For type_of_diet, names containing any excluded
	 * text are left out.
	 */
	public ArrayList loadAllFilterCategories(boolean byItem, String itemName, ArrayList<String> excludedTypesOfDiet, boolean appendQuotes) {
		ArrayList<CategoryItem> items = new ArrayList<>();

		if (byItem) {
			// items is still empty at this point, so catId is always 1.
			int catId = items.size() + 1;
			ArrayList<SubCategoryItem> filterItems = new ArrayList<>();

			String myQuery = "select id, base_ing_name from base_ingredient where item_status=1 " + buildBeefPorkClause();
			Cursor cursor;
			if (appendQuotes) {
				// names that are all letters sort after the rest
				cursor = rawQuery(myQuery + " order by case when base_ing_name not GLOB '*[^a-zA-Z]' then 'b'||lower(base_ing_name) else 'a'||lower(base_ing_name) end ");
			} else {
				cursor = rawQuery(myQuery + " order by base_ing_name collate nocase ");
			}

			if (cursor != null) {
				try {
					if (cursor.moveToFirst()) {
						do {
							int column1 = cursor.getInt(0);
							String name = AppUtils.capitalizeWords(cursor.getString(1), " ");
							String column4 = name.trim().substring(0, 1).toUpperCase();
							filterItems.add(new SubCategoryItem(column1, name, column4));
						} while (cursor.moveToNext());
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					cursor.close();
				}
			}
			items.add(new CategoryItem(catId, itemName, filterItems, "", "base_ingredient"));
		}

		Cursor c = rawQuery("select cat_id, category_name, table_name from category where status=1 order by [order]");
		if (c != null) {
			try {
				if (c.moveToFirst()) {
					do {
						int id = c.getInt(0);
						String name = c.getString(1);
						String table = c.getString(2);
						ArrayList<SubCategoryItem> filterItems = new ArrayList<>();

						String myQuery = "select " + table + "_id," + table + "_name  from " + table + " where status = 1";

						if (table != null && table.equalsIgnoreCase("type_of_diet") &&
								excludedTypesOfDiet != null && excludedTypesOfDiet.size() > 0) {
							StringBuilder excludedStr = new StringBuilder("");
							for (String item : excludedTypesOfDiet) {
								excludedStr.append(" and type_of_diet_name not like '%");
								excludedStr.append(item.replaceAll("'", "''"));
								excludedStr.append("%' ");
							}
							myQuery += excludedStr.toString();
						}

						Cursor cursor2 = rawQuery(myQuery + " order by " + table + "_name");

						if (cursor2 != null) {
							if (cursor2.moveToFirst()) {
								do {
									int column1 = cursor2.getInt(0);
									String column2 = cursor2.getString(1);
									String column4 = column2.trim().substring(0, 1).toUpperCase();
									filterItems.add(new SubCategoryItem(column1, column2, column4));
								} while (cursor2.moveToNext());
							}
							cursor2.close();
						}
						items.add(new CategoryItem(id, name, filterItems, "", table));
					} while (c.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				c.close();
			}
		}
		return items;
	}

	/**
	 * With applyCurrent false the count covers every recipe; with true it counts only recipes
	 * passing the selection clause.
	 */
	public int countRecipes(boolean applyCurrent) {
		String query = "select count(*) from recipe ";
		if (applyCurrent) {
			String clause = buildSelectionClause(true);
			if (clause != null) {
				query = query + whereOrAnd(query) + clause;
			}
		}

		int count = 0;
		Cursor cursor = rawQuery(query);
		if (cursor != null) {
			cursor.moveToFirst();

			while (!cursor.isAfterLast()) {
				count = cursor.getInt(0);
				cursor.moveToNext();
			}

			cursor.close();
		}
		return count;
	}

	/**
	 * Lists home categories that are active in both status columns, in configured order, with
	 * localised and English names.
	 */
	public ArrayList loadHomeCategories() {
		ArrayList objects = new ArrayList();

		try {
			Cursor cursor = rawQuery("select * from home_category where status = 1 and new_ui_status = 1 order by [order]");

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					CategoryItem2 objO = new CategoryItem2();
					objO.setId(cursor.getInt(cursor.getColumnIndex("cat_id")));
					objO.setName(cursor.getString(cursor.getColumnIndex("home_category_name")));
					objO.setTableName(cursor.getString(cursor.getColumnIndex("table_name")));
					objO.setEnglishName(cursor.getString(cursor.getColumnIndex("home_category_name_english")));

					objects.add(objO);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return objects;
	}

	/**
	 * Lists active diets that have recipes under the current food preference, leaving out names
	 * containing any excluded text; showAll sorts by the configured order, otherwise most recipes
	 * come first.
	 */
	public ArrayList loadTypesOfDiet(ArrayList<String> excludedTypesOfDiet, boolean showAll) {
		ArrayList items = new ArrayList();
		String recipeCountCol = recipeCountColumn();
		Cursor cursor = null;

		try {
			StringBuilder excludedStr = new StringBuilder("");
			if (excludedTypesOfDiet != null && excludedTypesOfDiet.size() > 0) {
				for (String item : excludedTypesOfDiet) {
					excludedStr.append(" and type_of_diet_name not like '%");
					excludedStr.append(item.trim().replaceAll("'", "''"));
					excludedStr.append("%' ");
				}
			}

			String tod = "select type_of_diet_id, type_of_diet_name from type_of_diet where status = 1 "
					+ excludedStr.toString() + " and " + recipeCountCol + " > 0 ";

			if (showAll) {
				tod += " order by [order] ";
			} else {
				tod += " order by " + recipeCountCol + " desc ";
			}

			System.out.println("getTypeOfDiets:" + tod);

			cursor = rawQuery(tod);

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					items.add(new RepostCount(cursor.getString(cursor.getColumnIndex("type_of_diet_name")),
							cursor.getInt(cursor.getColumnIndex("type_of_diet_id"))));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Throwable t) {
			// errors are swallowed as well; the items read so far are returned
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return items;
	}

	/**
	 * Both values are bound as parameters and matched as substrings; limit 1 returns at most one
	 * ChannelInfo.
	 */
	public ArrayList loadChannelPosts(String language, String id) {
		ArrayList arrayList = new ArrayList();

		String query = "select channel_name, channel_description from channel_post_localized \n"
				+ "where channel_id like '%' || ? || '%' and language like '%' || ? || '%' limit 1";

		try {
			Cursor cursor = database.rawQuery(query, new String[]{id, language});

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ChannelInfo channelInfo = new ChannelInfo();
					channelInfo.setName(cursor.getString(0));
					channelInfo.setDescription(cursor.getString(1));

					arrayList.add(channelInfo);
					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return arrayList;
	}

	public List loadUnitNames() {
		List<String> units = new ArrayList<>();
		Cursor c = null;
		try {
			c = rawQuery("select distinct(units) collate nocase from tbl_units");
			if (c != null && c.moveToFirst()) {
				do {
					units.add(c.getString(0));
				} while (c.moveToNext());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return units;
	}

	/**
	 * Counts recipes for a 'Cook With' selection by running buildRecipeFromQuery's count query
	 * with no search text; 0 when the query returns no row.
	 */
	public int countFromRecipeFrom(RecipeFrom rf) {
		int count = 0;

		Cursor c = rawQuery(buildRecipeFromQuery(rf, "", true));
		if (c != null && c.moveToFirst()) {
			do {
				count = c.getInt(0);
			} while (c.moveToNext());
		}

		return count;
	}

	/**
	 * Grouping by units returns one row per unit; if a unit has several translations, SQLite takes
	 * the translation from one of its rows.
	 */
	public ArrayList loadUnitTranslations() {
		ArrayList items = new ArrayList();
		Cursor c = null;
		try {
			c = rawQuery("select units, translation from tbl_units group by units");

			c.moveToFirst();
			while (!c.isAfterLast()) {
				items.add(new UnitItem(c.getString(0), c.getString(1)));
				c.moveToNext();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return items;
	}

	/**
	 * Builds an ORDER BY expression that adds 1 for each selected value a recipe matches. For
	 * example, two values give "case..+ case.. desc", so recipes matching both sort first. Columns
	 * with one value or none are skipped. Each later column follows the earlier "desc" after a
	 * comma.
	 */
	public String buildOrderBy(RecipeFrom aRf) {
		StringBuilder order = new StringBuilder("");
		if (aRf != null && aRf.getFilterMap() != null && aRf.getFilterMap().size() > 0) {

			HashMap orderFilter = aRf.getFilterMap();

			try {
				Iterator it = orderFilter.entrySet().iterator();
				while (it.hasNext()) {
					Map.Entry pairs = (Map.Entry) it.next();
					ArrayList<String> values = new ArrayList<>();
					values.addAll((ArrayList) pairs.getValue());

					// ordering only applies when more than one value is selected
					if (values.size() <= 1) {
						continue;
					}

					int orderN = 0;
					for (int i = 0; i < values.size(); i++) {
						if (values.get(i) == null || values.get(i).trim().length() <= 0) {
							continue;
						}

						if (orderN > 0) {
							order.append(" + ");
						} else if (order.length() > 0) {
							order.append(", ");
						}

						try {
							order.append(" case  when replace([" + pairs.getKey() + "] ,'|',',') like '%,"
									+ values.get(i).replaceAll("'", "''") + ",%' then 1 else 0 end ");
							orderN++;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (orderN > 0) {
						order.append(" desc");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return order.toString();
	}

	/**
	 * Only units with a non-zero gram equivalent are read; the equivalent is parsed from text, and
	 * a value that is not a number ends the loop with the units read so far.
	 */
	public ArrayList loadGramUnits() {
		ArrayList units = new ArrayList();
		Cursor c = null;
		try {
			c = rawQuery("select distinct(units),gram_equivalent,sub_type,keywords, derived_ing, base_ing "
					+ " from tbl_units where gram_equivalent != 0");

			if (c != null && c.moveToFirst()) {
				do {
					units.add(new UnitItem(c.getString(0), Float.parseFloat(c.getString(1)),
							c.getString(2), c.getString(3), c.getString(4), c.getString(5)));
				} while (c.moveToNext());
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return units;
	}

	/**
	 * Builds the recipe query for a 'Cook With' selection: the filter map's values are joined with
	 * or and wrapped in brackets, then recipe ids, a word-prefix name search and the selection
	 * clause follow through whereOrAnd. Example: map {base_ing: [rice]} with ids [5] gives where (
	 * replace([base_ing] ,'|',',') like '%,rice,%' ) and recipe_id in (5), plus the selection
	 * clause.
	 */
	public String buildRecipeFromQuery(RecipeFrom rf, String searchText, boolean countQuery) {
		String mySQL;
		if (countQuery) {
			mySQL = "select count(*) from recipe ";
		} else {
			mySQL = "select * from recipe ";
		}

		String mapClause = buildMapClause(rf.getFilterMap(), false, true);
		if (mapClause.trim().length() > 0) {
			mySQL += whereOrAnd(mySQL) + " (" + mapClause + ") ";
		}

		if (rf.getRecipeIds() != null && rf.getRecipeIds().size() > 0) {
			mySQL += whereOrAnd(mySQL) + " recipe_id in (";
			for (int i = 0; i < rf.getRecipeIds().size(); i++) {
				if (i > 0) {
					mySQL += ", ";
				}
				mySQL += rf.getRecipeIds().get(i);
			}
			mySQL += ")";
		}

		if (searchText != null && !searchText.trim().equalsIgnoreCase("")) {
			mySQL += whereOrAnd(mySQL) + " ' ' || recipe_name like '% " + searchText.replaceAll("'", "''") + "%' ";
		}

		String clause = buildSelectionClause(true);
		return clause != null ? mySQL + whereOrAnd(mySQL) + clause : mySQL;
	}

	/**
	 * Matches the name ignoring case; returns the last matching row, or null when none.
	 */
	public YogaItem findYogaByName(String name) {
		String myQuery = "select id, name, description, youtube_url from yoga "
				+ " where name = '" + name.trim().replaceAll("'", "''") + "' collate nocase";

		YogaItem r = null;
		try {
			Cursor c = rawQuery(myQuery);

			if (c != null) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					r = new YogaItem(c.getInt(0), c.getString(1), c.getString(2), c.getString(3));
					c.moveToNext();
				}
				c.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	public ArrayList loadCountries() {
		ArrayList items = new ArrayList();

		Cursor cursor = rawQuery("select country_name from country where country_name is not null order by country_name collate nocase");

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					do {
						items.add(cursor.getString(0));
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				cursor.close();
			}
		}

		return items;
	}

	/**
	 * With a type, lists every yoga of that type, ignoring case; without one, lists at most three
	 * items from the fixed ids 7, 11 and 16, one per name. Items with a video come first, then by
	 * name.
	 */
	public ArrayList loadYogaItems(String type) {
		ArrayList items = new ArrayList();

		String myQuery;
		String clause;
		if (type != null && type.trim().length() > 0) {
			myQuery = "select a.id,b.type_name,b.activity_id,b.activity_name, a.name,a.description,a.youtube_url from yoga a, yoga_type b where a.id= b.yoga_id "
					+ " and b.type_name='" + type.trim().replaceAll("'", "''") + "' collate nocase ";
			clause = "";
		} else {
			myQuery = "select a.id,b.type_name,b.activity_id,b.activity_name, a.name,a.description,a.youtube_url from yoga a, yoga_type b where a.id= b.yoga_id "
					+ " and a.id in (7,11,16) "
					+ " group by a.name ";
			clause = " limit 3 ";
		}

		myQuery += " order by case when a.youtube_url is null then 2 else 1 end, a.name " + clause;

		try {
			Cursor cursor = rawQuery(myQuery);

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					items.add(new YogaItem(cursor.getInt(0), cursor.getString(1),
							cursor.getInt(2), cursor.getString(3),
							cursor.getString(4), cursor.getString(5),
							cursor.getString(6)));
					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * tableName must follow the <table>_id and <table>_name pattern and have recipe_count and
	 * image columns; returns null when no row matches.
	 */
	public String getCategoryName(String tableName, int id) {
		String name = null;
		Cursor cursor = null;
		try {
			cursor = rawQuery("select " + tableName + "_name, recipe_count, image from " + tableName
					+ " where " + tableName + "_id = " + id);

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					name = cursor.getString(0);
					cursor.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return name;
	}

	/**
	 * Returns one YogaItem per distinct activity and type pair.
	 */
	public ArrayList loadYogaTypes() {
		ArrayList items = new ArrayList();

		try {
			Cursor cursor = rawQuery("select id,type_name,activity_id, activity_name from  yoga_type group by activity_name, type_name;");

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					items.add(new YogaItem(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getString(3)));
					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return items;
	}

	/**
	 * ids is a comma-separated id list inserted into the IN clause as given, such as '3,7'; names
	 * come back in the configured order.
	 */
	public ArrayList loadEthnicityNames(String ids) {
		ArrayList items = new ArrayList();

		Cursor cursor = null;
		try {
			String myQuery = "select ethnicity_name from ethnicity where ethnicity_id in(" + ids + ")";
			cursor = rawQuery(myQuery + " order by [order] ");

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					items.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return items;
	}

	/**
	 * Returns 'select * from recipe ' followed by ' where ' and the selection clause when one
	 * applies.
	 */
	public String buildAllRecipesQuery() {
		String clause = buildSelectionClause(true);
		return clause != null ? "select * from recipe " + whereOrAnd("select * from recipe ") + clause : "select * from recipe ";
	}

	/**
	 * The query already ends in ' where favorite = 1 ', so the selection clause and the search
	 * word are joined with ' and '; rows are sorted by name, which has no effect on the single row
	 * of a count query.
	 */
	public String buildFavoritesQuery(String searchText, boolean countQuery) {
		String mySQL = (countQuery ? "select count(*) from recipe " : "select * from recipe ") + " where favorite = 1 ";

		String clause = buildSelectionClause(true);

		if (clause != null) {
			mySQL += whereOrAnd(mySQL) + clause;
		}

		if (searchText != null && !searchText.equalsIgnoreCase("")) {
			mySQL += " and ' '||recipe_name like '% " + searchText.replaceAll("'", "''") + "%' ";
		}
		return mySQL + " order by recipe_name";
	}

	/**
	 * Rebuilds the primary repository's recipe cache: each recipe becomes an Item, favourite and
	 * featured marks are applied, then the repository is cleared and the new list inserted. The
	 * Item setters take fields under their own names, e.g. setKind receives the image, setHint the
	 * course, setToken the taste and setPath the base ingredients. The left join needs the user
	 * database attached; keto_phases is selected only for logged-in users.
	 */
	public void loadRecipesIntoCache() {
		ArrayList<Item> items = new ArrayList<>();

		String outputColumns = "SELECT recipe.recipe_id, recipe.is_paid, recipe.recipe_name, recipe.image, recipe.rating globalrate, beef_flag, pork_flag, type_of_diet, rank, actual_time, servings, course, food_type, taste_bud, base_ing, `action`, festival, appliance, eating_time, user_fav.recipeid isfav, recipe.Liqueur, recipe.is_vegan, recipe.is_veg, recipe.is_nonveg, recipe.calories_value, recipe.ethnicity ";
		String selectQuery;
		if (GlobalApplication.isLoggedIn(context)) {
			selectQuery = outputColumns + ", recipe.keto_phases ";
		} else {
			selectQuery = outputColumns;
		}
		selectQuery += " from recipe  left join  user_db.user_favourite_recipes as user_fav on user_fav.recipeid=recipe.recipe_id";

		Cursor cursor = rawQuery(selectQuery);

		List users = new ArrayList<>();
		AppUtils.resetAllergyValuesIfNeeded(prefs);
		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				Item item = new Item();

				// isfav comes from the attached favourites table; a recipe found there is marked
				// enabled and its id collected for the merges below.
				if (cursor.getInt(cursor.getColumnIndex("isfav")) > 0) {
					item.setEnabled(true);
					users.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("recipe_id"))));
				}

				if (cursor.getInt(cursor.getColumnIndex("is_paid")) > 0) {
					item.setLocked(true);
				}

				item.setId(cursor.getInt(cursor.getColumnIndex("recipe_id")));
				item.setTitle(cursor.getString(cursor.getColumnIndex("recipe_name")));
				item.setKind(cursor.getString(cursor.getColumnIndex("image")));
				item.setCode(cursor.getString(cursor.getColumnIndex("globalrate")));

				if (cursor.getInt(cursor.getColumnIndex("Liqueur")) > 0) {
					item.setFlagged(true);
				}
				item.setWeight(cursor.getInt(cursor.getColumnIndex("beef_flag")));
				item.setLevel(cursor.getInt(cursor.getColumnIndex("pork_flag")));
				item.setIndex(cursor.getInt(cursor.getColumnIndex("rank")));

				item.setSummary(cursor.getString(cursor.getColumnIndex("type_of_diet")));
				item.setSequence(cursor.getInt(cursor.getColumnIndex("servings")));
				item.setTag(cursor.getString(cursor.getColumnIndex("actual_time")));
				item.setHint(cursor.getString(cursor.getColumnIndex("course")));

				item.setPrefix(cursor.getString(cursor.getColumnIndex("food_type")));
				item.setToken(cursor.getString(cursor.getColumnIndex("taste_bud")));
				item.setPath(cursor.getString(cursor.getColumnIndex("base_ing")));
				item.setNote(cursor.getString(cursor.getColumnIndex("action")));

				item.setHeight(cursor.getInt(cursor.getColumnIndex("is_vegan")));
				item.setWidth(cursor.getInt(cursor.getColumnIndex("is_veg")));
				item.setVersion(cursor.getInt(cursor.getColumnIndex("is_nonveg")));
				item.setRating(cursor.getFloat(cursor.getColumnIndex("calories_value")));
				item.setReference(cursor.getString(cursor.getColumnIndex("festival")));
				item.setLabel(cursor.getString(cursor.getColumnIndex("appliance")));
				item.setOwner(cursor.getString(cursor.getColumnIndex("eating_time")));
				item.setEthnicity(cursor.getString(cursor.getColumnIndex("ethnicity")));

				// getColumnIndex returns -1 when keto_phases was not selected, so this field stays
				// unset for logged-out users.
				if (cursor.getColumnIndex("keto_phases") > 0) {
					item.setText(cursor.getString(cursor.getColumnIndex("keto_phases")));
				}

				// keep the video url so the list can show a video icon
				Snapshot video = getVideo(item.getId());
				// One getVideo query runs per recipe; recipes without a video row leave the digest
				// unset.
				if (video != null) {
					item.setDigest(video.getName());
				}
				items.add(item);
				cursor.moveToNext();
			}
		}

		// Repository favourite ids are merged with those from user_db; removeAll before addAll
		// keeps each user_db id once. Each id then marks its Item enabled through a linear scan
		// over all items.
		List favRecipes = GlobalApplication.getPrimaryRepository().listFavorites();
		favRecipes.removeAll(users);
		favRecipes.addAll(users);
		if (favRecipes.size() > 0) {
			for (int i = 0; i < favRecipes.size(); i++) {
				for (int j = 0; j < items.size(); j++) {
					if (((Integer) favRecipes.get(i)).intValue() == items.get(j).getId()) {
						items.get(j).setEnabled(true);
						break;
					}
				}
			}
		}

		// Featured marks follow the same pattern with the repository's pending-note ids, again
		// merged with the user_db favourite ids, so those favourites are also marked featured.
		List featuredRecipeIds = GlobalApplication.getPrimaryRepository().listPendingNotes();
		featuredRecipeIds.removeAll(users);
		featuredRecipeIds.addAll(users);
		if (featuredRecipeIds.size() > 0) {
			for (int i = 0; i < featuredRecipeIds.size(); i++) {
				for (int j = 0; j < items.size(); j++) {
					if (((Integer) featuredRecipeIds.get(i)).intValue() == items.get(j).getId()) {
						items.get(j).setFeatured(true);
						break;
					}
				}
			}
		}

		// The cache is cleared even when no rows were read, so an empty recipe table leaves it
		// empty.
		try {
			GlobalApplication.getPrimaryRepository().clearRecipes();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (items.size() > 0) {
			try {
				System.out.println("Recipe insert to room size:" + items.size());
				GlobalApplication.getPrimaryRepository().insertAll(items);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sets which ingredients and base ingredients are active. With a veg or vegan preference or
	 * any allergy, every row is first disabled; then one UPDATE per table re-enables rows passing
	 * all exclusions: veg/vegan drop meat, poultry and seafood, vegan or a dairy allergy drops
	 * dairy, a seafood allergy drops seafood and a nut allergy drops the nut sub-type. With no
	 * restriction both UPDATEs have no WHERE and enable every row.
	 */
	public void updateIngredientStatus(String org_food_pref, ArrayList<FilterSelection> fSelectedAllergies) {
		boolean dairy = false, nut = false, seafood = false;
		if (fSelectedAllergies != null && fSelectedAllergies.size() > 0) {
			for (FilterSelection item : fSelectedAllergies) {
				// Allergies are recognised here by their localised names only, while
				// updateAllergyPrefs also accepts the ids 8, 52 and 6.
				if (item.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_dairy))) {
					dairy = true;
				}
				if (item.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_nuts))) {
					nut = true;
				}
				if (item.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_seafood))) {
					seafood = true;
				}
			}
		}

		// disable everything first, the matching items are enabled again below
		if (org_food_pref.equalsIgnoreCase("foodPrefVeg") ||
				org_food_pref.equalsIgnoreCase("foodPrefVegan") ||
				nut || dairy || seafood) {
			// The UPDATE sent through rawQuery only runs when its cursor is moved, hence
			// moveToFirst inside each block.
			Cursor cursor = rawQuery("UPDATE ingredient SET status='0'");
			if (cursor != null) {
				try {
					cursor.moveToFirst();
				} catch (Exception e) {
					System.out.println(e);
				} finally {
					cursor.close();
				}
			}

			cursor = rawQuery("UPDATE base_ingredient SET item_status='0'");
			if (cursor != null) {
				try {
					cursor.moveToFirst();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					cursor.close();
				}
			}
		}

		// Ingredients are filtered through the xref to base_ingredient, whose type columns the
		// tests use; the subquery's bracket is closed when the statement is run below.
		String ingredientSubQuery = " WHERE ingredient_id IN (SELECT c.ingredient_id FROM base_ingredient a, actual_xref_base_ingredient b, ingredient c "
				+ " WHERE a.id=b.base_ing_id AND b.actual_ing_id=c.ingredient_id AND ";
		String queryI = "UPDATE ingredient SET status='1'";
		String queryB = "UPDATE base_ingredient SET item_status='1'";
		boolean whereAdded = false;
		if (org_food_pref.equalsIgnoreCase("foodPrefVeg") || org_food_pref.equalsIgnoreCase("foodPrefVegan")) {
			queryI += ingredientSubQuery + "a.ing_type NOT LIKE 'Meat' AND a.ing_type NOT LIKE 'Poultry' AND a.ing_type NOT LIKE 'Seafood'";
			queryB += " WHERE ing_type NOT LIKE 'Meat' AND ing_type NOT LIKE 'Poultry'  AND ing_type NOT LIKE 'Seafood'";
			if (org_food_pref.equalsIgnoreCase("foodPrefVegan")) {
				queryI += " AND a.ing_type NOT LIKE 'Dairy'";
				queryB += " AND ing_type NOT LIKE 'Dairy'";
			}
			whereAdded = true;
		}

		// whereAdded records whether a WHERE, and for ingredients the open subquery, already
		// exists, so each later exclusion is either appended with AND or starts the clause.
		if (whereAdded && dairy) {
			queryI += " AND a.ing_type NOT LIKE 'Dairy'";
			queryB += " AND ing_type NOT LIKE 'Dairy'";
		} else if (dairy) {
			queryI += ingredientSubQuery + "a.ing_type NOT LIKE 'Dairy'";
			queryB += " WHERE ing_type NOT LIKE 'Dairy'";
			whereAdded = true;
		}

		if (whereAdded && seafood) {
			queryI += " AND a.ing_type NOT LIKE 'seafood'";
			queryB += " AND ing_type NOT LIKE 'seafood'";
		} else if (seafood) {
			queryI += ingredientSubQuery + "a.ing_type NOT LIKE 'Seafood'";
			queryB += " WHERE ing_type NOT LIKE 'Seafood'";
			whereAdded = true;
		}

		// Example: vegan with a nut allergy gives queryB '... WHERE ing_type NOT LIKE 'Meat' AND
		// ... AND ing_type NOT LIKE 'Dairy' AND ing_sub_type NOT LIKE 'nut'' and queryI the same
		// tests inside the subquery, closed with ')'. closeSubQuery is false only when no WHERE
		// was added at all.
		boolean closeSubQuery = true;
		if (whereAdded && nut) {
			queryI += " AND a.ing_sub_type NOT LIKE 'nut'";
			queryB += " AND ing_sub_type NOT LIKE 'nut'";
		} else if (nut) {
			queryI += ingredientSubQuery + "a.ing_sub_type NOT LIKE 'nut'";
			queryB += " WHERE ing_sub_type NOT LIKE 'nut' ";
		} else {
			closeSubQuery = whereAdded;
		}

		Cursor cursor = rawQuery(closeSubQuery ? queryI + ")" : queryI);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
			} catch (Exception e) {
				System.out.println(e);
			} finally {
				cursor.close();
			}
		}

		cursor = rawQuery(queryB);
		if (cursor != null) {
			try {
				cursor.moveToFirst();
			} catch (Exception e) {
				System.out.println(e);
			} finally {
				cursor.close();
			}
		}
	}

	/**
	 * Returns a festival query for festivals with at least count recipes under the food
	 * preference; a positive current value, in the same unit as startTime and endTime, keeps only
	 * festivals running at that moment. Global festivals come first, then by recipe count.
	 */
	public String buildFestivalQuery(int count, long current) {
		String recipeCountCol = recipeCountColumn();
		String query = "select Id, name, type, impact, image, [order], filterStatus, filter_image from festival where "
				+ recipeCountCol + " >= " + count;

		if (current > 0L) {
			query += " and startTime < " + current + " and endTime > " + current;
		}

		return query + " order by case when impact='global' collate nocase then 1 else 2 end," + recipeCountCol + " desc";
	}

	/**
	 * Returns the new row id, or 0 when the insert fails.
	 */
	public long insertMethodDesc(String desc) {
		long createdRows;
		try {
			ContentValues insertValues = new ContentValues();
			insertValues.put("description", desc);
			createdRows = insertRow("method_desc", insertValues);
		} catch (Exception e) {
			e.printStackTrace();
			createdRows = 0L;
		}
		return createdRows;
	}

	/**
	 * Marks every recipe listed in user_favourite_recipes as unlocked with is_paid 1; moveToFirst
	 * makes the UPDATE run.
	 */
	public void markFavoritesPaid() {
		Cursor cursor = null;
		try {
			cursor = rawQuery("UPDATE recipe SET is_paid='1' WHERE recipe_id IN (select recipeid from user_favourite_recipes)");
			if (cursor != null) {
				cursor.moveToFirst();
			}
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Runs buildFilterQuery as a row query capped at limit rows and returns the first column of
	 * each row as an Integer.
	 */
	public ArrayList loadRecipeIds(RecipeFrom rf, int limit) {
		String query = buildFilterQuery(rf, null, false) + " limit " + limit;

		System.out.println("filter query: " + query);

		Cursor cursor = rawQuery(query);
		ArrayList ids = new ArrayList();

		if (cursor != null) {
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				ids.add(Integer.valueOf(cursor.getInt(0)));
				cursor.moveToNext();
			}
		}
		return ids;
	}

	/**
	 * Stores the Snapshot's count as recipe_id and its name as the URL; returns the row id, or 0
	 * on a constraint error.
	 */
	public long insertVideo(Snapshot videoObj) {
		ContentValues insertValues = new ContentValues();
		insertValues.put("[recipe_id]", Integer.valueOf(videoObj.getCount()));
		insertValues.put("[youtube_url]", videoObj.getName());
		long createdRows;
		try {
			createdRows = insertRow("recipe_preparation_video", insertValues);
		} catch (SQLiteConstraintException ex) {
			ex.printStackTrace();
			createdRows = 0L;
		}
		return createdRows;
	}

	/**
	 * Unlocks the top share of recipes by rank, the share coming from the recipe_unpaid_percentage
	 * integer resource; 100 unlocks every recipe without counting. The count is truncated: 45
	 * recipes at 10 percent give 4.5, so the 4 highest-ranked recipes get is_paid 1. It only sets
	 * is_paid to 1, so recipes unlocked earlier stay unlocked.
	 */
	public void unlockPercentRecipes() {
		int percentToUnlock = context.getResources().getInteger(R.integer.recipe_unpaid_percentage);
		String SQL2qu;
		if (percentToUnlock == 100) {
			SQL2qu = "UPDATE recipe SET is_paid='1' ";
		} else {
			float totalCounts = 0.0F;
			try {
				Cursor cursor = rawQuery("select count(*) from recipe");
				if (cursor != null) {
					cursor.moveToFirst();
				}
				totalCounts = cursor.getFloat(0);
				cursor.close();
			} catch (Exception e) {
				System.out.println(e);
			}

			int unlocks = (int) (totalCounts * (percentToUnlock / 100.0F));

			// limit 0, n starts at the first row and takes n rows.
			SQL2qu = "UPDATE recipe SET is_paid='1' WHERE recipe_id IN ( select recipe_id from recipe order by rank desc limit 0 ," + unlocks + " )";
			System.out.println("Updating DB with " + percentToUnlock + "%, count(" + unlocks + ") unlocked recipes");
		}

		Cursor cursor = null;
		try {
			cursor = rawQuery(SQL2qu);
			if (cursor != null) {
				cursor.moveToFirst();
			}
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/**
	 * Reads the status of one row of a table keyed by <table>_id; -1 when the row is missing or
	 * the query fails, the same value syncStatusPref reads as nothing stored.
	 */
	public int getStatusOf(String tableName, int itemId) {
		String query = "select status from [" + tableName + "] where [" + tableName + "_id] = " + itemId;
		int status = -1;
		Cursor cursor = null;
		try {
			cursor = rawQuery(query);
			if (cursor != null && cursor.moveToFirst()) {
				status = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return status;
	}

	/**
	 * Inserts the yoga row, then finds it by name and adds a yoga_type row linking its id to the
	 * type and activity; if the first insert fails with a constraint error, the link is still
	 * added to the row found under that name. Returns the row id of the last insert that
	 * succeeded, or 0.
	 */
	public long insertYoga(YogaItem yogaItem) {
		ContentValues insertValues = new ContentValues();
		insertValues.put("[name]", yogaItem.getName());
		insertValues.put("[description]", yogaItem.getDescription());
		insertValues.put("[youtube_url]", yogaItem.getYoutubeUrl());
		long createdRows;
		try {
			createdRows = insertRow("yoga", insertValues);
		} catch (SQLiteConstraintException ex) {
			ex.printStackTrace();
			createdRows = 0L;
		}

		YogaItem existing = findYogaByName(yogaItem.getName());
		if (existing != null) {
			ContentValues insertValues2 = new ContentValues();
			insertValues2.put("yoga_id", Integer.valueOf(existing.getId()));
			insertValues2.put("type_name", yogaItem.getTypeName());
			insertValues2.put("activity_id", Integer.valueOf(yogaItem.getActivityId()));
			insertValues2.put("activity_name", yogaItem.getActivityName());
			try {
				createdRows = insertRow("yoga_type", insertValues2);
			} catch (SQLiteConstraintException ex) {
				ex.printStackTrace();
			}
		}
		return createdRows;
	}

	/**
	 * Returns up to five active items of a category table with at least count recipes under the
	 * food preference, skipping names containing any excluded text and, for logged-in users, items
	 * with no recipes in their keto phase. Ordering is priority (higher first), then recipe count,
	 * then name.
	 */
	public ArrayList loadTopItems(String aCatName, ArrayList<String> excludedNames, ArrayList<RepostCount> prioritizedIds, int count) {
		ArrayList items = new ArrayList();
		Cursor cursor = null;
		try {
			String recipeCountCol = recipeCountColumn();

			String SQL2qu = "select [" + aCatName + "_id], " + aCatName + "_name, "
					+ recipeCountCol + ", image from " + aCatName
					+ " where status = 1  and " + recipeCountCol + " >= " + count;

			if (GlobalApplication.isLoggedIn(context)) {
				String countColumn = ketoPhaseCountColumn();
				if (countColumn != null) {
					SQL2qu += " and " + countColumn + " > 0 ";
				}
			}

			if (excludedNames != null && excludedNames.size() > 0) {
				StringBuilder excludedStr = new StringBuilder("");
				for (String item : excludedNames) {
					excludedStr.append(" and " + aCatName + "_name not like '%");
					excludedStr.append(item.replaceAll("'", "''"));
					excludedStr.append("%' ");
				}
				SQL2qu += excludedStr.toString();
			}

			// items with a priority come first, items with none are left out
			String notInSQL = "";
			String prioritySQL = "";
			// Example: [(id 3, priority 2), (id 5, priority 0)] adds ' and X_id not in (5) ' and
			// puts 'case when [X_id] = 3 then 2 else 0 end desc, ' before the count ordering; ids
			// absent from the list are kept with priority 0.
			if (prioritizedIds != null && prioritizedIds.size() > 0) {
				StringBuilder notInStr = new StringBuilder("");
				StringBuilder str = new StringBuilder("");
				for (RepostCount item : prioritizedIds) {
					if (item.getPriority() <= 0) {
						if (notInStr.toString().length() > 0) {
							notInStr.append(", ");
						}
						notInStr.append(item.getId());
						continue;
					}
					str.append(" when [" + aCatName + "_id] = ");
					str.append(item.getId());
					str.append(" then ");
					str.append(item.getPriority());
				}
				if (notInStr.toString().length() > 0) {
					notInSQL = " and " + aCatName + "_id not in (" + notInStr.toString() + ") ";
				}
				if (str.toString().length() > 0) {
					prioritySQL = " case " + str.toString() + " else 0 end desc" + ", ";
				}
			}

			cursor = rawQuery(SQL2qu + notInSQL + " order by " + prioritySQL + recipeCountCol + " desc, " + aCatName + "_name limit 5");

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					items.add(new Appliance(cursor.getInt(0), cursor.getString(1),
							cursor.getInt(2), cursor.getString(3)));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * True when home_category has an active row whose table_name equals the argument ignoring
	 * case; the argument is bound as a parameter.
	 */
	public boolean isCategoryActive(String tableName) {
		String sql = "select status from home_category  where status = 1 and table_name = ? collate nocase ";

		boolean status = false;
		try {
			Cursor cursor = database.rawQuery(sql, new String[]{tableName});
			if (cursor != null && cursor.getCount() > 0) {
				status = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return status;
	}

	/**
	 * True only when the recipe table has a keto_phases column and at least one recipe has a
	 * non-blank value; the column check comes first so the count query never runs against a table
	 * without the column.
	 */
	public boolean hasKetoPhases() {
		boolean result = false;

		if (hasColumn("recipe", "keto_phases")) {
			System.out.println("keto_phases column exists in table:recipe");

			String query = "select count(*) from recipe where keto_phases is not null and trim(keto_phases) !='' ";

			try {
				Cursor cursor = rawQuery(query);
				if (cursor != null) {
					cursor.moveToFirst();
					int count = 0;
					while (!cursor.isAfterLast()) {
						count = cursor.getInt(0);
						cursor.moveToNext();
					}

					cursor.close();

					if (count > 0) {
						result = true;
					}
				}
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * Lists the diets shown as filters in configured order, as Appliance objects with id, name,
	 * image and filter status.
	 */
	public ArrayList loadDietFilters() {
		ArrayList items = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = rawQuery("select [type_of_diet_id], type_of_diet_name, filter_image, filter_status, filter_image from type_of_diet where filter_status = 1 "
					+ " order by [order] ");

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					String todName = cursor.getString(1);

					// beef and pork are shown under their filter labels
					if (todName != null) {
						if (todName.equalsIgnoreCase(context.getString(R.string.beef_preference_text))) {
							todName = context.getString(R.string.home_filter_diet_beef_text);
						} else if (todName.equalsIgnoreCase(context.getString(R.string.pork_preference_text))) {
							todName = context.getString(R.string.home_filter_diet_pork_text);
						}
					}
					items.add(new Appliance(cursor.getInt(0), todName, cursor.getString(2), cursor.getInt(3), cursor.getString(4)));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * Refreshes the names of ingredients saved in the secondary repository: each stored id gets
	 * its current ingredient_name, an id no longer in the ingredient table is deleted, and id 0 is
	 * skipped.
	 */
	public void syncIngredientNames() {
		NoteDao noteDao = GlobalApplication.getSecondaryRepository();
		ArrayList ingredientIds = (ArrayList) noteDao.listTags();
		if (ingredientIds != null && ingredientIds.size() > 0) {
			for (Integer ingredientId : (ArrayList<Integer>) ingredientIds) {
				int id = ingredientId;
				if (id == 0) {
					System.out.println("localizeShoppingIngredinetsName ingredientId 0");
					continue;
				}
				try {
					String name = getIngredientName(id);
					if (name != null) {
						noteDao.updateNoteText(id, name);
						continue;
					}
					noteDao.deleteTag(id);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Fills base-ingredient id, type and sub-type for shopping entries. Entries with an ingredient
	 * id, held in count, are looked up by id and updated in place; entries without one but with a
	 * name, held in subtitle, are looked up by name and passed to insertNote with the found
	 * values. The argument is the default type for missing types.
	 */
	public void syncShoppingIngredients(String defaultType) {
		NoteDao noteDao = GlobalApplication.getSecondaryRepository();
		try {
			ArrayList shoppingItems = (ArrayList) noteDao.listShoppingNotes();
			if (shoppingItems != null && shoppingItems.size() > 0) {
				for (Slide item : (ArrayList<Slide>) shoppingItems) {
					if (item.getCount() > 0) {
						try {
							Ingredient ingredient = lookupIngredientById(item.getCount(), defaultType);
							if (ingredient != null && ingredient.getBaseIngId() != 0) {
								noteDao.updateNoteFields(item.getCount(), ingredient.getBaseIngId(), ingredient.getIngType(), ingredient.getIngSubType());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						continue;
					}
					if (item.getSubtitle() != null && !item.getSubtitle().trim().equalsIgnoreCase("")) {
						System.out.println("checkUpdateShoppingListIngType: ingID is zero for ing: " + item.getSubtitle());
						try {
							Ingredient ingredient = lookupIngredientByName(item.getSubtitle(), defaultType);
							if (ingredient != null && ingredient.getBaseIngId() != 0) {
								noteDao.insertNote(item.getSubtitle(), item.getCount(), ingredient.getBaseIngId(), ingredient.getIngType(), ingredient.getIngSubType());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			System.out.println("baseIng null type on splash: error:" + e);
		}
		try {
			noteDao.replaceTagName(defaultType, defaultType);
		} catch (Exception e) {
			System.out.println("baseIng null default type on splash: error:" + e);
		}
	}

	/**
	 * Reads zip_size from the first row of the size table; 0 when the query fails.
	 */
	public int getZipSize() {
		int size = 0;

		try {
			Cursor cursor = rawQuery("select zip_size from size ");
			if (cursor != null) {
				cursor.moveToFirst();
				size = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return size;
	}

	/**
	 * Renames each recipe entry in the secondary repository with the name the primary repository
	 * has for that id; a failure for one id is logged and the rest continue.
	 */
	public void syncShoppingCache() {
		NoteDao noteDao = GlobalApplication.getSecondaryRepository();
		ArrayList recipeIds = (ArrayList) noteDao.listNotes();
		if (recipeIds != null && recipeIds.size() > 0) {
			RecipeDao recipeDao = GlobalApplication.getPrimaryRepository();
			for (Integer recipeId : (ArrayList<Integer>) recipeIds) {
				int id = recipeId;
				try {
					noteDao.renameNote(id, recipeDao.getRecipeName(id));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Case-insensitive name check over ApplianceEntry items; null entries are skipped.
	 */
	public boolean containsNamedItem(ArrayList arrayList, String name) {
		for (ApplianceEntry item : (ArrayList<ApplianceEntry>) arrayList) {
			if (item != null && item.getName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns an image of a recipe whose comma-delimited tableName column contains aUnit, chosen
	 * from the aLimit highest-ranked recipes passing the selection clause. With at least two
	 * candidates and a non-empty used list, the first image not in that list wins; otherwise, or
	 * when every one is used, the top-ranked image is returned; null when no recipe matches.
	 */
	public String findRecipeImage(String aUnit, ArrayList<String> usedImgsList, String tableName, int aLimit) {
		String query = "select image from recipe where " + tableName.trim() + " like '%," + aUnit.replaceAll("'", "''").trim() + ",%' ";

		String clause = buildSelectionClause(true);

		if (clause != null) {
			query += whereOrAnd(query) + clause;
		}

		Cursor cursor = rawQuery(query + " order by rank desc limit " + aLimit);

		String image = null;
		if (cursor != null) {
			// prefer an image that is not used yet
			if (cursor.getCount() >= 2 && usedImgsList != null && usedImgsList.size() > 0) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					if (!usedImgsList.contains(cursor.getString(0))) {
						image = cursor.getString(0);
						break;
					}
					cursor.moveToNext();
				}
			}

			if (image == null && cursor.moveToFirst()) {
				image = cursor.getString(0);
			}
			cursor.close();
		}
		return image;
	}

	/**
	 * Exact, case-sensitive name check, unlike containsRecipeName and containsNamedItem;
	 * searchBaseIngredients passes names capitalised the same way as the stored ones.
	 */
	public boolean containsBaseIng(ArrayList arrayList, String name) {
		for (SelectedIngredient item : (ArrayList<SelectedIngredient>) arrayList) {
			if (item != null && item.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * LIKE without wildcards compares the trimmed name ignoring ASCII case; only active
	 * ingredients count, the last match wins, and 0 means none.
	 */
	public int getIngredientId(String ingredientName) {
		int ingId = 0;

		try {
			Cursor cursor = rawQuery("select ingredient_id from ingredient where trim(ingredient_name) like '"
					+ ingredientName.trim().replace("'", "''") + "' and status=1");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					ingId = cursor.getInt(0);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ingId;
	}

	/**
	 * Builds the general filter query: unless the source is 'AllRecipes', the filter and included
	 * maps add and-joined like tests, the excluded maps add and-joined not like tests, then recipe
	 * ids and the source's own where clause follow. The word-prefix name search and the selection
	 * clause apply to every source; a null source gets only those two.
	 */
	public String buildFilterQuery(RecipeFrom rf, String searchText, boolean countQuery) {
		String mySQL;
		if (countQuery) {
			mySQL = "select count(*) from recipe ";
		} else {
			mySQL = "select * from recipe ";
		}

		if (rf.getSource() != null && !rf.getSource().equalsIgnoreCase("AllRecipes")) {
			String mapClause = buildMapClause(rf.getFilterMap(), true, true);
			if (mapClause.trim().length() > 0) {
				mySQL += whereOrAnd(mySQL) + mapClause;
			}

			mapClause = buildMapClause(rf.getExcludedIngredientMap(), true, false);
			if (mapClause.trim().length() > 0) {
				mySQL += whereOrAnd(mySQL) + mapClause;
			}

			mapClause = buildMapClause(rf.getIncludedMap(), true, true);
			if (mapClause.trim().length() > 0) {
				mySQL += whereOrAnd(mySQL) + mapClause;
			}

			mapClause = buildMapClause(rf.getExcludedMap(), true, false);
			if (mapClause.trim().length() > 0) {
				mySQL += whereOrAnd(mySQL) + mapClause;
			}

			ArrayList recipeIds = rf.getRecipeIds();
			if (recipeIds != null && recipeIds.size() > 0) {
				mySQL += whereOrAnd(mySQL) + " recipe_id in (";
				for (int i = 0; i < recipeIds.size(); i++) {
					if (i > 0) {
						mySQL += ", ";
					}
					mySQL += recipeIds.get(i);
				}
				mySQL += ")";
			}

			// The RecipeFrom where clause is inserted as given, so it must be a complete condition
			// on recipe columns without a leading keyword.
			if (rf.getWhereClause() != null && rf.getWhereClause().trim().length() > 0) {
				mySQL += whereOrAnd(mySQL) + rf.getWhereClause();
			}
		}

		if (searchText != null && !searchText.trim().equalsIgnoreCase("")) {
			mySQL += whereOrAnd(mySQL) + " ' ' || recipe_name like '% "
					+ searchText.replaceAll("'", "''") + "%' ";
		}

		String selectionClause = buildSelectionClause(true);
		return selectionClause != null ? mySQL + whereOrAnd(mySQL) + selectionClause : mySQL;
	}

	/**
	 * Case-insensitive name check over Ingredient2 items; any exception, such as an element of
	 * another type, is logged and reported as no match.
	 */
	public boolean containsRecipeName(ArrayList arrayList, String name) {
		try {
			for (Ingredient2 item : (ArrayList<Ingredient2>) arrayList) {
				if (item != null && item.getName().equalsIgnoreCase(name)) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Returns the name from the last row with the id, or null when there is none, which
	 * syncIngredientNames treats as a deleted ingredient.
	 */
	public String getIngredientName(int id) {
		String ingredientName;

		Cursor cursor = rawQuery("select ingredient_name from ingredient where ingredient_id = '" + id + "'");
		if (cursor != null && cursor.moveToFirst()) {
			do {
				ingredientName = cursor.getString(0);
			} while (cursor.moveToNext());
		} else {
			ingredientName = null;
		}

		return ingredientName;
	}

	public void clearMethodDesc() {
		try {
			execSql("delete from method_desc");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the recipe's ingredients column, whose entries are separated by commas. Example: '2
	 * cups rice|washed|Rice|Cups|2' gives text '2 cups rice', description 'washed', name 'Rice',
	 * unit 'cups' and quantity 2.0. Entries without a quantity or a real name (missing, blank or
	 * 'null') are dropped, and a 'null' quantity becomes 0. When the recipe has saved ingredients
	 * in the secondary repository, an entry is marked interested if its ingredient id is saved for
	 * the recipe.
	 */
	public ArrayList parseIngredients(int aRecipeId, String aCommaSeparated) {
		ArrayList aIngs = new ArrayList();

		StringTokenizer aTokeni = new StringTokenizer(aCommaSeparated, ",");
		boolean hasSavedIngredients = GlobalApplication.getSecondaryRepository().getRecipeCount(aRecipeId) > 0;
		while (aTokeni.hasMoreElements()) {
			// each entry is text|description|name|unit|quantity
			StringTokenizer aTokenii = new StringTokenizer(aTokeni.nextElement().toString(), "|");
			String aText = null;
			String aQuantity = null;
			String aName = null;
			String aUnit = null;
			String aDesc = null;
			// If an entry has more than five fields, the loop starts another round and the later
			// fields overwrite the earlier ones.
			while (aTokenii.hasMoreElements()) {
				aText = aTokenii.nextElement().toString();
				if (aTokenii.hasMoreElements()) {
					aDesc = aTokenii.nextElement().toString();
				}
				if (aTokenii.hasMoreElements()) {
					aName = aTokenii.nextElement().toString().trim();
				}
				if (aTokenii.hasMoreElements()) {
					aUnit = aTokenii.nextElement().toString().trim().toLowerCase();
				}
				if (aTokenii.hasMoreElements()) {
					aQuantity = aTokenii.nextElement().toString().trim();
				}
			}
			boolean isInterested = hasSavedIngredients && GlobalApplication.getSecondaryRepository().countNotes(aRecipeId, getIngredientId(aName)) > 0;
			String cleanText = aText.replaceAll("\n", "").replaceAll("\r", "").trim();
			if (aQuantity != null && aName != null && aName.trim().length() > 0 && !aName.equalsIgnoreCase("null")) {
				Ingredient ingRec = new Ingredient(0, aName, aUnit, cleanText, aDesc, null, 0,
						aQuantity.equalsIgnoreCase("null") ? 0.0F : Float.parseFloat(aQuantity));
				ingRec.setInterested(isInterested);
				aIngs.add(ingRec);
			}
		}
		return aIngs;
	}

	/**
	 * Deletes from the primary repository every id listed by listMealPlans that is no longer a
	 * recipe id; does nothing when the recipe table has no rows.
	 */
	public void removeStaleFavorites() {
		ArrayList ids = getAllRecipeIds();
		if (ids != null) {
			try {
				if (ids.size() > 0) {
					RecipeDao dao = GlobalApplication.getPrimaryRepository();
					List favorites = dao.listMealPlans();
					if (favorites != null) {
						favorites.removeAll(ids);
						if (favorites.size() > 0) {
							for (int i = 0; i < favorites.size(); i++) {
								dao.deleteFavorite((Integer) favorites.get(i));
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the trimmed names of active ingredients in name order.
	 */
	public List loadIngredientNames() {
		List itemList = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = rawQuery("select ingredient_name from ingredient where status = 1 order by ingredient_name ");

			if (cursor != null && cursor.moveToFirst()) {
				do {
					itemList.add(cursor.getString(cursor.getColumnIndex("ingredient_name")).trim());
				} while (cursor.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return itemList;
	}

	/**
	 * Returns SQL that deletes the one recent_recipes row with the smallest id; this method only
	 * builds the statement.
	 */
	public String recentRecipesDeleteQuery() {
		return "delete from recent_recipes where recent_recipes.[id] in (select id from recent_recipes order by id limit 1)";
	}

	/**
	 * Removes the method_desc row at a list position, resolved to its _id by getMethodDescId.
	 */
	public void deleteMethodDesc(int position) {
		int id = getMethodDescId(position);

		try {
			String deleteQuery = "delete from method_desc where _id = " + id;
			System.out.println("Method delete deleteQuery:" + deleteQuery);

			execSql(deleteQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a query for up to ten recipes like the bookmarked ones: bookmarked ids are excluded
	 * and a recipe must contain some bookmark's course or taste as a substring, plus the
	 * food-preference and keto clauses. Ranking gives 10 when it contains every bookmark's course
	 * and taste, 20 when it shares a taste, 30 when it shares a course, then by rank. Example: one
	 * bookmark with course 'Soup' and taste 'Spicy' requires course like '%Soup%' or taste_bud
	 * like '%Spicy%'. A null or empty list gives an empty string.
	 */
	public String buildSimilarRecipesQuery(ArrayList<Item> bookmarkedRecipes) {
		String clause = "";
		if (bookmarkedRecipes != null) {
			try {
				if (bookmarkedRecipes.size() > 0) {
					clause = "select * from recipe where ";
					StringBuilder recipeIds = new StringBuilder();
					StringBuilder courseOrTaste = new StringBuilder();
					StringBuilder courseAndTaste = new StringBuilder();
					StringBuilder course = new StringBuilder();
					StringBuilder taste = new StringBuilder();

					for (int i = 0; i < bookmarkedRecipes.size(); i++) {
						if (i > 0) {
							recipeIds.append(",");
							courseOrTaste.append(" or ");
							courseAndTaste.append(" and ");
							course.append(" or ");
							taste.append(" or ");
						}
						recipeIds.append(bookmarkedRecipes.get(i).getId());

						courseOrTaste.append(" course like '%");
						courseOrTaste.append(bookmarkedRecipes.get(i).getHint().replaceAll("'", "''"));
						courseOrTaste.append("%' ");
						courseOrTaste.append(" or ");
						courseOrTaste.append(" taste_bud like '%");
						courseOrTaste.append(bookmarkedRecipes.get(i).getToken().replaceAll("'", "''"));
						courseOrTaste.append("%' ");

						courseAndTaste.append(" course like '%");
						courseAndTaste.append(bookmarkedRecipes.get(i).getHint().replaceAll("'", "''"));
						courseAndTaste.append("%' ");
						courseAndTaste.append(" and ");
						courseAndTaste.append(" taste_bud like '%");
						courseAndTaste.append(bookmarkedRecipes.get(i).getToken().replaceAll("'", "''"));
						courseAndTaste.append("%' ");

						course.append(" course like '%");
						course.append(bookmarkedRecipes.get(i).getHint().replaceAll("'", "''"));
						course.append("%' ");

						taste.append(" taste_bud like '%");
						taste.append(bookmarkedRecipes.get(i).getToken().replaceAll("'", "''"));
						taste.append("%' ");
					}

					clause = "select * from recipe where  recipe_id not in (" + recipeIds + ") and (" + courseOrTaste + ")";
					String veg = buildFoodPrefClause("");
					if (veg != null) {
						clause += whereOrAnd(clause) + veg;
					}

					String keto = buildKetoPhaseClause();
					if (keto != null) {
						clause += whereOrAnd(clause) + keto;
					}

					return clause + " order by case  when " + courseAndTaste + " then 10 when " + taste
							+ " then 20 when " + course + " then 30 else 99 end, rank desc limit 10";
				}
			} catch (Exception e) {
				e.printStackTrace();
				return clause;
			}
		}
		return "";
	}

	/**
	 * Deletes from the secondary repository every recipe entry whose id is no longer in the recipe
	 * table; does nothing when the table has no rows.
	 */
	public void removeStaleShoppingItems() {
		ArrayList ids = getAllRecipeIds();
		if (ids != null) {
			try {
				if (ids.size() > 0) {
					NoteDao noteDao = GlobalApplication.getSecondaryRepository();
					List recipeIds = noteDao.listNotes();
					if (recipeIds != null) {
						recipeIds.removeAll(ids);
						if (recipeIds.size() > 0) {
							for (int i = 0; i < recipeIds.size(); i++) {
								noteDao.deleteNoteById((Integer) recipeIds.get(i));
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only deletes from the recipe table; any other table name is ignored, and recipeId is placed
	 * into the condition as text.
	 */
	public void deleteRecipe(String table, String recipeId) {
		if (table != null && table.equalsIgnoreCase("recipe")) {
			deleteWhere(table, "recipe_id = " + recipeId);
		}
	}

	/**
	 * Counts recipes per keto phase by summing the flag digits at positions 1, 3 and 5 of
	 * keto_phases, alongside the total row count. Example: rows '1|0|1' and '1|1|0' give phase
	 * sums 2, 1, 1 and a count of 2. colName and colValue optionally keep only recipes whose
	 * column contains the value as a substring, and applyBeefPorkCheck adds the food-preference
	 * clause. Returns null when the query fails, for example when keto_phases is missing.
	 */
	public KetoPhaseCounts loadKetoCounts(boolean applyBeefPorkCheck, String colName, String colValue) {
		String query = "select sum(cast(substr(keto_phases,1,1) as integer)) p1"
				+ ", sum(cast(substr(keto_phases,3,1) as integer)) p1"
				+ ", sum(cast(substr(keto_phases,5,1) as integer)) p3"
				+ ", count(*) from recipe ";
		if (colName != null && !colName.trim().equalsIgnoreCase("")
				&& colValue != null && !colValue.trim().equalsIgnoreCase("")) {
			query += whereOrAnd(query);
			query += colName + " like '%" + colValue.trim().replaceAll("'", "''") + "%' ";
		}

		if (applyBeefPorkCheck) {
			String clause = buildFoodPrefClause("");
			if (clause != null) {
				query += whereOrAnd(query) + clause;
			}
		}

		KetoPhaseCounts counts = null;

		try {
			Cursor cursor = rawQuery(query);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					counts = new KetoPhaseCounts(cursor.getInt(0),
							cursor.getInt(1),
							cursor.getInt(2),
							cursor.getInt(3));
					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			System.out.println("keto_phases column not exists in recipe table");
		}

		return counts;
	}

	/**
	 * Returns the image of one recipe when the table is recipe; null when there is no row or the
	 * query fails.
	 */
	public String getImage(String table, String recipeId) {
		String image = null;

		try {
			Cursor c = rawQuery(table != null && table.equalsIgnoreCase("recipe")
					? "select image from " + table + " where recipe_id = " + recipeId : "");

			if (c != null && c.moveToFirst()) {
				image = c.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return image;
	}

	/**
	 * Like loadChannelPosts but without the limit, returning every matching post id and caption.
	 */
	public ArrayList loadChannelPostItems(String language, String id) {
		ArrayList arrayList = new ArrayList();

		String query = "select post_id, post_caption from channel_post_localized \n"
				+ "where channel_id like '%' || ? || '%' and language like '%' || ? || '%'";

		try {
			Cursor cursor = database.rawQuery(query, new String[]{id, language});

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					ChannelPost channelPost = new ChannelPost();
					channelPost.setPostId(cursor.getString(0));
					channelPost.setCaption(cursor.getString(1));

					arrayList.add(channelPost);
					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return arrayList;
	}

	/**
	 * Sets one column of one recipe row; the column name comes from the caller, and any table
	 * other than recipe is ignored.
	 */
	public void updateField(String tableName, String recipeId, String field, String value) {
		try {
			ContentValues cv = new ContentValues();
			cv.put(field, value);

			if (tableName != null && tableName.equalsIgnoreCase("recipe")) {
				updateRows(tableName, cv, "recipe_id = " + recipeId);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the cursor already on its first row, or null on failure; the caller closes it.
	 */
	public Cursor loadMethodDescCursor() {
		Cursor c = null;
		try {
			c = rawQuery("select _id, description from method_desc");

			if (c != null) {
				c.moveToFirst();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return c;
	}

	/**
	 * Returns every action_name in the order the table yields them.
	 */
	public ArrayList loadActions() {
		ArrayList items = new ArrayList();

		Cursor cursor = rawQuery("select action_name from [action] ");

		if (cursor != null) {
			try {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					items.add(cursor.getString(0));
					cursor.moveToNext();
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
		return items;
	}

	/**
	 * Walks method_desc in the order the query returns rows and gives the first column of the row
	 * at the zero-based position; 0 when the position is out of range.
	 */
	public int getMethodDescId(int position) {
		Cursor c = rawQuery("select * from method_desc");
		int id = 0;

		if (c != null) {
			try {
				c.moveToFirst();
				int pos = 0;
				while (!c.isAfterLast()) {
					if (pos == position) {
						return c.getInt(0);
					}
					pos++;
					c.moveToNext();
				}
				return id;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return id;
	}

	/**
	 * The threshold and ordering use the food-preference count column, but the count stored in
	 * each Appliance is always the plain recipe_count.
	 */
	public ArrayList loadItemsWithCount(String entityName, int count) {
		ArrayList items = new ArrayList();
		Cursor c = null;

		try {
			String recipeCountCol = recipeCountColumn();

			String sql = "select [" + entityName + "_id], " + entityName + "_name, recipe_count, image from "
					+ entityName + " where status = 1  and " + recipeCountCol + " >= " + count;

			if (GlobalApplication.isLoggedIn(context)) {
				String ketoQu = ketoPhaseCountColumn();
				if (ketoQu != null) {
					sql += " and " + ketoQu + " > 0 ";
				}
			}

			c = rawQuery(sql + " order by " + recipeCountCol + " desc");

			if (c != null) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					items.add(new Appliance(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3)));
					c.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return items;
	}

	/**
	 * Returns the second column of the method_desc row at the zero-based position, or an empty
	 * string when out of range.
	 */
	public String getMethodDescription(int position) {
		Cursor c = rawQuery("select * from method_desc");
		String description = "";

		if (c != null) {
			try {
				c.moveToFirst();
				int pos = 0;
				while (!c.isAfterLast()) {
					if (pos == position) {
						return c.getString(1);
					}
					pos++;
					c.moveToNext();
				}
				return description;
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return description;
	}

	/**
	 * Inserts a video row when the recipe has none; updates it only when the new URL is non-null
	 * and differs ignoring case; otherwise nothing changes.
	 */
	public void saveVideo(Snapshot v) {
		try {
			Snapshot existingVideo = getVideo(v.getCount());

			if (existingVideo == null) {
				insertVideo(v);
			} else if (v.getName() != null && !v.getName().equalsIgnoreCase(existingVideo.getName())) {
				updateVideo(v);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Lists active rows of a table as Appliance objects with count 0 and no image.
	 */
	public ArrayList loadItemsList(String entityName) {
		ArrayList items = new ArrayList();

		Cursor cursor = null;
		try {
			cursor = rawQuery("select [" + entityName + "_id], " + entityName + "_name  from " + entityName + " where status = 1 ");
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					items.add(new Appliance(cursor.getInt(0), cursor.getString(1), 0, null));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * Joins each nutrition unit to its daily value: rank holds the id, source the nutrition_name
	 * matched against cursor column names, label the display name, unit the unit, and note the
	 * daily value or '-' when blank. Units without a nutrition row are left out by the inner join.
	 */
	public ArrayList loadNutritionUnits() {
		ArrayList units = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = rawQuery("select a.id, a.nutrition_name, a.ui_name, a.unit, b.daily_values from nutrition_unit a, nutrition b where a.nutrition_name = b.nutrition_name");
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Metric nid = new Metric();
					nid.setRank(cursor.getInt(0));
					nid.setSource(cursor.getString(1));
					nid.setLabel(cursor.getString(2));
					nid.setUnit(cursor.getString(3));
					String dv = cursor.getString(4);
					if (dv == null || dv.trim().length() == 0) {
						dv = "-";
					}
					nid.setNote(dv);
					units.add(nid);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return units;
	}

	/**
	 * Inserts the yoga item with its type link when no row has that name, otherwise updates its
	 * description and URL; the update path adds no new type link.
	 */
	public void updateTip(YogaItem entry) {
		if (findYogaByName(entry.getName()) == null) {
			insertYoga(entry);
		} else {
			updateYoga(entry);
		}
	}

	/**
	 * Active filter items of a table in configured order, with recipe_count fixed at 0;
	 * buildOrderQuery uses it with eating_time to tell eating times from courses.
	 */
	public ArrayList loadItemsNamed(String entityName) {
		ArrayList items = new ArrayList();
		Cursor c = null;

		try {
			String sql = "select [" + entityName + "_id], " + entityName + "_name, 0 as recipe_count, filter_image from "
					+ entityName + " where status = 1 and filter_status = 1 order by [order]";

			c = rawQuery(sql);

			if (c != null) {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					items.add(new Appliance(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3)));
					c.moveToNext();
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return items;
	}

	/**
	 * Formats each known nutrition column with two decimals in English format, so '3.1' becomes
	 * '3.10', and keeps only non-zero values; blank or non-numeric values become '0.00' and are
	 * dropped. The cursor comes from getNutritionCursor with the given id.
	 */
	public List loadNutritionValuesForUnits(int aRecipeId) {
		List unitValueList = new ArrayList();
		Cursor c = getNutritionCursor(aRecipeId);
		if (c == null) {
			return unitValueList;
		}
		c.moveToFirst();
		ArrayList<Metric> aList = loadNutritionUnits();

		for (int i = 0; i < c.getColumnCount() && c.getCount() > 0; i++) {
			String aCol = c.getColumnName(i);
			Metric mn = null;
			for (Metric aOptio : aList) {
				if (aOptio.getSource().equalsIgnoreCase(aCol)) {
					mn = aOptio;
					break;
				}
			}
			if (mn != null && mn.getLabel() != null) {
				String nutritionValue;
				try {
					if (c.getString(i) != null && !c.getString(i).equalsIgnoreCase("")) {
						nutritionValue = String.format(Locale.ENGLISH, "%.2f", Float.valueOf(Float.parseFloat(c.getString(i))));
					} else {
						nutritionValue = "0.00";
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					nutritionValue = "0.00";
				}
				mn.setValue(nutritionValue);

				if (nutritionValue != null && !nutritionValue.equalsIgnoreCase("0.00")) {
					unitValueList.add(mn);
				}
			}
		}

		return unitValueList;
	}

	/**
	 * Stores which of dairy, nuts and seafood are selected, recognising each by id 8, 52 or 6 or
	 * by its localised name; unselected flags are written as false, so the stored flags always
	 * reflect the latest selection.
	 */
	public void updateAllergyPrefs(ArrayList<FilterSelection> fSelectedAllergies) {
		boolean dairy = false, nuts = false, seafood = false;

		if (fSelectedAllergies != null && fSelectedAllergies.size() > 0) {
			for (FilterSelection item : fSelectedAllergies) {
				System.out.println("updateAllergyPref- id:" + item.getId() + " :" + item.getName());
				if (item.getId() == 8 || item.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_dairy))) {
					dairy = true;
				}
				if (item.getId() == 52 || item.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_nuts))) {
					nuts = true;
				}
				if (item.getId() == 6 || item.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_seafood))) {
					seafood = true;
				}
			}
		}

		prefs.edit()
				.putBoolean("user_allergy_dairy", dairy)
				.putBoolean("user_allergy_nut", nuts)
				.putBoolean("user_allergy_seafood", seafood)
				.apply();
	}

	/**
	 * Unlike loadItemsList, includes inactive rows and sets an empty image.
	 */
	public ArrayList loadAllItems(String entityName) {
		ArrayList items = new ArrayList();

		Cursor cursor = null;
		try {
			cursor = rawQuery("select [" + entityName + "_id], " + entityName + "_name  from " + entityName);
			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					items.add(new Appliance(cursor.getInt(0), cursor.getString(1), 0, ""));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return items;
	}

	/**
	 * Scales each non-zero nutrition value by calorieBack / (rating × 100) and formats it with two
	 * decimals; value 200 with calorieBack 150 and rating 1 gives 300.00. Zero, null or blank
	 * values stay '0.0' and are still listed. troubleShoot reads only the base ingredient's
	 * calories column instead of the full nutrition row.
	 */
	public List loadScaledNutrition(int id, float calorieBack, int rating, boolean troubleShoot) {
		List unitValueList = new ArrayList();
		Cursor c;
		if (troubleShoot) {
			c = getBaseIngCalories(id);
		} else {
			c = getNutritionCursor(id);
		}
		if (c == null) {
			return unitValueList;
		}
		c.moveToFirst();
		ArrayList<Metric> aList = loadNutritionUnits();

		for (int i = 0; i < c.getColumnCount() && c.getCount() > 0; i++) {
			String aCol = c.getColumnName(i);
			Metric mn = null;
			for (Metric aOptio : aList) {
				if (aOptio.getSource().equalsIgnoreCase(aCol)) {
					mn = aOptio;
					break;
				}
			}
			if (mn != null && mn.getLabel() != null) {
				String nutritionValue = "0.0";
				if (c.getString(i) != null && !c.getString(i).trim().equalsIgnoreCase("")
						&& !c.getString(i).trim().equalsIgnoreCase("0")) {
					try {
						nutritionValue = String.format(Locale.ENGLISH, "%.2f",
								Float.valueOf(Float.parseFloat(c.getString(i)) * calorieBack / (rating * 100)));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				mn.setValue(nutritionValue);
				unitValueList.add(mn);
			}
		}
		return unitValueList;
	}

	/**
	 * For every table in KetoCategories.categories and each active item in it, counts recipes per
	 * keto phase among recipes whose column contains the item's name and that pass the
	 * food-preference clause, then writes the three counts to the item's row; one count query runs
	 * per item.
	 */
	public void updateKetoCounts() {
		for (String tableName : KetoCategories.categories) {
			ArrayList<Appliance> items = loadItemsWithRecipeCount(tableName);
			for (Appliance item : items) {
				KetoPhaseCounts counts = loadKetoCounts(true, tableName, item.getName());
				if (counts != null) {
					updateKetoCount(tableName, item.getName(), counts);
				}
			}
		}
	}

	/**
	 * Lists active rows of a table with their stored recipe_count and image, in table order.
	 */
	public ArrayList loadItemsWithRecipeCount(String entityName) {
		ArrayList items = new ArrayList();
		Cursor c = null;

		try {
			c = rawQuery("select [" + entityName + "_id], " + entityName + "_name, recipe_count, image from "
					+ entityName + " where status = 1 ");

			if (c != null && c.moveToFirst()) {
				do {
					items.add(new Appliance(c.getInt(0), c.getString(1), c.getInt(2), c.getString(3)));
				} while (c.moveToNext());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}

		return items;
	}

	/**
	 * Returns an open cursor holding only the calories column of one base ingredient; the caller
	 * closes it, and null is returned on failure.
	 */
	public Cursor getBaseIngCalories(int aBaseIngId) {
		Cursor c;
		try {
			c = rawQuery("select [calories] from base_ingredient_nutritional_value  where base_ing_id='" + aBaseIngId + "'");
		} catch (Exception ex) {
			ex.printStackTrace();
			c = null;
		}
		return c;
	}

	/**
	 * First every tracked food_type and type_of_diet row gets its original status back through
	 * syncStatusPref. Then dairy (8) and cheese (42) are disabled for a dairy allergy, a hidden
	 * dairy filter or the vegan preference; nuts (52) for a nut allergy or hidden nut filter;
	 * seafood (food_type 6 and diet 21) for a seafood allergy or hidden seafood filter.
	 */
	public void updateAllergyFilters(ArrayList<FilterSelection> fSelectedAllergies) {
		boolean dairy = false, nuts = false, seafood = false;

		if (fSelectedAllergies != null && fSelectedAllergies.size() > 0) {
			for (FilterSelection item : fSelectedAllergies) {
				System.out.println("updateAllergyPref- id:" + item.getId() + " :" + item.getName());
				if (item.getId() == 8 || item.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_dairy))) {
					dairy = true;
				}
				if (item.getId() == 52 || item.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_nuts))) {
					nuts = true;
				}
				if (item.getId() == 6 || item.getName().equalsIgnoreCase(context.getString(R.string.filter_allergies_seafood))) {
					seafood = true;
				}
			}
		}

		// remember the original status the first time, restore it afterwards
		syncStatusPref("food_type", 8, "sp_org_food_type_dairy");
		syncStatusPref("food_type", 42, "sp_org_food_type_cheese");
		syncStatusPref("food_type", 52, "sp_org_food_type_nuts");
		syncStatusPref("food_type", 6, "sp_org_food_type_seafood");
		syncStatusPref("type_of_diet", 21, "sp_org_type_of_diet_seafood");

		String org_food_pref = GlobalApplication.getUserPrefFood(prefs);

		if (dairy || !context.getResources().getBoolean(R.bool.showDairyFilter)
				|| org_food_pref.equalsIgnoreCase("foodPrefVegan")) {
			ArrayList allergy = new ArrayList();
			allergy.add(Integer.valueOf(8));
			allergy.add(Integer.valueOf(42));
			setStatusIn("food_type", true, allergy);
		}

		if (nuts || !context.getResources().getBoolean(R.bool.showNutFilter)) {
			ArrayList allergy = new ArrayList();
			allergy.add(Integer.valueOf(52));
			setStatusIn("food_type", true, allergy);
		}

		if (seafood || !context.getResources().getBoolean(R.bool.showSeafoodFilter)) {
			ArrayList foodType = new ArrayList();
			foodType.add(Integer.valueOf(6));
			setStatusIn("food_type", true, foodType);

			ArrayList dietType = new ArrayList();
			dietType.add(Integer.valueOf(21));
			setStatusIn("type_of_diet", true, dietType);
		}
	}

	/**
	 * Lists active ethnicities shown as filters, in configured order, with image, filter status
	 * and group.
	 */
	public ArrayList loadEthnicities() {
		ArrayList items = new ArrayList();

		Cursor cursor = null;
		try {
			String myQuery = "select [ethnicity_id], ethnicity_name, image, filter_status, ethnicity_group from ethnicity"
					+ " where status = 1 and filter_status = 1 ";

			cursor = rawQuery(myQuery + " order by [order] ");

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					items.add(new Appliance(cursor.getInt(0), cursor.getString(1),
							cursor.getString(2), cursor.getInt(3), cursor.getString(4)));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return items;
	}

	/**
	 * Returns an open cursor over one base_ingredient_nutritional_value row with named nutrition
	 * columns; the caller closes it, and null is returned on failure.
	 */
	public Cursor getNutritionCursor(int aBaseIngId) {
		Cursor c;
		try {
			c = rawQuery("select  [calories], [carbohydrate_g], [fiber_g], [sugars_g], [starch_g], [saturated_fat_g], [fat_g], [monounsaturated_fat], [polyunsaturated_fat], [protein_g], "
					+ "[vitamin_A_mcg], [vitamin_C_mg], [vitamin_D_iu], [vitamin_E_mg], [vitamin_K_mcg], [alanine_g], [vitamin_B1], [riboflavin_mg], [niacin_mg], [vitamin_B6_mg], "
					+ "[folate_mcg], [vitamin_B12_mcg], [vitamin_D2_D3_mcg], [pantothenic_acid_mg], [choline_mg], [betaine_mg], [calcium_mg], [iron_mg], [magnesium_mg], [phosphorus_mg], "
					+ "[potassium_mg], [sodium_mg], [zinc_mg], [copper_mg], [manganese_mg], [selenium_mcg], [fluoride_mcg], [carotene_alpha_mcg], [carotene_beta_mcg], [cryptoxanthin_beta_mcg], "
					+ "[folic_acid_mcg], [lutein_zeaxanthin_mcg], [lycopene_mcg], [retinol_mcg], [tocopherol_beta_mg], [tocopherol_delta_mg], [tocopherol_gamma_mg], [arginine_g], [aspartic_acid_g], [cystine_g], "
					+ "[glutamic_acid_g], [glycine_g], [histidine_g], [isoleucine_g], [leucine_g], [lysine_g], [methionine_g], [phenylalanine_g], [proline_g], [serine_g], "
					+ "[threonine_g], [tryptophan_g], [tyrosine_g], [valine_g], [fructose_g], [galactose_g], [glucose_dextrose_g], [lactose_g], [maltose_g], [sucrose_g], "
					+ "[saturated_fatty_acids_g], [butanoic_acid_g], [decanoic_acid_g], [docosanoic_acid_g], [pentadecanoic_acid_g], [dodecanoic_acid_g], [eicosanoic_acid_g], [heptadecanoic_acid_g], [hexadecanoic_acid_g], [hexanoic_acid_g], "
					+ "[octadecanoic_acid_g], [octanoic_acid_g], [tetracosanoic_acid_g], [tetradecanoic_acid_g], [docosenoic_acid_g], [eicosenoic_acid_g], [heptadecenoic_acid_g], [hexadecenoic_acid_g], [octadecenoic_acid_g], [pentadecenoic_acid_g], "
					+ "[tetradecenoic_acid_g], [cisciseicosadienoicn6_acid_g], [docosahexaenoicn_acid_g], [docosapentaenoicn_acid_g], [eicosadienoic_acid_g], [eicosapentaenoicn_acid_g], [eicosatetraenoic_acid_g], [octadecadienoic_acid_g], [octadecatetraenoic_acid_g], [octadecatrienoic_acid_g], "
					+ "[cholesterol_mg], [caffeine_mg], [water_g], [phytosterols_mg], [alcoholethyl_g], [ash_g], [dihydrophylloquinone_mcg], [theobromine_mg] from base_ingredient_nutritional_value where base_ing_id = "
					+ aBaseIngId);
		} catch (Exception ex) {
			ex.printStackTrace();
			c = null;
		}
		return c;
	}

	/**
	 * Sets status 0 when disabled is true and 1 otherwise, for all listed ids in one UPDATE;
	 * food_type with [8, 42] updates rows where [food_type_id] in (8,42). A null or empty list
	 * changes nothing.
	 */
	public void setStatusIn(String tableName, boolean disabled, ArrayList ids) {
		ContentValues cv = new ContentValues();
		cv.put("status", Integer.valueOf(!disabled ? 1 : 0));

		if (ids != null) {
			try {
				if (ids.size() > 0) {
					StringBuilder usedIDs = new StringBuilder();
					for (int i = 0; i < ids.size(); i++) {
						if (i > 0) {
							usedIDs.append(",");
						}
						usedIDs.append(ids.get(i));
					}
					updateRows(tableName, cv, " [" + tableName + "_id] in (" + usedIDs.toString() + ")");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads every active festival with its recipe counts per food preference, names and images
	 * into Article objects, passing 0 for both times.
	 */
	public ArrayList loadFestivals() {
		ArrayList arrayList = new ArrayList();

		Cursor cursor = null;
		try {
			recipeCountColumn();
			String query = "select [festival_id], filter_status, [order],  recipe_count, recipe_count_veg, recipe_count_vegan, recipe_count_non_veg,"
					+ "festival_name, festival_type, impact,  image, filter_image  from festival where status = 1 ";

			cursor = rawQuery(query);

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					arrayList.add(new Article(cursor.getInt(0),
							cursor.getInt(1),
							cursor.getInt(2),
							cursor.getInt(3),
							cursor.getInt(4),
							cursor.getInt(5),
							cursor.getInt(6),
							cursor.getString(7),
							cursor.getString(8),
							cursor.getString(9),
							cursor.getString(10),
							cursor.getString(11), 0L, 0L));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return arrayList;
	}

	public ArrayList loadUnitNamesAndTranslations() {
		ArrayList units = new ArrayList();
		Cursor c = null;

		try {
			c = rawQuery("select unit,translation from nutrition_unit group by unit");

			c.moveToFirst();
			while (!c.isAfterLast()) {
				units.add(new UnitItem(c.getString(0), c.getString(1)));
				c.moveToNext();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
		}
		return units;
	}

	/**
	 * Stores this year's start and end time of one festival.
	 */
	public void updateFestivalTime(int festivalId, long startTime, long endTime) {
		ContentValues values = new ContentValues();
		values.put("startTime", startTime);
		values.put("endTime", endTime);
		try {
			database.update("festival", values, "festival_id = ?", new String[]{String.valueOf(festivalId)});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the status of one row keyed by <table>_id; syncStatusPref uses it to restore a stored
	 * value.
	 */
	public void setStatus(String tableName, int id, int value) {
		ContentValues cv = new ContentValues();
		cv.put("status", Integer.valueOf(value));

		try {
			updateRows(tableName, cv, " [" + tableName + "_id] = " + id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Turns each method_desc row into a PreparationStep built from its second column.
	 */
	public List loadMethodDescs() {
		List descList = new ArrayList();
		Cursor c = rawQuery("select * from method_desc");

		if (c != null) {
			try {
				c.moveToFirst();
				while (!c.isAfterLast()) {
					descList.add(new PreparationStep(c.getString(1), null));
					c.moveToNext();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		return descList;
	}

	/**
	 * Returns a Snapshot of recipe id and URL from the last matching row, or null when the recipe
	 * has no video.
	 */
	public Snapshot getVideo(int recipeId) {
		Snapshot v = null;

		try {
			String query = "select recipe_id, youtube_url from recipe_preparation_video where recipe_id = " + recipeId;

			Cursor cursor = rawQuery(query);

			if (cursor != null) {
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					v = new Snapshot(cursor.getInt(0), cursor.getString(1), "");
					cursor.moveToNext();
				}

				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return v;
	}

	/**
	 * Writes the three phase counts to the row whose name equals the given name; LIKE without
	 * wildcards makes this a comparison that ignores ASCII case.
	 */
	public void updateKetoCount(String table, String name, KetoPhaseCounts counts) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("keto_phase_1_count", Integer.valueOf(counts.getPhase1Count()));
			cv.put("keto_phase_2_count", Integer.valueOf(counts.getPhase2Count()));
			cv.put("keto_phase_3_count", Integer.valueOf(counts.getPhase3Count()));

			updateRows(table, cv, table + "_name like '" + name.replaceAll("'", "''") + "'");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
