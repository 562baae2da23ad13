/*
 * Turns a layout key and an inflated root view into the matching ViewDataBinding subclass for the
 * androidx data binding library. The static block fills LAYOUT_IDS so that each of 78 layout keys
 * maps to a case number from 1 to 78. getDataBinder looks the number up, requires the root view to
 * carry a tag, and passes numbers 1 to 50 to bindFirstGroup and 51 to 78 to bindSecondGroup. Each
 * case compares the tag with one exact string and then either constructs its binding from the
 * component and view or throws. Unknown keys give null, and collectDependencies supplies one more
 * mapper to consult.
 */
package cc.seltavik.com.chefchili;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ma.cc.soups.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.ActivityAppliancesListBinding;
import app.binding.ActivityBmiCalculatorBinding;
import app.binding.ActivityChannelBinding2;
import app.binding.ActivityDetailBindingImpl;
import app.binding.ActivityItemBinding;
import app.binding.ActivityPreferencesBinding;
import app.binding.AddRecipeBindingImpl;
import app.binding.AboutYouBinding;
import app.binding.AlertDialogBinding;
import app.binding.ArticleListBindingImpl;
import app.binding.ArticleListBindingImpl2;
import app.binding.BenefitsListBinding;
import app.binding.BicyclingActivityBinding;
import app.binding.CaloriesActivityBinding;
import app.binding.CategoryTileBinding;
import app.binding.ChannelEditBindingImpl;
import app.binding.ChannelProfileBinding2;
import app.binding.ChannelProfileBindingImpl;
import app.binding.ContentListBinding;
import app.binding.ContributeRecipeBinding;
import app.binding.CreatePostBinding;
import app.binding.DailyRecentActivitiesBinding;
import app.binding.DashboardBinding;
import app.binding.DashboardBindingImpl;
import app.binding.DialogUnitConversionBinding;
import app.binding.DialogUserDeleteAccountBinding;
import app.binding.DrawerPlayerBindingImpl;
import app.binding.EditChannelBinding;
import app.binding.EditDescriptionBindingImpl;
import app.binding.EditDescriptionBindingImpl2;
import app.binding.ExitDialogBinding;
import app.binding.FilterFoodBinding;
import app.binding.FitPermissionBindingImpl;
import app.binding.HomeBinding;
import app.binding.HtmlOpenerLayoutBinding;
import app.binding.ImageDisplayBinding;
import app.binding.IngredientItemBindingImpl;
import app.binding.IngredientSearchBindingImpl;
import app.binding.LinkAccountBindingImpl;
import app.binding.LoginBindingImpl;
import app.binding.NutritionItemBinding;
import app.binding.NutritionItemBindingImpl;
import app.binding.OneItemArticleDescriptionBinding;
import app.binding.OneItemCoursesBinding;
import app.binding.OnboardingFilterBindingImpl;
import app.binding.PaceTrackerBindingImpl;
import app.binding.PhotoVideoBinding;
import app.binding.PlanListBindingImpl;
import app.binding.PostBinding;
import app.binding.PostBinding2;
import app.binding.PremiumAdBindingImpl;
import app.binding.PremiumBinding;
import app.binding.ProgressBinding;
import app.binding.ProgressRecyclerBindingImpl;
import app.binding.PromoBindingImpl;
import app.binding.RecentActivitiesBinding;
import app.binding.RecipeDetailBinding2;
import app.binding.RecipeDetailBinding3;
import app.binding.RecipeDetailBinding4;
import app.binding.RecipeItemBindingImpl;
import app.binding.RecipeItemBindingImpl2;
import app.binding.RecipeSearchBindingImpl;
import app.binding.RecyclerAdBinding;
import app.binding.ReviewRateBinding;
import app.binding.SearchBindingImpl;
import app.binding.SearchLayoutBinding;
import app.binding.SettingsBinding;
import app.binding.ShoppingListBinding;
import app.binding.ShoppingListBinding2;
import app.binding.SignInBindingImpl;
import app.binding.SimpleRelativeBinding;
import app.binding.SortingDrawerBinding;
import app.binding.SyncProgressBindingImpl;
import app.binding.TurboSearchBinding;
import app.binding.TypeTileBinding;
import app.binding.VideoViewBindingImpl;
import app.binding.YogaActivityBinding;
import app.binding.YoutubePlayerBinding;

