/*
 * Tracks, for each loading view, how many requests are still pending, and hides the view once that
 * count reaches zero. It also switches the same view between a progress state and an empty state,
 * whose hint image depends on screen orientation. resetShortVariable must come before the matching
 * CheckInLoading calls, because it stores the count that each of those calls decrements. Counts
 * live in a WeakHashMap keyed by the view, so an entry does not keep a discarded view alive.
 */
package com.braretec.oa.share2;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.braretec.oa.R;

import java.util.WeakHashMap;

/**
 * 页面的加载状态：加载中的视图盖在内容上，等该页的请求全部返回后淡出；
 * 没有内容或请求失败时显示空状态（提示图片和文字）。
 */
public class LoadingStateHelper {

	private static LoadingStateHelper instance;
	/** 每个加载视图还在等待的请求数 */
	private WeakHashMap<View, Integer> waitCounts = new WeakHashMap<View, Integer>();

	private LoadingStateHelper() {
	}

	public static LoadingStateHelper getInstance() {
		if (instance == null) {
			instance = new LoadingStateHelper();
		}
		return instance;
	}

	/**
	 * 开始加载：显示加载中的视图
	 * 
	 * @param requestCount
	 *            这次要等待返回的请求数
	 */
	public void resetShortVariable(View loadingView, int requestCount) {
		waitCounts.put(loadingView, requestCount);
		// Clears any hint image left by an earlier empty state and reshows progress bars before
		// the view appears.
		showLoading(loadingView);
		loadingView.setVisibility(View.VISIBLE);
	}

	/**
	 * 一个请求返回：全部返回后隐藏加载中的视图
	 * 
	 * @param animate
	 *            是否淡出
	 */
	public void CheckInLoading(View loadingView, boolean animate) {
		Integer count = waitCounts.get(loadingView);
		// A view with no stored count is treated as finished, so the call hides it if visible.
		// With a stored count of 3, the third call reaches 0 and hides it.
		int left = count == null ? 0 : count - 1;
		waitCounts.put(loadingView, left);
		if (left <= 0 && loadingView.getVisibility() == View.VISIBLE) {
			if (animate) {
				loadingView.startAnimation(AnimationUtils.loadAnimation(loadingView.getContext(), R.anim.alpha_exit));
			}
			loadingView.setVisibility(View.GONE);
		}
	}

	/** 空状态：隐藏进度条，显示提示图片和文字 */
	public void setEmpetyStateAnimation(View loadingView, ProgressBar progressBar, TextView textView, String text) {
		progressBar.setVisibility(View.GONE);
		textView.setText(text);
		boolean landscape = loadingView.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		textView.setCompoundDrawablesWithIntrinsicBounds(0, landscape ? R.drawable.bg_loading_or_failture_landscape
				: R.drawable.bg_loading_or_failture_vertical, 0, 0);
		loadingView.setVisibility(View.VISIBLE);
		loadingView.startAnimation(AnimationUtils.loadAnimation(loadingView.getContext(), R.anim.alpha_enter));
	}

	/** 空状态，同时隐藏内容视图 */
	public void setEmpetyStateAnimation(View contentView, View loadingView, ProgressBar progressBar, TextView textView,
			String text) {
		contentView.setVisibility(View.GONE);
		setEmpetyStateAnimation(loadingView, progressBar, textView, text);
	}

	/** 从空状态回到加载中：显示进度条，去掉提示图片 */
	private void showLoading(View view) {
		if (view instanceof ProgressBar) {
			view.setVisibility(View.VISIBLE);
		} else if (view instanceof TextView) {
			((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				showLoading(group.getChildAt(i));
			}
		}
	}
}
