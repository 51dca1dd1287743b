/*
 * Adds pull-down refresh and load-more around the content view made by PullToRefreshBase. The
 * constructor puts a header above it and a hidden footer below it. The header is hidden with a
 * negative top padding, and setPullOffset reveals it as the finger drags. onInterceptTouchEvent
 * decides when a downward drag begins, and onTouchEvent tracks it through the shared RefreshState.
 * On release, the view either calls refresh or resets to NORMAL. refresh and loadMore notify both
 * listener kinds, and each stays active until the matching complete method is called.
 */
package com.braretec.oa.custom.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * 可下拉刷新的视图：上面是RefreshHeaderLayout，中间是可刷新的视图，下面是“加载更多”的提示。
 * 在顶部下拉超过头部高度后松开即刷新，滑到底部即加载更多，两者都回调监听器；
 * 数据返回后调用onPullDownRefreshComplete、onPullUpRefreshComplete结束。
 */
public abstract class PullRefreshView<T extends View> extends PullToRefreshBase<T> {

	private RefreshHeaderLayout header;
	private TextView footer;
	private PullRefreshListener refreshListener;
	private OnRefreshListener<T> onRefreshListener;
	private boolean pullLoadEnabled;
	private boolean scrollLoadEnabled;
	private boolean loadingMore;
	/**
	 * Minimum downward move in pixels before a touch is treated as a pull.
	 */
	private int touchSlop;
	/**
	 * Measured header height; the top padding is pullOffset minus this, so an offset of 0 hides
	 * the header.
	 */
	private int headerHeight;
	private float lastY;
	/**
	 * How much of the header is shown; dragging never takes it below 0.
	 */
	private float pullOffset;
	private boolean dragging;

	public PullRefreshView(Context context) {
		this(context, null);
	}

	public PullRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new RefreshHeaderLayout(context);
		// Index 0 puts the header above the content view, which the base constructor has already
		// added.
		addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 makes the content fill whatever height is left after the header
		// and footer.
		getRefreshableView().setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		footer = new TextView(context);
		footer.setText("正在加载更多...");
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, 20, 0, 20);
		// Hidden until loadMore shows it; onPullUpRefreshComplete hides it again.
		footer.setVisibility(View.GONE);
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** 可刷新的视图是否在顶部，可以下拉 */
	protected abstract boolean isReadyForPullDown();

	/**
	 * Both listener kinds can be set at once, and refresh and loadMore call each one that is
	 * non-null.
	 */
	public void setOnRefreshListener(PullRefreshListener listener) {
		refreshListener = listener;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
	}

	public void setPullLoadEnabled(boolean enabled) {
		pullLoadEnabled = enabled;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		scrollLoadEnabled = enabled;
	}

	@Override
	public void setLastUpdatedLabel(CharSequence label) {
		header.setLastUpdatedLabel(label);
	}

	/** 下拉刷新结束 */
	public void onPullDownRefreshComplete() {
		// Acts only while refreshing, so a call that arrives during a new pull does not reset it.
		if (getState() == RefreshState.REFRESHING) {
			setState(RefreshState.NORMAL);
			setPullOffset(0);
		}
	}

	/** 加载更多结束 */
	public void onPullUpRefreshComplete() {
		loadingMore = false;
		footer.setVisibility(View.GONE);
	}

	@Override
	protected void onStateChanged(RefreshState oldState, RefreshState newState) {
		// Forwards to the header in place of the base switch, so this view's own onNormal and
		// other hooks are not called.
		header.setState(newState);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The header height is known only after measuring. Re-applying the current offset
		// recomputes the padding with that height.
		headerHeight = header.getMeasuredHeight();
		setPullOffset(pullOffset);
	}

	private void setPullOffset(float offset) {
		pullOffset = offset;
		// Example: with headerHeight 120, an offset of 0 gives padding -120 and hides the header
		// fully, while an offset of 120 gives padding 0.
		setPadding(getPaddingLeft(), (int) offset - headerHeight, getPaddingRight(), getPaddingBottom());
	}

	/** 列表停在最后一项时加载更多 */
	final void bindScrollLoad(AbsListView listView) {
		// AbsListView keeps one scroll listener, so setting another on the list later removes this
		// load-more trigger.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires when scrolling stops with the last item on screen. An empty list never
				// triggers it.
				if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					loadMore();
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	/** 列表的第一项是否完全露出 */
	static boolean isFirstItemVisible(AbsListView listView) {
		if (listView.getChildCount() == 0) {
			// With no children there is nothing to scroll past, so a pull is allowed.
			return true;
		}
		// Comparing the top with the padding means a first item scrolled partly out of view does
		// not count.
		return listView.getFirstVisiblePosition() == 0
				&& listView.getChildAt(0).getTop() >= listView.getPaddingTop();
	}

	private void loadMore() {
		// Skipped when neither load mode is enabled, when a load is already running, or when a
		// pull or refresh is in progress.
		if ((pullLoadEnabled || scrollLoadEnabled) && !loadingMore && getState() == RefreshState.NORMAL) {
			loadingMore = true;
			footer.setVisibility(View.VISIBLE);
			if (refreshListener != null) {
				refreshListener.onPullUpToRefresh(this);
			}
			if (onRefreshListener != null) {
				onRefreshListener.onPullUpToRefresh(this);
			}
		}
	}

	private void refresh() {
		setState(RefreshState.REFRESHING);
		// An offset equal to the header's content size keeps the header fully shown while the
		// refresh runs.
		setPullOffset(header.getContentSize());
		if (refreshListener != null) {
			refreshListener.onPullDownToRefresh(this);
		}
		if (onRefreshListener != null) {
			onRefreshListener.onPullDownToRefresh(this);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each gesture starts fresh, with no drag and the touch point as the reference.
			lastY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag starts only on a downward move larger than touchSlop, with the content at its
			// top and no refresh running. lastY is reset here so the pull is measured from this
			// point.
			if (!dragging && getState() != RefreshState.REFRESHING && ev.getY() - lastY > touchSlop
					&& isReadyForPullDown()) {
				lastY = ev.getY();
				dragging = true;
			}
			break;
		}
		// Returning true takes the rest of the gesture away from the child and sends it to
		// onTouchEvent.
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// While refreshing, every touch is swallowed, so the offset cannot change.
		if (getState() == RefreshState.REFRESHING) {
			return true;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Claiming ACTION_DOWN keeps the following move and up events coming to this view.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Only half of the finger movement is applied, and the result is clamped at 0.
			// Example: lastY 100 and a new Y of 140 add 20.
			setPullOffset(Math.max(0, pullOffset + (ev.getY() - lastY) / 2));
			lastY = ev.getY();
			int size = header.getContentSize();
			header.onPull(pullOffset / size);
			// With a content size of 100, an offset of 101 selects RELEASE_TO_REFRESH and 100
			// stays PULL_TO_REFRESH. setState ignores a repeat of the same state.
			setState(pullOffset > size ? RefreshState.RELEASE_TO_REFRESH : RefreshState.PULL_TO_REFRESH);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release or cancel ends the drag: past the threshold it refreshes, otherwise the
			// header snaps back to hidden.
			dragging = false;
			if (getState() == RefreshState.RELEASE_TO_REFRESH) {
				refresh();
			} else {
				setState(RefreshState.NORMAL);
				setPullOffset(0);
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
