/*
 * Resolves 104 views of a long layout plus its RelativeLayout root through mapBindings into a
 * 105-slot array. It casts each view to a RelativeLayout, TextView, ImageView, CheckBox,
 * RadioGroup, RadioButton or LinearLayout. Slots 1 to 104 go to the base constructor in that
 * constructor's parameter order, and slot 0 is kept here as rootLayout. Construction ends with
 * markDirty, which schedules executeBindings. That method only clears the flag hasPendingBindings
 * reads.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;

import com.ma.cc.soups.R;

public class SettingsBinding extends SettingsBindingBase  {

    // maps view ids to their slot in the bindings array
    private static final SparseIntArray VIEW_INDEXES = new SparseIntArray();
    static {
        // Indexes run 1 to 104 with no gaps, one id per line, and each becomes that view's slot in
        // the array; slot 0 is left for the root.
        VIEW_INDEXES.put(R.id.rl4, 1);
        VIEW_INDEXES.put(R.id.title_4, 2);
        // change_language_layout through separator_change_language take slots 3 to 6, cast in turn
        // to RelativeLayout, ImageView, TextView and RelativeLayout.
        VIEW_INDEXES.put(R.id.change_language_layout, 3);
        VIEW_INDEXES.put(R.id.iv_change_language, 4);
        VIEW_INDEXES.put(R.id.change_language, 5);
        VIEW_INDEXES.put(R.id.separator_change_language, 6);
        // change_food_preferences_arrow at 10 is cast to ImageView, as is every iv_ id in this
        // map; there are 19 ImageView slots in all.
        VIEW_INDEXES.put(R.id.change_food_preferences_layout, 7);
        VIEW_INDEXES.put(R.id.iv_change_food_preferences, 8);
        VIEW_INDEXES.put(R.id.change_food_preferences, 9);
        VIEW_INDEXES.put(R.id.change_food_preferences_arrow, 10);
        // preference_below_separator at 11 is cast to RelativeLayout; every id here containing
        // separator is passed the same way.
        VIEW_INDEXES.put(R.id.preference_below_separator, 11);
        // beef_pork_layout at 12 is followed by two runs of four: beef_layout, beefText,
        // beef_checkbox and separator10 at 13 to 16, then the pork ids at 17 to 20. The checkboxes
        // at 15 and 19 are cast to CheckBox.
        VIEW_INDEXES.put(R.id.beef_pork_layout, 12);
        VIEW_INDEXES.put(R.id.beef_layout, 13);
        VIEW_INDEXES.put(R.id.beefText, 14);
        VIEW_INDEXES.put(R.id.beef_checkbox, 15);
        VIEW_INDEXES.put(R.id.separator10, 16);
        VIEW_INDEXES.put(R.id.pork_layout, 17);
        VIEW_INDEXES.put(R.id.porkText, 18);
        VIEW_INDEXES.put(R.id.pork_checkbox, 19);
        VIEW_INDEXES.put(R.id.separator11, 20);
        // rl_keto_phase through keto_phase_separator take 21 to 24; tv_keto_phase at 23 is a
        // TextView.
        VIEW_INDEXES.put(R.id.rl_keto_phase, 21);
        VIEW_INDEXES.put(R.id.iv_keto_phase, 22);
        VIEW_INDEXES.put(R.id.tv_keto_phase, 23);
        VIEW_INDEXES.put(R.id.keto_phase_separator, 24);
        VIEW_INDEXES.put(R.id.rl_app_info_in_know_how, 25);
        VIEW_INDEXES.put(R.id.iv_app_info_in_know_how, 26);
        VIEW_INDEXES.put(R.id.app_info_in_know_how, 27);
        VIEW_INDEXES.put(R.id.app_info_separator, 28);
        // iv_download_image_packages_checked at 32 is a second ImageView in the run 29 to 33.
        VIEW_INDEXES.put(R.id.rl_download_image_packages, 29);
        VIEW_INDEXES.put(R.id.iv_download_image_packages, 30);
        VIEW_INDEXES.put(R.id.download_image_packages, 31);
        VIEW_INDEXES.put(R.id.iv_download_image_packages_checked, 32);
        VIEW_INDEXES.put(R.id.separator4, 33);
        VIEW_INDEXES.put(R.id.rl_remove_planned_menu, 34);
        VIEW_INDEXES.put(R.id.iv_remove_planned_menu, 35);
        VIEW_INDEXES.put(R.id.remove_planned_menu, 36);
        VIEW_INDEXES.put(R.id.separator6, 37);
        // The voice commands run is 38 to 42, with voice_commands_checkbox at 41 passed as a
        // CheckBox.
        VIEW_INDEXES.put(R.id.rl_voice_commands, 38);
        VIEW_INDEXES.put(R.id.iv_voice_commands, 39);
        VIEW_INDEXES.put(R.id.voice_commands, 40);
        VIEW_INDEXES.put(R.id.voice_commands_checkbox, 41);
        VIEW_INDEXES.put(R.id.separator12, 42);
        // notification_group at 43 and rl_notification_group at 44 are both RelativeLayouts. The
        // run ends with tv_time_notification at 48 (TextView), notifications_checkbox at 49
        // (CheckBox) and separator8 at 50.
        VIEW_INDEXES.put(R.id.notification_group, 43);
        VIEW_INDEXES.put(R.id.rl_notification_group, 44);
        VIEW_INDEXES.put(R.id.iv_notification_group, 45);
        VIEW_INDEXES.put(R.id.notification_group_text, 46);
        VIEW_INDEXES.put(R.id.notification_recipe_of_day, 47);
        VIEW_INDEXES.put(R.id.tv_time_notification, 48);
        VIEW_INDEXES.put(R.id.notifications_checkbox, 49);
        VIEW_INDEXES.put(R.id.separator8, 50);
        // The sound run is 51 to 55, with sound_checkbox at 54 as a CheckBox; eea_consent at 56 is
        // a TextView.
        VIEW_INDEXES.put(R.id.rl_sound, 51);
        VIEW_INDEXES.put(R.id.iv_sound, 52);
        VIEW_INDEXES.put(R.id.sound, 53);
        VIEW_INDEXES.put(R.id.sound_checkbox, 54);
        VIEW_INDEXES.put(R.id.separator9, 55);
        VIEW_INDEXES.put(R.id.eea_consent, 56);
        VIEW_INDEXES.put(R.id.separator_eea, 57);
        // radio_layout at 58 is a RelativeLayout, lps_mks_group at 62 the only RadioGroup, and
        // radio_lps and radio_mks at 63 and 64 the only RadioButtons.
        VIEW_INDEXES.put(R.id.radio_layout, 58);
        VIEW_INDEXES.put(R.id.rl_lps_mks, 59);
        VIEW_INDEXES.put(R.id.iv_lps_mks, 60);
        VIEW_INDEXES.put(R.id.lps_mks_title, 61);
        VIEW_INDEXES.put(R.id.lps_mks_group, 62);
        VIEW_INDEXES.put(R.id.radio_lps, 63);
        VIEW_INDEXES.put(R.id.radio_mks, 64);
        VIEW_INDEXES.put(R.id.separator20, 65);
        VIEW_INDEXES.put(R.id.storage_permission_layout, 66);
        VIEW_INDEXES.put(R.id.storage_permission, 67);
        VIEW_INDEXES.put(R.id.separator_storage, 68);
        // premium_block and premium_heading at 69 and 70 are both RelativeLayouts, and title_5 at
        // 71 a TextView.
        VIEW_INDEXES.put(R.id.premium_block, 69);
        VIEW_INDEXES.put(R.id.premium_heading, 70);
        VIEW_INDEXES.put(R.id.title_5, 71);
        VIEW_INDEXES.put(R.id.rl_remove_ads, 72);
        VIEW_INDEXES.put(R.id.iv_remove_ads, 73);
        VIEW_INDEXES.put(R.id.remove_ads, 74);
        VIEW_INDEXES.put(R.id.separator5, 75);
        VIEW_INDEXES.put(R.id.rl_upgrade_to_premium, 76);
        VIEW_INDEXES.put(R.id.iv_upgrade_to_premium, 77);
        VIEW_INDEXES.put(R.id.upgrade_to_premium, 78);
        VIEW_INDEXES.put(R.id.separator13, 79);
        // The run 80 to 93 covers rl2, title_2 and three entries of four slots each (rl_, iv_,
        // text, separator): disclaimer, terms and privacy.
        VIEW_INDEXES.put(R.id.rl2, 80);
        VIEW_INDEXES.put(R.id.title_2, 81);
        VIEW_INDEXES.put(R.id.rl_disclaimer, 82);
        VIEW_INDEXES.put(R.id.iv_disclaimer, 83);
        VIEW_INDEXES.put(R.id.disclaimer, 84);
        VIEW_INDEXES.put(R.id.separator7, 85);
        VIEW_INDEXES.put(R.id.rl_terms, 86);
        VIEW_INDEXES.put(R.id.iv_terms, 87);
        VIEW_INDEXES.put(R.id.terms, 88);
        VIEW_INDEXES.put(R.id.separator1, 89);
        VIEW_INDEXES.put(R.id.rl_privacy, 90);
        VIEW_INDEXES.put(R.id.iv_privacy, 91);
        VIEW_INDEXES.put(R.id.privacy, 92);
        VIEW_INDEXES.put(R.id.separator24, 93);
        // user_block and user_heading at 94 and 95 are RelativeLayouts; user_app_privacy at 99 is
        // a TextView.
        VIEW_INDEXES.put(R.id.user_block, 94);
        VIEW_INDEXES.put(R.id.user_heading, 95);
        VIEW_INDEXES.put(R.id.title_6, 96);
        VIEW_INDEXES.put(R.id.rl_user_app_privacy, 97);
        VIEW_INDEXES.put(R.id.iv_user_app_privacy, 98);
        VIEW_INDEXES.put(R.id.user_app_privacy, 99);
        // ll_logout at 100 and rl_logout at 101 are both cast to RelativeLayout, txt_logout at 103
        // to TextView.
        VIEW_INDEXES.put(R.id.ll_logout, 100);
        VIEW_INDEXES.put(R.id.rl_logout, 101);
        VIEW_INDEXES.put(R.id.iv_logout, 102);
        VIEW_INDEXES.put(R.id.txt_logout, 103);
        // adView has the highest index, 104, and is cast to LinearLayout; the array size below
        // depends on this being the last slot.
        VIEW_INDEXES.put(R.id.adView, 104);
    }
    /**
     * -1 holds only until the constructor's markDirty writes 1; 0 is reached only in
     * executeBindings.
     */
    private long mDirtyFlags = -1L;
    // views
    private final RelativeLayout rootLayout;

    public SettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 105 is the highest index, 104, plus one for the root at slot 0. A new id needs a new
        // index, a larger count and a matching argument to super.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 105, null, VIEW_INDEXES));
    }
    private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, unrelated to slot order: the
        // first three are slots 104, 27 and 28. Each cast must match the real view, or
        // ClassCastException is thrown here. When two neighbouring parameters share a type, a
        // swapped index compiles and runs but puts the wrong view in a field.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[104]
            , (android.widget.TextView) bindings[27]
            , (android.widget.RelativeLayout) bindings[28]
            , (android.widget.CheckBox) bindings[15]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[56]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[83]
            , (android.widget.ImageView) bindings[30]
            , (android.widget.ImageView) bindings[32]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[102]
            , (android.widget.ImageView) bindings[60]
            , (android.widget.ImageView) bindings[45]
            , (android.widget.ImageView) bindings[91]
            , (android.widget.ImageView) bindings[73]
            , (android.widget.ImageView) bindings[35]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[87]
            , (android.widget.ImageView) bindings[77]
            , (android.widget.ImageView) bindings[98]
            , (android.widget.ImageView) bindings[39]
            , (android.widget.RelativeLayout) bindings[24]
            , (android.widget.RelativeLayout) bindings[100]
            , (android.widget.RadioGroup) bindings[62]
            , (android.widget.TextView) bindings[61]
            , (android.widget.RelativeLayout) bindings[43]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[47]
            , (android.widget.CheckBox) bindings[49]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.RelativeLayout) bindings[11]
            , (android.widget.RelativeLayout) bindings[69]
            , (android.widget.RelativeLayout) bindings[70]
            , (android.widget.TextView) bindings[92]
            , (android.widget.RelativeLayout) bindings[58]
            , (android.widget.RadioButton) bindings[63]
            , (android.widget.RadioButton) bindings[64]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[36]
            , (android.widget.RelativeLayout) bindings[80]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[82]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[101]
            , (android.widget.RelativeLayout) bindings[59]
            , (android.widget.RelativeLayout) bindings[44]
            , (android.widget.RelativeLayout) bindings[90]
            , (android.widget.RelativeLayout) bindings[72]
            , (android.widget.RelativeLayout) bindings[34]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.widget.RelativeLayout) bindings[86]
            , (android.widget.RelativeLayout) bindings[76]
            , (android.widget.RelativeLayout) bindings[97]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[89]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.RelativeLayout) bindings[42]
            , (android.widget.RelativeLayout) bindings[79]
            , (android.widget.RelativeLayout) bindings[65]
            , (android.widget.RelativeLayout) bindings[93]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[75]
            , (android.widget.RelativeLayout) bindings[37]
            , (android.widget.RelativeLayout) bindings[85]
            , (android.widget.RelativeLayout) bindings[50]
            , (android.widget.RelativeLayout) bindings[55]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.RelativeLayout) bindings[68]
            , (android.widget.TextView) bindings[53]
            , (android.widget.CheckBox) bindings[54]
            , (android.widget.TextView) bindings[67]
            , (android.widget.RelativeLayout) bindings[66]
            , (android.widget.TextView) bindings[88]
            , (android.widget.TextView) bindings[81]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[96]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[103]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[99]
            , (android.widget.RelativeLayout) bindings[94]
            , (android.widget.RelativeLayout) bindings[95]
            , (android.widget.TextView) bindings[40]
            , (android.widget.CheckBox) bindings[41]
            );
        // Slot 0 is not passed to super; it is kept only in this class's rootLayout field.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The tag is cleared before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last so the first rebind is requested only once every view has been handed on.
        markDirty();
    }

    /**
     * Marks every binding dirty and schedules a rebind.
     */
    public void markDirty() {
        // The write happens under the lock that hasPendingBindings and executeBindings also take,
        // so the new value is seen across threads.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind runs after the lock is released, so scheduling never holds it.
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Resetting the flag is the whole of the work; no view property is set, so a rebind only
        // ends the pending state.
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }

    }
    /**
     * Returns whether bindings are still waiting to be executed.
     */
    @Override
    public boolean hasPendingBindings() {
        // Both 1 from markDirty and the starting -1 report true; false appears only after
        // executeBindings has run.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
