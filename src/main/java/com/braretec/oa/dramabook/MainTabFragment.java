/*
 * Shows a five-page tab strip inside a sliding-menu activity. onAttach keeps the host and its
 * SlidingMenu and builds the static tab title array from saved preferences. onActivityCreated then
 * creates the five tab fragments and wires the ViewPager, its adapter and the TabPageIndicator.
 * Header buttons open the left or right menu or start the search and filter screens. onAttach must
 * run before initViews, because initViews uses slidingMenu.
 */
package com.braretec.oa.dramabook;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.braretec.oa.R;
import com.braretec.oa.activity.FilterTeachCourseAty;
import com.braretec.oa.activity.SearchMicroFilmActivity;
import com.braretec.oa.activity.SlideMenuContentAty;
import com.braretec.oa.teaching.SearchTeachingTab;
import com.braretec.oa.teaching.TeachingRecommendFragment;
import com.braretec.oa.teaching.TeachingSecondTabFragment;
import com.braretec.oa.teaching.TeachingThirdTabFragment;
import com.braretec.oa.teaching.TutorialListFragment;
import com.braretec.oa.share2.PreferenceHelper;
import com.braretec.oa.share2.UiHelper;
import com.braretec.oa.viewpager.indecator.TabPageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainTabFragment extends Fragment implements
        View.OnClickListener

{
    /**
     * Single shared instance handed out by getInstance; it is created lazily and never cleared in
     * this class.
     */
    private static MainTabFragment instance;
    private ViewPager tabPager;
    private TabPageIndicator tabIndicator;

	/**
	 * Public and static, so the titles built in onAttach outlive any one instance; it stays null
	 * until an onAttach finishes without an exception.
	 */
	public static String tabTitles[] = null;
	private SlideMenuContentAty activity;
	private SlidingMenu slidingMenu;
    private TabPagerAdapter tabAdapter;
    /**
     * Raw list of the five tab fragments in page order, filled in onActivityCreated.
     */
    ArrayList tabFragments;
    private TeachingRecommendFragment recommendTab;
    private TeachingSecondTabFragment secondTab;
    private TeachingThirdTabFragment thirdTab;
    private TutorialListFragment fourthTab;
    private SearchTeachingTab fifthTab;

    private void initViews(View view)
    {
        tabIndicator = (TabPageIndicator)view.findViewById(R.id.indicator);
        tabPager = (ViewPager)view.findViewById(R.id.maintabPager);
        view.findViewById(R.id.tabMainMenuButton).setOnClickListener(this);
        view.findViewById(R.id.tabTaskButton).setOnClickListener(this);
        view.findViewById(R.id.tabSearchButton).setOnClickListener(this);
		// SlidingMenu ignores swipes that start on an ignored view, so horizontal drags on the
		// pager change tabs instead of pulling out a menu.
		slidingMenu.addIgnoredView(tabPager);
        view.findViewById(R.id.tabfiltButton).setOnClickListener(this);
        // The adapter is built on the child fragment manager, not the activity's, so the tab pages
        // belong to this fragment.
        tabAdapter = new TabPagerAdapter(this, getChildFragmentManager());
        tabPager.setAdapter(tabAdapter);
        // The indicator is bound last, after the pager already has its adapter.
        tabIndicator.setViewPager(tabPager);
    }

    /**
     * Lazy creation without locking, so it is meant to be called from the main thread only.
     */
    public static MainTabFragment getInstance()
    {
		if(instance == null)
			instance = new MainTabFragment();
		return instance;
    }

    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // New tab fragments are made on every activity creation, and the list is complete before
        // initViews creates the adapter.
        tabFragments = new ArrayList();
        recommendTab = new TeachingRecommendFragment();
        secondTab = new TeachingSecondTabFragment();
        thirdTab = new TeachingThirdTabFragment();
        fourthTab = new TutorialListFragment();
        fifthTab = new SearchTeachingTab();
        tabFragments.add(recommendTab);
        tabFragments.add(secondTab);
        tabFragments.add(thirdTab);
        tabFragments.add(fourthTab);
        tabFragments.add(fifthTab);
        initViews(getView());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a SlideMenuContentAty; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (SlideMenuContentAty)activity;
        slidingMenu = this.activity.getSlidingMenu();
        // When no titles are saved yet, the call returns null and reading .length throws; the
        // empty catch swallows this, so tabTitles keeps its previous value, which is null on the
        // first attach.
        try
        {
            // These titles are written by ShortMovieHomeFragment under the same key once its
            // tag-69 response arrives.
            String itemTeachingIndecatorTitles[] = PreferenceHelper.getTeachingIndecatorTitles("teachindecator");
            // Shifts the saved titles up by one behind a fixed first title; for example, a saved
            // array of two titles gives tabTitles of length 3 with the saved ones at index 1 and
            // 2.
            tabTitles = new String[itemTeachingIndecatorTitles.length + 1];
            tabTitles[0] = "推荐";
            for(int i = 1; i < itemTeachingIndecatorTitles.length + 1; i++)
                tabTitles[i] = itemTeachingIndecatorTitles[i - 1];

        }
        catch(Exception e) { }
    }

    public void onClick(View v)
    {
        switch(v.getId())
        {
	        case R.id.tabMainMenuButton:
	            slidingMenu.showMenu();
	            break;
	
	        case R.id.tabTaskButton:
	            slidingMenu.showSecondaryMenu();
	            break;
	
	        case R.id.tabSearchButton:
	            UiHelper.returnToActivity(activity, SearchMicroFilmActivity.class);
	            break;
	        case R.id.tabfiltButton:
	        	UiHelper.returnToActivity(activity, FilterTeachCourseAty.class);
	        	break;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_tab_main, null);
    }

    public void onDetach()
    {
        super.onDetach();
        // reset the support library's child fragment manager field via reflection
        try
        {
            // Looked up on Fragment.class, because getDeclaredField only sees fields declared on
            // that exact class, not on this subclass; if the Fragment class in use has no field by
            // this name, NoSuchFieldException is thrown.
            Field childFragmentManager = Fragment.class.getDeclaredField("u");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        }
        catch(NoSuchFieldException e)
        {
            // Both reflection failures are rethrown unchecked, so they surface as an exception out
            // of onDetach rather than being ignored.
            throw new RuntimeException(e);
        }
        catch(IllegalAccessException e)
        {
            throw new RuntimeException(e);
        }
    }
    public void onPause() {
    	super.onPause();
		// onResume adds the pager again, so it is ignored by the menu only while this fragment is
		// resumed.
		slidingMenu.removeIgnoredView(tabPager);
    }

    public void onResume() {
    	super.onResume();
		slidingMenu.addIgnoredView(tabPager);
    }
}
