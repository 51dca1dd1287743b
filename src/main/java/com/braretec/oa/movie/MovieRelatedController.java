/*
 * Shared controller for the movie player's end-of-play panel, binding the rotate and replay
 * buttons and a grid of related movies. initViews must be called first to set the activity,
 * handler, surface view and listener; setGridViewAdapter then shows the panel and fills the grid
 * from MovieDetailFragment. A grid tap hides the panel, shows the surface view, posts delayed
 * messages 19 and 15 and hands the chosen movie to the activity.
 */
package com.braretec.oa.movie;

import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretec.oa.R;
import com.braretec.oa.adapter.ShortMoviesGridAdapter;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.teaching.MovieDetailFragment;

import java.util.ArrayList;

public class MovieRelatedController implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Created on the first getInstance call and kept statically, so it holds the last activity
	 * given to initViews.
	 */
	private static MovieRelatedController instance;

	private MovieOnPlayActivity activity;
	private Handler handler;
	private SurfaceView surfaceView;

	private Button rotateButton;
	private TextView titleView;
	private GridView relatedGrid;
	private Button replayButton;

	/**
	 * relatedList holds the fragment's full list; relatedMovies holds the at most four entries
	 * shown in the grid.
	 */
	private ArrayList relatedMovies;
	private ArrayList relatedList;
	private MovieRelatedItemListener listener;

	private RelativeLayout relatedContainer;
	private LinearLayout containerLayout;

	private void replay() {
		activity.onMovieOnPlayAgainMethod(activity.getResources().getConfiguration().orientation);
	}

	private void loadRelatedMovies() {
		relatedList = MovieDetailFragment.getInstance().getRelatedDramas();
		// On a null or empty list, the grid and relatedMovies keep whatever they held before.
		if (relatedList == null || relatedList.size() <= 0) {
			return;
		}
		relatedMovies = new ArrayList();

		// 最多显示4个相关影片
		int loopCount = relatedList.size() > 4 ? 4 : relatedList.size();
		// Copies at most the first four entries, e.g. six related movies give four, three give
		// three.
		for (int i = 0; i < loopCount; i++) {
			relatedMovies.add(relatedList.get(i));
		}
		if (relatedMovies.size() > 0) {
			relatedGrid.setAdapter(new ShortMoviesGridAdapter(activity, relatedMovies));
		}
	}

	public static MovieRelatedController getInstance() {
		if (instance == null) {
			instance = new MovieRelatedController();
		}
		return instance;
	}

	public void initViews(MovieOnPlayActivity activity, Handler handler, SurfaceView surfaceView) {
		this.activity = activity;
		this.handler = handler;
		this.surfaceView = surfaceView;
		rotateButton = (Button) this.activity.findViewById(R.id.btnWebRotate);
		titleView = (TextView) this.activity.findViewById(R.id.tvWebTitle);
		replayButton = (Button) this.activity.findViewById(R.id.btnWebPlayAgain);
		rotateButton.setOnClickListener(this);
		replayButton.setOnClickListener(this);
		relatedGrid = (GridView) this.activity.findViewById(R.id.gridViewWeb);
		relatedGrid.setOnItemClickListener(this);
		
		// The activity must implement MovieRelatedItemListener or this cast throws
		// ClassCastException.
		listener = (MovieRelatedItemListener) activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnWebRotate:
			// Rotation is requested whether or not playback has ended.
			activity.setSennorChangeScreeenMethod();
			break;
		case R.id.btnWebPlayAgain:
			replay();
			break;
		}
	}

	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		if (relatedContainer.getVisibility() == View.VISIBLE) { 
			relatedContainer.setVisibility(View.GONE);
			surfaceView.setVisibility(View.VISIBLE);
			handler.sendEmptyMessageDelayed(19, 50);
			handler.sendEmptyMessageDelayed(15, 8000);
		}
		
		// The position indexes relatedMovies, the list the grid adapter was built from.
		listener.onPlayRaltedMovieListener((ShortMoviesBean)relatedMovies.get(position));
	}

	public void setGridViewAdapter(RelativeLayout relatedLayout,LinearLayout containerLayout) {
		this.relatedContainer = relatedLayout;
		this.containerLayout = containerLayout;
		// Shown only when currently GONE; the null-checked containerLayout is hidden with it.
		if(relatedContainer.getVisibility() == View.GONE) {
			if(this.containerLayout != null)
			this.containerLayout.setVisibility(View.GONE);
			this.relatedContainer.setVisibility(View.VISIBLE);
		}
		loadRelatedMovies();
	}

	public void setTitleName(String titlename) {
		try {
			// Any exception, such as titleView still null before initViews, is only logged.
			titleView.setText(titlename);
		} catch (Exception e) {
			Log.d("error", "在微电影视频播放完毕后，设置title名字的时候报错");
		}
	}
}
