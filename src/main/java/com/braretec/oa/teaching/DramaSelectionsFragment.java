/*
 * Lists the current drama's episode numbers in a grid, highlights the selected one and tells the
 * host activity which episode to play. The host stores the bean through onDramaSelectionsListener,
 * and onActivityCreated calls showSelections. While the bean is null, showSelections schedules
 * msgRetry on this fragment's own handler, after 500 ms the first time and then every second. A
 * tap posts message 139, carrying the episode number, to the activity's mHandler and recolors the
 * visible cells. onDramaSelectionsChangeNextButtonColor moves the highlight using
 * findCurrentEpisode.
 */
package com.braretec.oa.teaching;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.braretec.oa.R;
import com.braretec.oa.adapter.NumberGridAdapter;
import com.braretec.oa.analytics.AnalyticsUtil;
import com.braretec.oa.movie.DramaOnPlayActivity;
import com.braretec.oa.movie.DramaSelectionsListener;
import com.braretec.oa.share2.LoadingStateHelper;

public class DramaSelectionsFragment extends Fragment implements
		AdapterView.OnItemClickListener, DramaSelectionsListener {
	private DramaOnPlayActivity activity;
	private View rootView;
	private TextView loadingText;
	private GridView selectionsGrid;
	private View loadingView;
	/**
	 * Package-private; null until the host calls one of the two setter listeners.
	 */
	com.braretec.oa.bean.DramaDetailsBean drama;
	private NumberGridAdapter adapter;
	private static DramaSelectionsFragment instance;
	/**
	 * Episode numbers in grid order; onItemClick maps a grid position to a number through this
	 * array.
	 */
	private int[] episodes;
	private final int msgRetry = 1;

	public DramaSelectionsFragment() {
		super();
	}

	private void initViews(View view) {
		loadingView = view.findViewById(R.id.loading_view);
		loadingText = (TextView) view.findViewById(R.id.loading_text);
		selectionsGrid = (GridView) view.findViewById(R.id.selections_grid);
		selectionsGrid.setOnItemClickListener(this);
		// Hands the loading view to LoadingStateHelper; showSelections calls CheckInLoading on it
		// once episodes are available.
		LoadingStateHelper.getInstance().resetShortVariable(loadingView, 1);
	}

	private void showSelections(
			com.braretec.oa.bean.DramaDetailsBean currentDrama) {
		// Tests the field rather than the argument; both callers pass the field or have just set
		// it.
		if (drama == null) {
			handler.sendEmptyMessageDelayed(msgRetry, 500);
		} else {
			episodes = currentDrama.getEpisodes();
			LoadingStateHelper.getInstance().CheckInLoading(loadingView, true);
			// Both branches build a new adapter marked with the current play number; the second
			// one also calls notifyRefresh with the same values.
			if (adapter == null) {
				adapter = new NumberGridAdapter(getActivity(), episodes,
						activity.getCurrentDramaPlay());
				selectionsGrid.setAdapter(adapter);
			} else {
				adapter = new NumberGridAdapter(getActivity(), episodes,
						activity.getCurrentDramaPlay());
				selectionsGrid.setAdapter(adapter);
				adapter.notifyRefresh(episodes, activity.getCurrentDramaPlay());
			}
		}
	}

	public static DramaSelectionsFragment getInstance() {
		if (instance == null) {
			instance = new DramaSelectionsFragment();
		}
		return instance;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showSelections(drama);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (DramaOnPlayActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.short_drama_frag_selections,
					null);
			initViews(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the ShareSDK framework when this fragment is destroyed.
		ShareSDK.stopSDK();
		drama = null;
		if (instance == this)
			instance = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		((ViewGroup) rootView.getParent()).removeView(rootView);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (rootView != null)
			rootView = null;
	}

	@Override
	public void onDramaSelectionsChangeNextButtonColor(int[] episodes) {
		// The adapter gets the episode number that findCurrentEpisode found; when it returns -1,
		// the grid and the stored episodes are left unchanged.
		int position = findCurrentEpisode();
		if (-1 != position) {
			this.episodes = episodes;
			if (adapter == null) {
				adapter = new NumberGridAdapter(getActivity(), episodes,
						position);
				selectionsGrid.setAdapter(adapter);
			} else {
				adapter.notifyRefresh(episodes, position);
			}
		}
	}

	@Override
	public void onDramaSelectionsListener(
			com.braretec.oa.bean.DramaDetailsBean drama) {
		this.drama = drama;
	}

	@Override
	public void onDramaSelectionsSetCurrentButtonColorListener(
			com.braretec.oa.bean.DramaDetailsBean drama) {
		this.drama = drama;
		showSelections(drama);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The activity handles what 139 with arg1 as the episode number, 100 ms after the tap.
		Message msg = activity.mHandler.obtainMessage();
		msg.what = 139;
		msg.arg1 = episodes[position];
		activity.mHandler.sendMessageDelayed(msg, 100);
		// Resets only the children currently laid out, and every cell must be a TextView for these
		// casts.
		for (int i = 0; i < parent.getChildCount(); i++) {
			((TextView) parent.getChildAt(i))
					.setBackgroundResource(R.drawable.number_shape);
			((TextView) parent.getChildAt(i)).setTextColor(Color
					.parseColor("#494949"));
		}
		TextView tv = (TextView) view;
		tv.setBackgroundResource(R.drawable.number_blue_shape);
		tv.setTextColor(Color.parseColor("#ffffff"));
	}

	// Returns the first episode at or after the one currently playing, or -1
	private int findCurrentEpisode() {
		int[] epiosdes = activity.getEpisodes();
		int currentPlay = activity.getCurrentDramaPlay();
		// Checks episodes in array order against the window from currentPlay to currentPlay plus
		// length minus 1. With {1, 2, 3, 5} and currentPlay 4, the window is 4 to 7, and 5 matches
		// at j = 1.
		for (int i = 0; i < epiosdes.length; i++) {
			for (int j = 0; j < epiosdes.length; j++) {
				if (epiosdes[i] == (currentPlay + j)) {
					return epiosdes[i];
				}
			}

		}
		return -1;

	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsUtil.createJxUserAnialysis().pageviewEnd(
				"DramaTab-Selections.java");
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsUtil.createJxUserAnialysis().pageviewStart(
				"DramaTab-Selections.java");
	}

	/**
	 * Created with the fragment on the constructing thread's looper; it drives only the msgRetry
	 * polling for a missing bean.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case msgRetry:
				if (drama == null) {
					// Keeps polling every second until the host stores a bean.
					handler.sendEmptyMessageDelayed(msgRetry, 1000);
				} else {
					showSelections(drama);
				}
				break;
			default:
				break;
			}
		};
	};
}
