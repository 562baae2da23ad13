/*
 * Carries the 104 views of the settings screen as public final references, so screen code can
 * reach each row, divider, check box and label directly. A subclass supplies the views to the
 * protected constructor in its long parameter order. The constructor passes the root to
 * ViewDataBinding and then stores each view once. The class keeps no other state and adds no
 * behaviour of its own. Because 49 parameters are RelativeLayout, 27 are TextView and 19 are
 * ImageView, the parameter order alone ties most fields to the right view.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the settings screen: one row, divider and switch or text per setting, grouped under
 * the preference, notification, premium, about and account headings.
 */
public abstract class SettingsBindingBase extends ViewDataBinding {
  /**
   * adView is the only LinearLayout parameter, so it is one of the few slots the compiler checks
   * by type.
   */
  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final TextView appInfoText;

  @NonNull
  public final RelativeLayout appInfoDivider;

  /**
   * beefSwitch, porkSwitch, recipeOfDaySwitch and voiceCommandSwitch are declared CheckBox, as is
   * soundCheckbox, so callers work with the CheckBox API. Those are the five CheckBox parameters.
   */
  @NonNull
  public final CheckBox beefSwitch;

  @NonNull
  public final RelativeLayout beefRow;

  @NonNull
  public final RelativeLayout hiddenOptionsLayout;

  /**
   * hiddenOptionsLayout sits between beefRow and beefText in the call, so grouping parameters by
   * name does not match their order.
   */
  @NonNull
  public final TextView beefText;

  @NonNull
  public final TextView changePreferenceText;

  /**
   * changeFoodPreferencesArrow is an ImageView without the iv prefix. It is one of 19 ImageView
   * parameters, and any two of them can be swapped without a compile error.
   */
  @NonNull
  public final ImageView changeFoodPreferencesArrow;

  @NonNull
  public final RelativeLayout changePreferenceRow;

  @NonNull
  public final TextView changeLanguageText;

  @NonNull
  public final RelativeLayout languageRow;

  @NonNull
  public final TextView disclaimerText;

  @NonNull
  public final TextView imagePackageText;

  @NonNull
  public final TextView consentText;

  @NonNull
  public final ImageView ivAppInfoInKnowHow;

  @NonNull
  public final ImageView ivChangeFoodPreferences;

  @NonNull
  public final ImageView ivChangeLanguage;

  @NonNull
  public final ImageView ivDisclaimer;

  @NonNull
  public final ImageView ivDownloadImagePackages;

  /**
   * ivDownloadImagePackagesChecked directly follows ivDownloadImagePackages with the same type, so
   * swapping the two would wire each field to the other's view.
   */
  @NonNull
  public final ImageView ivDownloadImagePackagesChecked;

  @NonNull
  public final ImageView ivKetoPhase;

  @NonNull
  public final ImageView ivLogout;

  @NonNull
  public final ImageView ivLpsMks;

  @NonNull
  public final ImageView ivNotificationGroup;

  @NonNull
  public final ImageView ivPrivacy;

  @NonNull
  public final ImageView ivRemoveAds;

  @NonNull
  public final ImageView ivRemovePlannedMenu;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final ImageView ivTerms;

  @NonNull
  public final ImageView ivUpgradeToPremium;

  @NonNull
  public final ImageView ivUserAppPrivacy;

  @NonNull
  public final ImageView ivVoiceCommands;

  @NonNull
  public final RelativeLayout ketoPhaseDivider;

  /**
   * llLogout is a RelativeLayout despite its prefix, just like rlLogout further down. The declared
   * type, not the name, decides which API the field offers.
   */
  @NonNull
  public final RelativeLayout llLogout;

  /**
   * unitSystemGroup is the only RadioGroup, and lpsRadio and mksRadio are the only RadioButton
   * parameters. Swapping those two compiles and points each field at the other button.
   */
  @NonNull
  public final RadioGroup unitSystemGroup;

  @NonNull
  public final TextView lpsMksTitle;

  @NonNull
  public final RelativeLayout notificationGroup;

  @NonNull
  public final TextView notificationGroupText;

  /**
   * notificationRecipeOfDay is a TextView. recipeOfDaySwitch is the CheckBox and recipeOfDayRow a
   * RelativeLayout, and the three sit at distant positions in the call.
   */
  @NonNull
  public final TextView notificationRecipeOfDay;

  @NonNull
  public final CheckBox recipeOfDaySwitch;

  @NonNull
  public final CheckBox porkSwitch;

  @NonNull
  public final RelativeLayout porkRow;

  @NonNull
  public final TextView porkText;

