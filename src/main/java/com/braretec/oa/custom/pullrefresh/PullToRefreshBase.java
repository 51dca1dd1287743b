/*
 * Holds a RefreshState that starts at NORMAL and changes only through setState. The base
 * onStateChanged maps each state to one empty hook for subclasses to override. The content view is
 * made once in the constructor and returned by getRefreshableView.
 */
package com.braretec.oa.custom.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 带刷新状态的纵向布局：构造时由createView创建内容视图，状态变化时回调onNormal、onPullStart等。
 * 下拉刷新的头部（RefreshHeaderLayout）和可刷新的视图（PullRefreshView）都继承它。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * PullRefreshView calls onPullDownToRefresh on release past the threshold and
	 * onPullUpToRefresh on load-more.
	 */
	public interface OnRefreshListener<V extends View> {

		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private T contentView;
	private RefreshState state = RefreshState.NORMAL;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// createView runs inside this superclass constructor, before subclass field initializers
		// and constructor bodies. It must therefore rely only on its arguments.
		contentView = createView(context, attrs);
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 创建内容视图 */
	protected abstract T createView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return contentView;
	}

	public RefreshState getState() {
		return state;
	}

	public void setState(RefreshState newState) {
		// Calls with the current state are ignored, so the hooks fire only on a real transition.
		if (newState != state) {
			RefreshState oldState = state;
			state = newState;
			onStateChanged(oldState, newState);
		}
	}

	protected void onStateChanged(RefreshState oldState, RefreshState newState) {
		switch (newState) {
		case NORMAL:
			onNormal();
			break;
		case PULL_TO_REFRESH:
			onPullStart();
			break;
		case RELEASE_TO_REFRESH:
			onReleaseToRefresh();
			break;
		case REFRESHING:
			onRefreshing();
			break;
		}
	}

	protected void onNormal() {
	}

	protected void onPullStart() {
	}

	protected void onReleaseToRefresh() {
	}

	protected void onRefreshing() {
	}

	/** 内容部分的高度 */
	public int getContentSize() {
		// getHeight is 0 until the view has been laid out, so this returns 0 before the first
		// layout.
		return getHeight();
	}

	/** 拉动时回调，scale为拉动距离与内容高度之比 */
	public void onPull(float scale) {
	}

	/** 最后更新时间 */
	public void setLastUpdatedLabel(CharSequence label) {
	}
}
