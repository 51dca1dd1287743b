/*
 * Maps touch gestures on the movie player's surface to volume, seek and overlay actions in its
 * activity. A vertical drag sends a scaled volume delta. A horizontal drag steps the static media
 * player 3 seconds per scroll event and updates the progress display. A tap toggles overlay areas,
 * or in landscape first closes the definitions menu.
 */
package com.braretec.oa.movie;

import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.braretec.oa.share2.DensityUtils;
import com.braretec.oa.share2.UiHelper;

class MovieGestureListener extends GestureDetector.SimpleOnGestureListener {
	/**
	 * Last computed seek position in milliseconds.
	 */
	private int seekTarget;
	final MovieOnPlayActivity activity;

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

		if (e1 == null || e2 == null) {
			return true;
		}

		// 8 is View.GONE, and no gesture is handled while the surface is hidden.
		if (8 == activity.mSurfaceView.getVisibility()) {
			return true;
		} else if (!activity.isScreenLandscape() && e2.getRawY() > activity.lineToParentTop) {
			// 如果是竖屏，并且e2的y坐标大于lineToParentTop，表明这个点被控制层盖住，那么直接终止后面的逻辑。
			return true;
		} else if (null == MovieOnPlayActivity.mMediaPlayer || MovieOnPlayActivity.mMediaPlayer.getCurrentPosition() <= 0) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}

		float mOldX = e1.getX(), mOldY = e1.getY();
		int y = (int) e2.getRawY();
		int x = (int) e2.getRawX();
		Display disp = activity.getWindowManager().getDefaultDisplay();
		int windowWidth = disp.getWidth();
		int windowHeight = disp.getHeight();
		// Vertical intent is judged against the total travel since touch-down, then confirmed by
		// the 1:2 check on the latest scroll step.
		if (Math.abs(x - mOldX) < Math.abs(mOldY - y) && mOldX > 0) {
			// 如果x轴滑动距离与当前y轴滑动距离比值小于1：2，那么视为上下滑动，可以进行音量调节。
			if (Math.abs(distanceX) < Math.abs(2 * distanceY)) {
				// The delta is the upward travel divided by three display heights, so a
				// full-height upward drag yields about 0.33.
				activity.onVolumeSlide((mOldY - y) / (windowHeight * 3));
			}
		} else if (Math.abs(x - mOldX) > Math.abs(mOldY - y) && Math.abs(distanceX) > Math.abs(distanceY)
				&& mOldX < windowWidth && mOldX > 0) {
			// A negative distanceX means the finger moved right since the last event, so the
			// player seeks forward.
			if (distanceX <= -DensityUtils.dip2px(activity, 2.0F)) {
				activity.imgSpeed.setVisibility(View.VISIBLE);
				activity.imgRetreat.setVisibility(View.GONE);
				seekTarget = MovieOnPlayActivity.mMediaPlayer.getCurrentPosition();
				// Near the end, the target becomes a fixed 10 s before maxProgress instead of +3
				// s.
				if (MovieOnPlayActivity.mMediaPlayer.getCurrentPosition() < activity.maxProgress - 16000) {
					seekTarget = seekTarget + 3 * 1000;
				} else {
					seekTarget = activity.maxProgress - 10000;
				}

			} else if (distanceX >= DensityUtils.dip2px(activity, 2.0F)) {
				activity.imgSpeed.setVisibility(View.GONE);
				activity.imgRetreat.setVisibility(View.VISIBLE);
				seekTarget = MovieOnPlayActivity.mMediaPlayer.getCurrentPosition();
				if (seekTarget > 3 * 1000) {
					seekTarget = seekTarget - 3 * 1000;
				} else {
					seekTarget = 0;
				}
			} else {
				// Steps under 2 dp are ignored, so jitter does not trigger a seek.
				return super.onScroll(e1, e2, distanceX, distanceY);
			}
			MovieOnPlayActivity.mMediaPlayer.seekTo(seekTarget);
			activity.onMediaPlayeProgressSlide(seekTarget);
		}
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

	public boolean onSingleTapUp(MotionEvent event) {
		if (8 == activity.mSurfaceView.getVisibility()) {
			return true;
		}

		if (!activity.isScreenLandscape()) {
			activity.processFrameLayoutMethod();
		}

		// 横屏状态时，单击屏幕，关闭清晰度菜单，否则切换标题和进度条区域。
		if (activity.isScreenLandscape()) {
			// A landscape tap only closes an open definitions menu, and the overlay toggles only
			// when that menu is not showing.
			if (activity.downDefinitionsMenu.getVisibility() == View.VISIBLE) {
				UiHelper.setbtnDefinitionStateGone(activity, activity.downDefinitionsMenu, activity.btnDefinitionsSelections);
			}else{
				activity.titleAndProcessFrameLayoutMethod();
			}
		}

		return super.onSingleTapUp(event);
	}

	MovieGestureListener(MovieOnPlayActivity movieonplayactivity) {
		super();
		activity = movieonplayactivity;
	}
}
