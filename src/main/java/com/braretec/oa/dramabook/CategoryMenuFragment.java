/*
 * Sliding menu fragment that lists five categories and switches the main content between five
 * matching fragments. It comes from a lazily built static instance and keeps the selected position
 * in a static field shared with CategoryAdapter and CategoryItemClickListener. onAttach stores the
 * activity and an inflater, and onActivityCreated then wires the list view to the adapter and the
 * click listener. Transaction commits run on a single-thread executor created here.
 */
package com.braretec.oa.dramabook;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.braretec.oa.R;
import com.braretec.oa.activity.SlideMenuContentAty;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CategoryMenuFragment extends Fragment  {
	/** 当前列表选中的项目 */
	public static int selectedIndex = 0;
	SlideMenuContentAty activity;

	private static CategoryMenuFragment instance;
	ExecutorService executor;
	public static CategoryMenuFragment getInstance() {
		if (instance == null) {
			instance = new CategoryMenuFragment();
		}
		return instance;
	}

 
	LayoutInflater inflater;
	FragmentTransaction fragmentTransaction;
 
	String[] tabNames;
	CategoryAdapter tabAdapter;
	private ListView tabListView; 
	 

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Reset to 0 so the first tab is highlighted and treated as the visible fragment whenever
		// the menu is rebuilt.
		selectedIndex=0;
		tabNames = new String[] { "微电影","网络剧", "剧本", "教学", "动态"}; 
		// Order must match tabNames, since one list position indexes both arrays.
		Fragment[] fragments=new Fragment[]{
				ShortMovieHomeFragment.getInstance(),
				ShortDramaHomeFragment.getInstance(),
				DramaBookHomeFragment.getInstance(),
				MainTabFragment.getInstance(),
				TrendsFragment.getInstance()
		};
		// getView() returns the layout here because onCreateView has already inflated it.
		tabListView=((ListView) CategoryMenuFragment.this.getView()
			.findViewById(R.id.sliding_menu_item_layout));
		// A single thread runs the delayed commits one at a time, in the order the taps queued
		// them.
		executor=Executors.newSingleThreadExecutor();
		tabListView.setOnItemClickListener(new CategoryItemClickListener(this, fragments));
 
 		
		tabAdapter = new CategoryAdapter(this);

		tabListView.setAdapter(tabAdapter);

 
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the hosting activity is not a SlideMenuContentAty.
		this.activity = (SlideMenuContentAty) activity;
		inflater = LayoutInflater.from(this.getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_dramabook_category, null);
		return root;
	}
 
 

}
