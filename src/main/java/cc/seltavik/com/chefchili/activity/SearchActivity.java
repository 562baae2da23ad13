/*
 * Hosts two search fragments in a tabbed ViewPager, opening on the second tab when the
 * bk_for_turbo_search extra is true. Selecting the second tab hides the keyboard and cancels the
 * first fragment's ingredient search, and finishing the activity cancels it too.
 * setSearchBarCollapsed and setPermissionTarget are public hooks; the target set by the latter
 * decides which fragment onRequestPermissionsResult forwards to.
 */
package cc.seltavik.com.chefchili.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import app.adapter.SearchPagerAdapter;
import app.binding.TabbedBindingBase;
import app.dialogs.SearchFragment;
import app.dialogs.SecondSearchFragment;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.SessionUtils;

import com.ma.cc.soups.R;

public class SearchActivity extends CentralizedActivity {
	private TabbedBindingBase binding;
	private SearchFragment firstFragment;
	private  SecondSearchFragment secondFragment;
	/**
	 * Stays 0 until setPermissionTarget is called; 101 sends permission results to the first
	 * fragment, 102 to the second, and any other value drops them.
	 */
	private int permissionTarget = 0;

	private void initBinding () {
		binding = DataBindingUtil.setContentView (this, R.layout.search_layout);
	}

	private void initViews () {
		if (!GlobalApplication.isPremium (getPrefs (this))) {
			try {
				setupAdView ();
			} catch (Exception e) {
				e.printStackTrace ();
			}
		}
		getWindow ().setBackgroundDrawable (new ColorDrawable (ContextCompat.getColor (this, R.color.foreground_color_common)));
		binding.titleText.setVisibility (View.GONE);
		setToolbarTitle (getString (R.string.search_title));
		setupViewPager ();
	}

	private boolean checkAppState () {
		SessionUtils.refreshSession ();
		if (SessionUtils.sessionState == 0) {
			SessionUtils.redirectToLogin (this);
			finish ();
			return true;
		}
		AnalyticsTracker.getInstance (this).trackScreen ("Search Page");
		return false;
	}

	/**
	 * Sets up the search tabs; the second tab is turbo search.
	 */
	public void setupViewPager () {
		// The tabs are linked before the adapter is set; setupWithViewPager then builds the tabs
		// from the adapter's page titles once the adapter is attached.
		binding.tabLayout.setupWithViewPager (binding.viewPager);
		binding.tabLayout.setSelectedTabIndicatorColor (getResources ().getColor (R.color.tab_selected_indicator_color));
		firstFragment = new SearchFragment ();
		secondFragment = new SecondSearchFragment ();
		binding.viewPager.setAdapter (new SearchPagerAdapter (this, getSupportFragmentManager (), firstFragment, secondFragment));
		// The jump to tab 1 happens before the page listener is added, so this first selection
		// does not run the cancel in onPageSelected.
		if (getIntent ().getBooleanExtra ("bk_for_turbo_search", false)) {
			binding.viewPager.setCurrentItem (1);
		}
		binding.viewPager.addOnPageChangeListener (new ViewPager.OnPageChangeListener () {
			@Override public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {

			}
			@Override public void onPageScrollStateChanged (int state) {

			}
			@Override public void onPageSelected (int position) {
				if (position == 1) {
					AppUtils.hideKeyboard (SearchActivity.this);
					refreshFirstFragment ();
				}
			}
		});
	}

	/**
	 * true shrinks contentLayout to 0 by 0; false restores wrap-content height and match-parent
	 * width.
	 */
	public void setSearchBarCollapsed (boolean b) {
		ViewGroup.LayoutParams params = binding.contentLayout.getLayoutParams ();
		params.height = b ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
		params.width = b ? 0 : ViewGroup.LayoutParams.MATCH_PARENT;
		binding.contentLayout.setLayoutParams (params);
		binding.contentLayout.requestLayout ();
	}

	public void setPermissionTarget (int permissionTarget) {
		this.permissionTarget = permissionTarget;
	}

	public void refreshFirstFragment () {
		if (firstFragment != null) {
			firstFragment.cancelIngredientSearch ();
		}
	}

	/**
	 * refreshFirstFragment runs after super.finish, so a running ingredient search is cancelled as
	 * the screen closes.
	 */
	@Override
	public void finish () {
		super.finish ();
		refreshFirstFragment ();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param savedInstanceState savedInstanceState
	 */
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		if (checkAppState ()) {
			return;
		}
		initBinding ();
		initViews ();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only request code 2022 is routed further; results with any other code stop at the
		// superclass call.
		if (requestCode == 2022) {
			System.out.println("Permission Search : activity : account permission");
			switch (permissionTarget) {
				case 101:
					firstFragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
					break;
				case 102:
					secondFragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
					break;
				default:
					break;
			}
		}
	}


}