  @NonNull
  public final RelativeLayout preferenceBelowSeparator;

  @NonNull
  public final RelativeLayout premiumLayout;

  @NonNull
  public final RelativeLayout premiumHeading;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final RelativeLayout radioLayout;

  @NonNull
  public final RadioButton lpsRadio;

  @NonNull
  public final RadioButton mksRadio;

  @NonNull
  public final TextView removeAdsText;

  @NonNull
  public final TextView menuPlannerText;

  /**
   * From rl2 through separatorStorage the constructor takes 33 RelativeLayout parameters in a row.
   * Inside that run only position tells views apart, so an insertion there must land at the same
   * place in the subclass call.
   */
  @NonNull
  public final RelativeLayout rl2;

  @NonNull
  public final RelativeLayout preferenceHeader;

  @NonNull
  public final RelativeLayout appInfoLayout;

  @NonNull
  public final RelativeLayout rlDisclaimer;

  @NonNull
  public final RelativeLayout imagePackageLayout;

  @NonNull
  public final RelativeLayout ketoPhaseRow;

  @NonNull
  public final RelativeLayout rlLogout;

  @NonNull
  public final RelativeLayout rlLpsMks;

  @NonNull
  public final RelativeLayout recipeOfDayRow;

  @NonNull
  public final RelativeLayout rlPrivacy;

  @NonNull
  public final RelativeLayout rlRemoveAds;

  @NonNull
  public final RelativeLayout rlRemovePlannedMenu;

  @NonNull
  public final RelativeLayout optionalSettingRow;

  @NonNull
  public final RelativeLayout rlTerms;

  @NonNull
  public final RelativeLayout dailyLimitLayout;

  @NonNull
  public final RelativeLayout deleteAccountLayout;

  @NonNull
  public final RelativeLayout voiceCommandRow;

  /**
   * The digits in the separator names are not an index. The parameters run separator1, separator10
   * to separator13, separator20, separator24 and then separator4, so keep them in step by
   * position, never by number.
   */
  @NonNull
  public final RelativeLayout separator1;

  @NonNull
  public final RelativeLayout separator10;

  @NonNull
  public final RelativeLayout separator11;

  @NonNull
  public final RelativeLayout separator12;

  @NonNull
  public final RelativeLayout separator13;

  @NonNull
  public final RelativeLayout separator20;

  @NonNull
  public final RelativeLayout separator24;

  @NonNull
  public final RelativeLayout separator4;

  /**
   * removeAdsDivider sits between separator4 and separator6 in the call, inside the same
   * RelativeLayout run.
   */
  @NonNull
  public final RelativeLayout removeAdsDivider;

  @NonNull
  public final RelativeLayout separator6;

  @NonNull
  public final RelativeLayout separator7;

  @NonNull
  public final RelativeLayout separator8;

  @NonNull
  public final RelativeLayout optionalSettingDivider;

  @NonNull
  public final RelativeLayout languageDivider;

  @NonNull
  public final RelativeLayout consentDivider;

  @NonNull
  public final RelativeLayout separatorStorage;

  /**
   * sound is a TextView and soundCheckbox a CheckBox. They are adjacent with different types, so
   * the compiler catches a swap of these two.
   */
  @NonNull
  public final TextView sound;

  @NonNull
  public final CheckBox soundCheckbox;

  @NonNull
  public final TextView storagePermission;

  @NonNull
  public final RelativeLayout storagePermissionRow;

  @NonNull
  public final TextView termsText;

  /**
   * From termsText to deleteAccountText the call takes ten TextView parameters in a row. The
   * digits in title2, title4, title5 and title6 do not index anything in this class.
   */
  @NonNull
  public final TextView title2;

  @NonNull
  public final TextView title4;

  @NonNull
  public final TextView title5;

  @NonNull
  public final TextView title6;

  @NonNull
  public final TextView ketoPhaseText;

  @NonNull
  public final TextView notificationTimeText;

  @NonNull
  public final TextView logoutText;

  @NonNull
  public final TextView unlockPremiumText;

  @NonNull
  public final TextView deleteAccountText;

  /**
   * userBlock and userHeading are two adjacent RelativeLayout parameters between the TextView run
   * and voiceCommands.
   */
  @NonNull
  public final RelativeLayout userBlock;

  @NonNull
  public final RelativeLayout userHeading;

  /**
   * voiceCommands, a TextView, and voiceCommandSwitch, a CheckBox, close the list. A view added
   * after them must be appended to the fields, the parameters and the assignments alike.
   */
  @NonNull
  public final TextView voiceCommands;

  @NonNull
  public final CheckBox voiceCommandSwitch;

