/*
 * Supplies the header view for a pull-to-refresh widget: it inflates a header layout, looks up a
 * status label, a last-updated label and that label's prefix, and builds a rotation animation. The
 * overridden hooks onPullStart, onNormal, onReleaseToRefresh and onRefreshing each set the status
 * text for their state. getContentSize reports the header's height to the base class.
 */
package com.braretec.oa.custom.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braretec.oa.R;

public class RefreshHeaderLayout extends PullToRefreshBase {

	private RelativeLayout rootLayout;

	/** 状态文字提示 **/
	private TextView statusView;
	private TextView lastUpdatedText;
	/**
	 * 刷新时间
	 */
	private TextView lastUpdatedPrefix;
	/**
	 * Spins 720 degrees about the view's centre every 800 ms at constant speed (linear
	 * interpolator), restarting forever, so it turns two full circles per cycle.
	 */
	private Animation rotateAnimation;
	static final Interpolator INTERPOLATOR = new LinearInterpolator();

	public RefreshHeaderLayout(Context context) {
		super(context);
		initViews(context);
	}

	public RefreshHeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Runs after the superclass constructor, so the views it looks up must already be part of this
	 * layout by then.
	 */
	private void initViews(Context context) {
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		statusView = (TextView) findViewById(R.id.status_text_view);
		lastUpdatedText = (TextView) findViewById(R.id.last_updated_text_view);
		lastUpdatedPrefix = (TextView) findViewById(R.id.last_updated_prefix_text_view);
		rotateAnimation = new RotateAnimation(0f, 720, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setInterpolator(INTERPOLATOR);
		rotateAnimation.setDuration(800);
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
	}

	@Override
	protected View createView(Context context, AttributeSet attrs) {
		// Inflated with a null parent, so the layout params in the XML root are not applied here.
		View view = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_horizontal, null);
		return view;
	}

	@Override
	protected void onPullStart() {
		reset();
		statusView.setText(R.string.pull_to_refresh_pull_label);
	}

	@Override
	protected void onStateChanged(RefreshState oldState, RefreshState newState) {
		super.onStateChanged(oldState, newState);
	}

	private void reset() {
	}

	@Override
	protected void onNormal() {
		statusView.setText(R.string.pull_to_refresh_pull_label);
	}

	@Override
	protected void onReleaseToRefresh() {
		statusView.setText(R.string.pull_to_refresh_release_label);
	}

	@Override
	protected void onRefreshing() {
		reset();
		statusView.setText(R.string.pull_to_refresh_refreshing_label);
	}

	/**
	 * 获得包含内容多头部分的大小
	 */
	@Override
	public int getContentSize() {
		// A non-null rootLayout reports its measured height, which is 0 until it has been laid
		// out.
		if (rootLayout != null) {
			return rootLayout.getHeight();
		}
		// Fallback of 60 dp converted to pixels; for example, a density of 2.0 gives 120 px, and a
		// density of 1.5 gives 90.
		return (int) (60 * this.getResources().getDisplayMetrics().density);
	}

	/**
	 * 当每次pull时候
	 */
	@Override
	public void onPull(float scale) {
		float angle = scale * 180f;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		// 如果Label是空的话，那么隐藏它
		lastUpdatedPrefix.setVisibility(TextUtils.isEmpty(label) ? View.INVISIBLE : View.VISIBLE);
		lastUpdatedText.setText(label);
	}
}