/**
 * Instances hold no fields of their own. Every lookup reads the static LAYOUT_IDS table, which is
 * filled once during class initialisation and is not written anywhere else in this class, so all
 * instances behave identically.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps a layoutId key to a case number from 1 to 78. SparseIntArray.get returns 0 for a key
     * that was never put, and getDataBinder treats 0 or below as not handled here, so case numbers
     * must stay positive. Adding a layout takes a new put in the static block and a new case with
     * the same number in the group method that the number falls into.
     */
    private static final SparseIntArray LAYOUT_IDS;
    /**
     * Builds the binding for case numbers 1 through 50. Each test calls equals on the string
     * literal, so a tag that is not an equal String fails the test and throws
     * IllegalArgumentException rather than a NullPointerException. getDataBinder already rejects a
     * null tag before calling here. Any number without a case reaches default and returns null.
     */
    private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view, int layoutId, Object tag) {
        // The switch runs on the case number taken from LAYOUT_IDS, not on the layoutId key, so
        // every case label here must match the number given to that layout in the static block.
        switch (layoutId) {
            case 1:
                // Case 1 succeeds only when the tag is exactly layout/activity_add_channel_post_0.
                // A tag naming any other layout, even one this mapper knows, throws. So a view
                // inflated from one layout but passed with another layout's key is stopped here
                // instead of producing a binding.
                if ("layout/activity_add_channel_post_0".equals(tag)) {
                    return new CreatePostBinding(component, view);
                }
                // The message appends the received tag through string concatenation, which uses
                // the tag's toString, so the exception shows what tag the view actually carried.
                throw new IllegalArgumentException("The tag for activity_add_channel_post is invalid. Received: " + tag);
            case 2:
                if ("layout/activity_applances_list_0".equals(tag)) {
                    // Each successful case creates a new binding object with the component and
                    // view exactly as getDataBinder received them.
                    return new ActivityAppliancesListBinding(component, view);
                }
                // A mismatched tag always throws rather than falling to default. Within this
                // method a wrong tag for a known number is an error, while only a number with no
                // case quietly yields null.
                throw new IllegalArgumentException("The tag for activity_applances_list is invalid. Received: " + tag);
            case 3:
                if ("layout/activity_article_description_0".equals(tag)) {
                    // The built class does not always follow the layout name: the
                    // activity_article_description tag yields a RecyclerAdBinding. When changing a
                    // screen, find its binding class through this case, not through a
                    // similar-sounding name.
                    return new RecyclerAdBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_article_description is invalid. Received: " + tag);
            case 4:
                if ("layout/activity_article_list_0".equals(tag)) {
                    // Cases 4 and 6 build two different classes, ArticleListBindingImpl and
                    // ArticleListBindingImpl2, each tied to its own tag. Exchanging them would
                    // give each layout the other's binding class.
                    return new ArticleListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_article_list is invalid. Received: " + tag);
            case 5:
                if ("layout/activity_article_recipe_detail_0".equals(tag)) {
                    // RecipeDetailBinding2 here, RecipeDetailBinding4 for case 24 and
                    // RecipeDetailBinding3 for case 59 are separate classes with separate tags,
                    // and their numeric suffixes do not follow case order.
                    return new RecipeDetailBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_article_recipe_detail is invalid. Received: " + tag);
            case 6:
                if ("layout/activity_article_recipes_list_0".equals(tag)) {
                    return new ArticleListBindingImpl2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_article_recipes_list is invalid. Received: " + tag);
            case 7:
                if ("layout/activity_benefits_0".equals(tag)) {
                    return new BenefitsListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_benefits is invalid. Received: " + tag);
            case 8:
                if ("layout/activity_bmi_calculator_0".equals(tag)) {
                    return new ActivityBmiCalculatorBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_bmi_calculator is invalid. Received: " + tag);
            case 9:
                if ("layout/activity_channel_0".equals(tag)) {
                    return new ActivityChannelBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_channel is invalid. Received: " + tag);
            case 10:
                if ("layout/activity_channel_description_0".equals(tag)) {
                    // Case 10 builds EditDescriptionBindingImpl2 for activity_channel_description,
                    // while case 27 builds EditDescriptionBindingImpl for
                    // activity_see_description. The two class names differ only by the trailing 2.
                    return new EditDescriptionBindingImpl2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_channel_description is invalid. Received: " + tag);
            case 11:
                if ("layout/activity_create_channel_0".equals(tag)) {
                    // Case 11 builds ChannelProfileBinding2 for activity_create_channel, and case
                    // 20 builds ChannelProfileBindingImpl for activity_other_users_channel. The
                    // names are similar, but the layouts and tags are distinct.
                    return new ChannelProfileBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_create_channel is invalid. Received: " + tag);
            case 12:
                if ("layout/activity_edit_channel_post_0".equals(tag)) {
                    return new PostBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_edit_channel_post is invalid. Received: " + tag);
            case 13:
                if ("layout/activity_edit_channel_profile_0".equals(tag)) {
                    return new EditChannelBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_edit_channel_profile is invalid. Received: " + tag);
            case 14:
                if ("layout/activity_filter_layout_0".equals(tag)) {
                    // The activity_filter_layout tag yields IngredientSearchBindingImpl, another
                    // case where the class name gives no hint of the layout it serves.
                    return new IngredientSearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_filter_layout is invalid. Received: " + tag);
            case 15:
                if ("layout/activity_fullscreen_view_0".equals(tag)) {
                    return new ImageDisplayBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_fullscreen_view is invalid. Received: " + tag);
            case 16:
                if ("layout/activity_home_filter_allergy_cuisine_0".equals(tag)) {
                    return new FilterFoodBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_home_filter_allergy_cuisine is invalid. Received: " + tag);
            case 17:
                if ("layout/activity_home_filter_course_diet_0".equals(tag)) {
                    return new OnboardingFilterBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_home_filter_course_diet is invalid. Received: " + tag);
            case 18:
                if ("layout/activity_home_login_0".equals(tag)) {
                    // Case 18 pairs activity_home_login with LoginBindingImpl. As in every case,
                    // only the tag decides success; the view's type or contents are not inspected
                    // here.
                    return new LoginBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_home_login is invalid. Received: " + tag);
            case 19:
                if ("layout/activity_language_loader_0".equals(tag)) {
                    // The activity_language_loader tag builds ProgressRecyclerBindingImpl, not a
                    // class named after the loader.
                    return new ProgressRecyclerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_language_loader is invalid. Received: " + tag);
            case 20:
                if ("layout/activity_other_users_channel_0".equals(tag)) {
                    return new ChannelProfileBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_other_users_channel is invalid. Received: " + tag);
            case 21:
                if ("layout/activity_posts_comments_0".equals(tag)) {
                    // Case 21 builds PostBinding for activity_posts_comments, whereas case 12
                    // builds PostBinding2 for activity_edit_channel_post.
                    return new PostBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_posts_comments is invalid. Received: " + tag);
            case 22:
                if ("layout/activity_preferences_0".equals(tag)) {
                    return new ActivityPreferencesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_preferences is invalid. Received: " + tag);
            case 23:
                if ("layout/activity_premium_0".equals(tag)) {
                    return new PremiumAdBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_premium is invalid. Received: " + tag);
            case 24:
                if ("layout/activity_recipe_detail_0".equals(tag)) {
                    return new RecipeDetailBinding4(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recipe_detail is invalid. Received: " + tag);
            case 25:
                if ("layout/activity_recipe_photo_video_0".equals(tag)) {
                    return new PhotoVideoBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recipe_photo_video is invalid. Received: " + tag);
            case 26:
                if ("layout/activity_recipe_reviews_0".equals(tag)) {
                    return new ReviewRateBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_recipe_reviews is invalid. Received: " + tag);
            case 27:
                if ("layout/activity_see_description_0".equals(tag)) {
                    return new EditDescriptionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_see_description is invalid. Received: " + tag);
            case 28:
                if ("layout/activity_shopping_0".equals(tag)) {
                    return new ShoppingListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_shopping is invalid. Received: " + tag);
            case 29:
                if ("layout/activity_splash_0".equals(tag)) {
                    // The activity_splash tag maps to ProgressBinding. Because each case uses new,
                    // two views of this layout passed in two calls get two separate binding
                    // objects.
                    return new ProgressBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
            case 30:
                if ("layout/activity_temp_distance_tracking_0".equals(tag)) {
                    return new PaceTrackerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_temp_distance_tracking is invalid. Received: " + tag);
            case 31:
                if ("layout/activity_user_reviews_0".equals(tag)) {
                    // Case 31 pairs activity_user_reviews with SyncProgressBindingImpl. The tag,
                    // not the class name, decides which view is accepted.
                    return new SyncProgressBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for activity_user_reviews is invalid. Received: " + tag);
            case 32:
                if ("layout/article_cardview_0".equals(tag)) {
                    // Cases 32 and 33 build RecipeItemBindingImpl and RecipeItemBindingImpl2 for
                    // article_cardview and article_recipe_cardview respectively.
                    return new RecipeItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for article_cardview is invalid. Received: " + tag);
            case 33:
                if ("layout/article_recipe_cardview_0".equals(tag)) {
                    return new RecipeItemBindingImpl2(component, view);
                }
                throw new IllegalArgumentException("The tag for article_recipe_cardview is invalid. Received: " + tag);
            case 34:
                if ("layout/calories_activity_0".equals(tag)) {
                    return new CaloriesActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for calories_activity is invalid. Received: " + tag);
            case 35:
                if ("layout/contribute_recipe_0".equals(tag)) {
                    return new ContributeRecipeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for contribute_recipe is invalid. Received: " + tag);
            case 36:
                if ("layout/cook_with_layout_0".equals(tag)) {
                    return new RecipeSearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for cook_with_layout is invalid. Received: " + tag);
            case 37:
                if ("layout/courses_list_layout_0".equals(tag)) {
                    return new ContentListBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for courses_list_layout is invalid. Received: " + tag);
            case 38:
                if ("layout/daily_activities_0".equals(tag)) {
                    return new RecentActivitiesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for daily_activities is invalid. Received: " + tag);
            case 39:
                if ("layout/daily_perform_activity_0".equals(tag)) {
                    return new BicyclingActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for daily_perform_activity is invalid. Received: " + tag);
            case 40:
                if ("layout/daily_perform_result_0".equals(tag)) {
                    return new ActivityDetailBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for daily_perform_result is invalid. Received: " + tag);
            case 41:
                if ("layout/daily_recent_activities_0".equals(tag)) {
                    return new DailyRecentActivitiesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for daily_recent_activities is invalid. Received: " + tag);
            case 42:
                if ("layout/dialog_app_exit_0".equals(tag)) {
                    // Case 42 builds ExitDialogBinding for dialog_app_exit. The dialog cases from
                    // 42 to 49 follow the same tag-then-construct pattern as the activity cases.
                    return new ExitDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_app_exit is invalid. Received: " + tag);
            case 43:
                if ("layout/dialog_channel_description_0".equals(tag)) {
                    return new ChannelEditBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_channel_description is invalid. Received: " + tag);
            case 44:
                if ("layout/dialog_firebase_add_detail_0".equals(tag)) {
                    return new LinkAccountBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_firebase_add_detail is invalid. Received: " + tag);
            case 45:
                if ("layout/dialog_firebase_link_account_0".equals(tag)) {
                    return new SignInBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_firebase_link_account is invalid. Received: " + tag);
            case 46:
                if ("layout/dialog_google_fit_permission_0".equals(tag)) {
                    return new FitPermissionBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_google_fit_permission is invalid. Received: " + tag);
            case 47:
                if ("layout/dialog_unit_conversion_0".equals(tag)) {
                    return new DialogUnitConversionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_unit_conversion is invalid. Received: " + tag);
            case 48:
                if ("layout/dialog_user_delete_account_0".equals(tag)) {
                    return new DialogUserDeleteAccountBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_user_delete_account is invalid. Received: " + tag);
            case 49:
                if ("layout/dialog_video_player_0".equals(tag)) {
                    return new VideoViewBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for dialog_video_player is invalid. Received: " + tag);
            // Case 50 is the highest number this method handles. LAYOUT_IDS gives it to
            // fragment_shopping_ingredient, and (50 - 1) / 50 = 0 in getDataBinder routes it here.
            case 50:
                if ("layout/fragment_shopping_ingredient_0".equals(tag)) {
                    return new ShoppingListBinding2(component, view);
                }
                throw new IllegalArgumentException("The tag for fragment_shopping_ingredient is invalid. Received: " + tag);
            // Only reachable when called with a number that has no case above. getDataBinder sends
            // only numbers whose (id - 1) / 50 is 0, which are 1 to 50, and all of those have
            // cases.
            default:
                return null;
        }
    }

    /**
     * Same pattern as bindFirstGroup, for case numbers 51 to 78. Its range is fixed by the group
     * arithmetic in getDataBinder. A new layout numbered 79 would belong here and the group stays
     * 1 up to 100, since (100 - 1) / 50 = 1 but (101 - 1) / 50 = 2.
     */
    private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view, int layoutId, Object tag) {
        switch (layoutId) {
            // Case 51 opens this group. getDataBinder never sends 51 to bindFirstGroup, so a case
            // for it there would never run.
            case 51:
                if ("layout/home_about_you_activity_0".equals(tag)) {
                    return new AboutYouBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_about_you_activity is invalid. Received: " + tag);
            case 52:
                if ("layout/home_activity_google_fit_0".equals(tag)) {
                    // Case 52 builds DashboardBinding, while case 70 builds DashboardBindingImpl
                    // for steps_activity. They are different classes chosen by different tags.
                    return new DashboardBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_activity_google_fit is invalid. Received: " + tag);
            case 53:
                if ("layout/home_activity_new_0".equals(tag)) {
                    // The home_activity_new tag yields HomeBinding.
                    return new HomeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for home_activity_new is invalid. Received: " + tag);
            case 54:
                if ("layout/html_opener_layout_0".equals(tag)) {
                    return new HtmlOpenerLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for html_opener_layout is invalid. Received: " + tag);
            case 55:
                if ("layout/item_daily_activity_0".equals(tag)) {
                    return new ActivityItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for item_daily_activity is invalid. Received: " + tag);
            case 56:
                if ("layout/lumen_promo_0".equals(tag)) {
                    return new PromoBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for lumen_promo is invalid. Received: " + tag);
            case 57:
                if ("layout/menu_plan_list_layout_0".equals(tag)) {
                    return new PlanListBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for menu_plan_list_layout is invalid. Received: " + tag);
            case 58:
                if ("layout/menu_planner_layout_0".equals(tag)) {
                    return new AddRecipeBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for menu_planner_layout is invalid. Received: " + tag);
            case 59:
                if ("layout/nutrition_footer_layout_0".equals(tag)) {
                    return new RecipeDetailBinding3(component, view);
                }
                throw new IllegalArgumentException("The tag for nutrition_footer_layout is invalid. Received: " + tag);
            case 60:
                if ("layout/one_item_article_description_0".equals(tag)) {
                    return new OneItemArticleDescriptionBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for one_item_article_description is invalid. Received: " + tag);
            case 61:
                if ("layout/one_item_courses_0".equals(tag)) {
                    return new OneItemCoursesBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for one_item_courses is invalid. Received: " + tag);
            case 62:
                if ("layout/one_item_ingredient_recipe_detail_0".equals(tag)) {
                    return new IngredientItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for one_item_ingredient_recipe_detail is invalid. Received: " + tag);
            case 63:
                if ("layout/one_item_recipe_details_tag_0".equals(tag)) {
                    return new CategoryTileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for one_item_recipe_details_tag is invalid. Received: " + tag);
            case 64:
                if ("layout/other_nutrition_cardview_0".equals(tag)) {
                    // Case 64 builds NutritionItemBinding, while case 71 builds
                    // NutritionItemBindingImpl for sub_recipe_cardview.
                    return new NutritionItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for other_nutrition_cardview is invalid. Received: " + tag);
            case 65:
                if ("layout/recipe_list_0".equals(tag)) {
                    // The recipe_list tag yields SortingDrawerBinding.
                    return new SortingDrawerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for recipe_list is invalid. Received: " + tag);
            case 66:
                if ("layout/restart_download_dialog_0".equals(tag)) {
                    // restart_download_dialog maps to AlertDialogBinding. As elsewhere, a tag from
                    // another dialog layout throws below.
                    return new AlertDialogBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for restart_download_dialog is invalid. Received: " + tag);
            case 67:
                if ("layout/search_layout_0".equals(tag)) {
                    return new SearchLayoutBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for search_layout is invalid. Received: " + tag);
            case 68:
                if ("layout/settings_layout_0".equals(tag)) {
                    return new SettingsBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for settings_layout is invalid. Received: " + tag);
            case 69:
                if ("layout/simple_search_0".equals(tag)) {
                    // Case 69 builds SearchBindingImpl for simple_search. Case 67 builds
                    // SearchLayoutBinding for search_layout, and case 73 builds
                    // TurboSearchBinding.
                    return new SearchBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for simple_search is invalid. Received: " + tag);
            case 70:
                if ("layout/steps_activity_0".equals(tag)) {
                    return new DashboardBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for steps_activity is invalid. Received: " + tag);
            case 71:
                if ("layout/sub_recipe_cardview_0".equals(tag)) {
                    return new NutritionItemBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for sub_recipe_cardview is invalid. Received: " + tag);
            case 72:
                if ("layout/tips_layout_0".equals(tag)) {
                    return new PremiumBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for tips_layout is invalid. Received: " + tag);
            case 73:
                if ("layout/turbo_search_0".equals(tag)) {
                    return new TurboSearchBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for turbo_search is invalid. Received: " + tag);
            case 74:
                if ("layout/yoga_activity_0".equals(tag)) {
                    // Case 74 builds YogaActivityBinding, case 75 builds DrawerPlayerBindingImpl
                    // for yoga_detail, and case 76 builds TypeTileBinding for yoga_list_activity.
                    return new YogaActivityBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for yoga_activity is invalid. Received: " + tag);
            case 75:
                if ("layout/yoga_detail_0".equals(tag)) {
                    return new DrawerPlayerBindingImpl(component, view);
                }
                throw new IllegalArgumentException("The tag for yoga_detail is invalid. Received: " + tag);
            case 76:
                if ("layout/yoga_list_activity_0".equals(tag)) {
                    return new TypeTileBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for yoga_list_activity is invalid. Received: " + tag);
            case 77:
                if ("layout/youtube_player_0".equals(tag)) {
                    return new YoutubePlayerBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for youtube_player is invalid. Received: " + tag);
            // Case 78 is the highest number in LAYOUT_IDS and matches the initial capacity given
            // to that table in the static block.
            case 78:
                if ("layout/youtube_player_custom_0".equals(tag)) {
                    return new SimpleRelativeBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for youtube_player_custom is invalid. Received: " + tag);
            // Numbers below 51 or above 78 land here and return null. getDataBinder passes only
            // numbers from 51 to 100 into this method, and 79 to 100 have no entries.
            default:
                return null;
        }
    }

    static {
        // The capacity 78 equals the number of put calls below, so the table is allocated for
        // every entry up front. Further entries still work because SparseIntArray grows as needed.
        SparseIntArray sparseIntArray = new SparseIntArray(78);
        // The field and the local variable name the same array, so the puts that follow fill
        // LAYOUT_IDS itself.
        LAYOUT_IDS = sparseIntArray;
        // Each put pairs a layoutId key with its case number. Keys must be distinct: a second put
        // with an existing key replaces the earlier number and leaves that case unreachable. The
        // numbers run from 1 upward in the same order as the switch cases.
        sparseIntArray.put(R.layout.activity_add_channel_post, 1);
        sparseIntArray.put(R.layout.activity_applances_list, 2);
        sparseIntArray.put(R.layout.activity_article_description, 3);
        sparseIntArray.put(R.layout.activity_article_list, 4);
        sparseIntArray.put(R.layout.activity_article_recipe_detail, 5);
        sparseIntArray.put(R.layout.activity_article_recipes_list, 6);
        sparseIntArray.put(R.layout.activity_benefits, 7);
        sparseIntArray.put(R.layout.activity_bmi_calculator, 8);
        sparseIntArray.put(R.layout.activity_channel, 9);
        sparseIntArray.put(R.layout.activity_channel_description, 10);
        sparseIntArray.put(R.layout.activity_create_channel, 11);
        sparseIntArray.put(R.layout.activity_edit_channel_post, 12);
        sparseIntArray.put(R.layout.activity_edit_channel_profile, 13);
        sparseIntArray.put(R.layout.activity_filter_layout, 14);
        sparseIntArray.put(R.layout.activity_fullscreen_view, 15);
        sparseIntArray.put(R.layout.activity_home_filter_allergy_cuisine, 16);
        sparseIntArray.put(R.layout.activity_home_filter_course_diet, 17);
        sparseIntArray.put(R.layout.activity_home_login, 18);
        sparseIntArray.put(R.layout.activity_language_loader, 19);
        sparseIntArray.put(R.layout.activity_other_users_channel, 20);
        sparseIntArray.put(R.layout.activity_posts_comments, 21);
        sparseIntArray.put(R.layout.activity_preferences, 22);
        sparseIntArray.put(R.layout.activity_premium, 23);
        sparseIntArray.put(R.layout.activity_recipe_detail, 24);
        sparseIntArray.put(R.layout.activity_recipe_photo_video, 25);
        sparseIntArray.put(R.layout.activity_recipe_reviews, 26);
        sparseIntArray.put(R.layout.activity_see_description, 27);
        sparseIntArray.put(R.layout.activity_shopping, 28);
        sparseIntArray.put(R.layout.activity_splash, 29);
        sparseIntArray.put(R.layout.activity_temp_distance_tracking, 30);
        sparseIntArray.put(R.layout.activity_user_reviews, 31);
        sparseIntArray.put(R.layout.article_cardview, 32);
        sparseIntArray.put(R.layout.article_recipe_cardview, 33);
        sparseIntArray.put(R.layout.calories_activity, 34);
        sparseIntArray.put(R.layout.contribute_recipe, 35);
        sparseIntArray.put(R.layout.cook_with_layout, 36);
        sparseIntArray.put(R.layout.courses_list_layout, 37);
        sparseIntArray.put(R.layout.daily_activities, 38);
        sparseIntArray.put(R.layout.daily_perform_activity, 39);
        sparseIntArray.put(R.layout.daily_perform_result, 40);
        sparseIntArray.put(R.layout.daily_recent_activities, 41);
        sparseIntArray.put(R.layout.dialog_app_exit, 42);
        sparseIntArray.put(R.layout.dialog_channel_description, 43);
        sparseIntArray.put(R.layout.dialog_firebase_add_detail, 44);
        sparseIntArray.put(R.layout.dialog_firebase_link_account, 45);
        sparseIntArray.put(R.layout.dialog_google_fit_permission, 46);
        sparseIntArray.put(R.layout.dialog_unit_conversion, 47);
        sparseIntArray.put(R.layout.dialog_user_delete_account, 48);
        sparseIntArray.put(R.layout.dialog_video_player, 49);
        // Entry 50 is the last one bindFirstGroup handles. From the next entry on, numbers go to
        // bindSecondGroup.
        sparseIntArray.put(R.layout.fragment_shopping_ingredient, 50);
        sparseIntArray.put(R.layout.home_about_you_activity, 51);
        sparseIntArray.put(R.layout.home_activity_google_fit, 52);
        sparseIntArray.put(R.layout.home_activity_new, 53);
        sparseIntArray.put(R.layout.html_opener_layout, 54);
        sparseIntArray.put(R.layout.item_daily_activity, 55);
        sparseIntArray.put(R.layout.lumen_promo, 56);
        sparseIntArray.put(R.layout.menu_plan_list_layout, 57);
        sparseIntArray.put(R.layout.menu_planner_layout, 58);
        sparseIntArray.put(R.layout.nutrition_footer_layout, 59);
        sparseIntArray.put(R.layout.one_item_article_description, 60);
        sparseIntArray.put(R.layout.one_item_courses, 61);
        sparseIntArray.put(R.layout.one_item_ingredient_recipe_detail, 62);
        sparseIntArray.put(R.layout.one_item_recipe_details_tag, 63);
        sparseIntArray.put(R.layout.other_nutrition_cardview, 64);
        sparseIntArray.put(R.layout.recipe_list, 65);
        sparseIntArray.put(R.layout.restart_download_dialog, 66);
        sparseIntArray.put(R.layout.search_layout, 67);
        sparseIntArray.put(R.layout.settings_layout, 68);
        sparseIntArray.put(R.layout.simple_search, 69);
        sparseIntArray.put(R.layout.steps_activity, 70);
        sparseIntArray.put(R.layout.sub_recipe_cardview, 71);
        sparseIntArray.put(R.layout.tips_layout, 72);
        sparseIntArray.put(R.layout.turbo_search, 73);
        sparseIntArray.put(R.layout.yoga_activity, 74);
        sparseIntArray.put(R.layout.yoga_detail, 75);
        sparseIntArray.put(R.layout.yoga_list_activity, 76);
        sparseIntArray.put(R.layout.youtube_player, 77);
        sparseIntArray.put(R.layout.youtube_player_custom, 78);
    }

    /**
     * Returns a new one-element list on every call, holding an instance of the mapper from
     * androidx.databinding.library.baseAdapters. The data binding library consults the mappers
     * returned here in addition to this one, so bindings that mapper knows stay reachable.
     */
    @Override // androidx.databinding.DataBinderMapper
    public List<DataBinderMapper> collectDependencies() {
        ArrayList arrayList = new ArrayList(1);
        // The dependency is constructed anew on each call, so separate calls yield distinct mapper
        // objects.
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    /**
     * Resolves a single root view. The layout lookup runs before the tag check, so an unknown
     * layout returns null even for an untagged view; only a known layout without a tag raises
     * RuntimeException. Example: a key mapped to 24 gives (24 - 1) / 50 = 0 and reaches
     * bindFirstGroup. That yields RecipeDetailBinding4 when the tag is
     * layout/activity_recipe_detail_0, and IllegalArgumentException otherwise.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // A key never put into the table reads as 0 here.
        int id = LAYOUT_IDS.get(layoutId);
        // Every case number is 1 or more, so this test separates unknown keys from known ones.
        // Returning null tells the caller this mapper has no binding for the key.
        if (id <= 0) {
            return null;
        }
        // Each case validates this tag, so it is read once here and passed down. A null tag is
        // rejected before any case runs.
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Layouts are dispatched in groups of 50 per binder method.
        int group = (id - 1) / 50;
        // Integer division rounds down, so 1 to 50 give group 0 and 51 to 100 give group 1. For
        // example, 50 gives 49 / 50 = 0 and 78 gives 77 / 50 = 1.
        if (group == 0) {
            return bindFirstGroup(component, view, id, tag);
        }
        // A group of 2 or more means a number above 100. No binder method handles it, so it
        // returns null; none of the 78 entries reaches this branch.
        if (group != 1) {
            return null;
        }
        return bindSecondGroup(component, view, id, tag);
    }

    /**
     * Handles layouts whose root consists of several views, and constructs no binding itself. A
     * null or empty array, or a key not in LAYOUT_IDS, gives null. For a known key only views[0]
     * is examined: the result is null when it has a tag and RuntimeException when it has none.
     */
    @Override // androidx.databinding.DataBinderMapper
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Short-circuit || evaluates left to right. So views.length is read only after the null
        // check, and views[0] only once the array is non-empty and the layout is known.
        if (views == null || views.length == 0 || LAYOUT_IDS.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        // Reached only for a known layout whose first view has no tag, the same condition the
        // single-view overload reports with this message.
        throw new RuntimeException("view must have a tag");
    }
}
