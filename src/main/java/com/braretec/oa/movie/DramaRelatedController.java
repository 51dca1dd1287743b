/*
 * Shared controller for the drama player's end-of-play panel, binding the rotate and replay
 * buttons and a grid of related dramas. initViews must be called first to set the activity,
 * handler, surface view and listener; setGridViewAdapter then shows the panel and fills the grid
 * from DramaDetailFragment. A grid tap hides the panel, shows the surface view, posts delayed
 * messages 19 and 15 and hands the chosen drama to the activity.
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
import com.braretec.oa.adapter.ShortDramaCardAdapter;
import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.teaching.DramaDetailFragment;

import java.util.ArrayList;

public class DramaRelatedController implements View.OnClickListener, AdapterView.OnItemClickListener{

	/**
	 * Created on the first getInstance call and kept statically, so it holds the last activity
	 * given to initViews.
	 */
	private static DramaRelatedController instance;
	private DramaOnPlayActivity activity;
	private Handler handler;
	private SurfaceView surfaceView;
	
	private Button rotateButton;
	private TextView titleView;
	private GridView relatedGrid;
	private Button replayButton;
	
	private ArrayList relatedDramas;
	private ArrayList relatedItems;
	private DramaRelatedItemListener listener;
	
	private RelativeLayout relatedContainer;
	private LinearLayout containerLayout;
	
	/**
	 * Private, so instances come only from getInstance.
	 */
	private DramaRelatedController(){
		
	}
	
	private void loadRelatedDramas() {
		relatedDramas = DramaDetailFragment.getInstance()
				.getRelatedDramas();
		// On a null or empty list, the grid and relatedItems keep whatever they held before.
		if (relatedDramas == null || relatedDramas.size() <= 0) {
			return;
		}
		relatedItems = new ArrayList();
		
		// 最多显示4个相关剧集
		int loopCount = relatedDramas.size() > 4 ? 4 : relatedDramas.size();
		// Copies at most the first four entries, e.g. seven related dramas give four, two give
		// two.
		for (int i = 0; i < loopCount; i++) {
			relatedItems.add(relatedDramas.get(i));
		}
		if(relatedItems.size()>0) {
			relatedGrid.setAdapter(new ShortDramaCardAdapter(activity,
					relatedItems));
		}
	}

	private void replay(){
		activity.onMovieOnPlayAgainMethod(activity.getResources().getConfiguration().orientation);
	}
	
	public static DramaRelatedController getInstance(){
		if(instance == null){
			instance = new DramaRelatedController();
		}
		return instance;
	}
	
	public void initViews(DramaOnPlayActivity activity,Handler handler,SurfaceView surfaceView){
		this.handler = handler;
		this.activity = activity;
		this.surfaceView = surfaceView;
		rotateButton = (Button) this.activity.findViewById(R.id.btnWebRotate);
		titleView = (TextView) this.activity.findViewById(R.id.tvWebTitle);
		replayButton = (Button) this.activity.findViewById(R.id.btnWebPlayAgain);
		rotateButton.setOnClickListener(this);
		replayButton.setOnClickListener(this);
		relatedGrid = (GridView) this.activity.findViewById(R.id.gridViewWeb);
		relatedGrid.setOnItemClickListener(this);
		
		// The activity must implement DramaRelatedItemListener or this cast throws
		// ClassCastException.
		listener = (DramaRelatedItemListener) activity;
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnWebRotate:
			// Only after playback has finished; otherwise the tap does nothing.
			if(activity.isPlayerOver)
			 activity.onSetScreenOrientation(2);
			break;
		case R.id.btnWebPlayAgain:
			replay();
			break;

		default:
			break;
		}
	}

	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		// relatedContainer must already be set by setGridViewAdapter. The position indexes
		// relatedItems, the list the grid adapter was built from.
		if(relatedContainer.getVisibility() == View.VISIBLE) {
			relatedContainer.setVisibility(View.GONE);
			handler.sendEmptyMessageDelayed(19, 50);
			handler.sendEmptyMessageDelayed(15, 8000);
			surfaceView.setVisibility(View.VISIBLE);
		}
		
		listener.onPlayRaltedDramaListener((ShortDramaBean)relatedItems.get(position));
	}

	public void setGridViewAdapter(RelativeLayout relatedLayout,LinearLayout containerLayout){
		this.relatedContainer= relatedLayout;
		this.containerLayout = containerLayout;
		// Shown only when currently GONE; the null-checked containerLayout is hidden with it.
		if(relatedContainer.getVisibility() == View.GONE) {
			if(this.containerLayout != null)
			this.containerLayout.setVisibility(View.GONE);
			this.relatedContainer.setVisibility(View.VISIBLE);
		}
		loadRelatedDramas();
	}
	
	public void setTitleName(String titlename, int episode) {
		try {
			// Any exception, such as titleView still null before initViews, is only logged.
			titleView.setText(titlename+"\t\t"+"第"+episode+"集");
		} catch (Exception e) {
			Log.d("error", "在微剧集视频播放完毕后，设置title名字的时候报错");
		}
	}
}