  /**
   * The constructor takes the views in the order that the subclass passes them; views of one
   * type are told apart by position only.
   */
  protected SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout adView, TextView appInfoText, RelativeLayout appInfoDivider, CheckBox beefSwitch,
      RelativeLayout beefRow, RelativeLayout hiddenOptionsLayout, TextView beefText,
      TextView changePreferenceText, ImageView changeFoodPreferencesArrow,
      RelativeLayout changePreferenceRow, TextView changeLanguageText, RelativeLayout languageRow,
      TextView disclaimerText, TextView imagePackageText, TextView consentText,
      ImageView ivAppInfoInKnowHow, ImageView ivChangeFoodPreferences, ImageView ivChangeLanguage,
      ImageView ivDisclaimer, ImageView ivDownloadImagePackages,
      ImageView ivDownloadImagePackagesChecked, ImageView ivKetoPhase, ImageView ivLogout,
      ImageView ivLpsMks, ImageView ivNotificationGroup, ImageView ivPrivacy, ImageView ivRemoveAds,
      ImageView ivRemovePlannedMenu, ImageView ivSound, ImageView ivTerms,
      ImageView ivUpgradeToPremium, ImageView ivUserAppPrivacy, ImageView ivVoiceCommands,
      RelativeLayout ketoPhaseDivider, RelativeLayout llLogout, RadioGroup unitSystemGroup,
      TextView lpsMksTitle, RelativeLayout notificationGroup, TextView notificationGroupText,
      TextView notificationRecipeOfDay, CheckBox recipeOfDaySwitch, CheckBox porkSwitch,
      RelativeLayout porkRow, TextView porkText, RelativeLayout preferenceBelowSeparator,
      RelativeLayout premiumLayout, RelativeLayout premiumHeading, TextView privacyText,
      RelativeLayout radioLayout, RadioButton lpsRadio, RadioButton mksRadio,
      TextView removeAdsText, TextView menuPlannerText, RelativeLayout rl2,
      RelativeLayout preferenceHeader, RelativeLayout appInfoLayout, RelativeLayout rlDisclaimer,
      RelativeLayout imagePackageLayout, RelativeLayout ketoPhaseRow, RelativeLayout rlLogout,
      RelativeLayout rlLpsMks, RelativeLayout recipeOfDayRow, RelativeLayout rlPrivacy,
      RelativeLayout rlRemoveAds, RelativeLayout rlRemovePlannedMenu,
      RelativeLayout optionalSettingRow, RelativeLayout rlTerms, RelativeLayout dailyLimitLayout,
      RelativeLayout deleteAccountLayout, RelativeLayout voiceCommandRow, RelativeLayout separator1,
      RelativeLayout separator10, RelativeLayout separator11, RelativeLayout separator12,
      RelativeLayout separator13, RelativeLayout separator20, RelativeLayout separator24,
      RelativeLayout separator4, RelativeLayout removeAdsDivider, RelativeLayout separator6,
      RelativeLayout separator7, RelativeLayout separator8, RelativeLayout optionalSettingDivider,
      RelativeLayout languageDivider, RelativeLayout consentDivider,
      RelativeLayout separatorStorage, TextView sound, CheckBox soundCheckbox,
      TextView storagePermission, RelativeLayout storagePermissionRow, TextView termsText,
      TextView title2, TextView title4, TextView title5, TextView title6, TextView ketoPhaseText,
      TextView notificationTimeText, TextView logoutText, TextView unlockPremiumText,
      TextView deleteAccountText, RelativeLayout userBlock, RelativeLayout userHeading,
      TextView voiceCommands, CheckBox voiceCommandSwitch) {
    // The super call must come first in Java, so ViewDataBinding receives the root and local field
    // count before any of the 104 fields is set.
    super(_bindingComponent, _root, _localFieldCount);
    // Assignments follow the parameter list one for one. No argument is checked for null, so
    // @NonNull is not enforced here.
    this.adView = adView;
    this.appInfoText = appInfoText;
    this.appInfoDivider = appInfoDivider;
    this.beefSwitch = beefSwitch;
    this.beefRow = beefRow;
    this.hiddenOptionsLayout = hiddenOptionsLayout;
    this.beefText = beefText;
    this.changePreferenceText = changePreferenceText;
    this.changeFoodPreferencesArrow = changeFoodPreferencesArrow;
    this.changePreferenceRow = changePreferenceRow;
    this.changeLanguageText = changeLanguageText;
    this.languageRow = languageRow;
    this.disclaimerText = disclaimerText;
    this.imagePackageText = imagePackageText;
    this.consentText = consentText;
    this.ivAppInfoInKnowHow = ivAppInfoInKnowHow;
    this.ivChangeFoodPreferences = ivChangeFoodPreferences;
    this.ivChangeLanguage = ivChangeLanguage;
    this.ivDisclaimer = ivDisclaimer;
    this.ivDownloadImagePackages = ivDownloadImagePackages;
    this.ivDownloadImagePackagesChecked = ivDownloadImagePackagesChecked;
    this.ivKetoPhase = ivKetoPhase;
    this.ivLogout = ivLogout;
    this.ivLpsMks = ivLpsMks;
    this.ivNotificationGroup = ivNotificationGroup;
    this.ivPrivacy = ivPrivacy;
    this.ivRemoveAds = ivRemoveAds;
    this.ivRemovePlannedMenu = ivRemovePlannedMenu;
    this.ivSound = ivSound;
    this.ivTerms = ivTerms;
    this.ivUpgradeToPremium = ivUpgradeToPremium;
    this.ivUserAppPrivacy = ivUserAppPrivacy;
    this.ivVoiceCommands = ivVoiceCommands;
    this.ketoPhaseDivider = ketoPhaseDivider;
    this.llLogout = llLogout;
    this.unitSystemGroup = unitSystemGroup;
    this.lpsMksTitle = lpsMksTitle;
    this.notificationGroup = notificationGroup;
    this.notificationGroupText = notificationGroupText;
    this.notificationRecipeOfDay = notificationRecipeOfDay;
    this.recipeOfDaySwitch = recipeOfDaySwitch;
    this.porkSwitch = porkSwitch;
    this.porkRow = porkRow;
    this.porkText = porkText;
    this.preferenceBelowSeparator = preferenceBelowSeparator;
    this.premiumLayout = premiumLayout;
    this.premiumHeading = premiumHeading;
    this.privacyText = privacyText;
    this.radioLayout = radioLayout;
    this.lpsRadio = lpsRadio;
    this.mksRadio = mksRadio;
    this.removeAdsText = removeAdsText;
    this.menuPlannerText = menuPlannerText;
    this.rl2 = rl2;
    this.preferenceHeader = preferenceHeader;
    this.appInfoLayout = appInfoLayout;
    this.rlDisclaimer = rlDisclaimer;
    this.imagePackageLayout = imagePackageLayout;
    this.ketoPhaseRow = ketoPhaseRow;
    this.rlLogout = rlLogout;
    this.rlLpsMks = rlLpsMks;
    this.recipeOfDayRow = recipeOfDayRow;
    this.rlPrivacy = rlPrivacy;
    this.rlRemoveAds = rlRemoveAds;
    this.rlRemovePlannedMenu = rlRemovePlannedMenu;
    this.optionalSettingRow = optionalSettingRow;
    this.rlTerms = rlTerms;
    this.dailyLimitLayout = dailyLimitLayout;
    this.deleteAccountLayout = deleteAccountLayout;
    this.voiceCommandRow = voiceCommandRow;
    // The separator assignments copy by parameter name. A misordered argument in the subclass call
    // therefore passes through unchanged rather than being caught here.
    this.separator1 = separator1;
    this.separator10 = separator10;
    this.separator11 = separator11;
    this.separator12 = separator12;
    this.separator13 = separator13;
    this.separator20 = separator20;
    this.separator24 = separator24;
    this.separator4 = separator4;
    this.removeAdsDivider = removeAdsDivider;
    this.separator6 = separator6;
    this.separator7 = separator7;
    this.separator8 = separator8;
    this.optionalSettingDivider = optionalSettingDivider;
    this.languageDivider = languageDivider;
    this.consentDivider = consentDivider;
    this.separatorStorage = separatorStorage;
    this.sound = sound;
    this.soundCheckbox = soundCheckbox;
    this.storagePermission = storagePermission;
    this.storagePermissionRow = storagePermissionRow;
    this.termsText = termsText;
    this.title2 = title2;
    this.title4 = title4;
    this.title5 = title5;
    this.title6 = title6;
    this.ketoPhaseText = ketoPhaseText;
    this.notificationTimeText = notificationTimeText;
    this.logoutText = logoutText;
    this.unlockPremiumText = unlockPremiumText;
    this.deleteAccountText = deleteAccountText;
    this.userBlock = userBlock;
    this.userHeading = userHeading;
    this.voiceCommands = voiceCommands;
    // Every final field must be assigned by the end of the constructor, so leaving out any
    // assignment, this last one included, fails compilation.
    this.voiceCommandSwitch = voiceCommandSwitch;
  }
}
