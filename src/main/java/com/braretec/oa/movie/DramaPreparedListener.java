/*
 * When the media player is prepared, starts playback through the drama activity, seeks to the
 * resume position given at construction, updates the time labels and hides the loading view.
 */
package com.braretec.oa.movie;

import android.media.MediaPlayer;

class DramaPreparedListener implements MediaPlayer.OnPreparedListener{
	final DramaOnPlayActivity activity;
	private final int seekPosition;

	DramaPreparedListener(DramaOnPlayActivity dramaOnPlayActivity, int seekTarget) {
		activity = dramaOnPlayActivity;
		seekPosition = seekTarget;
	}

	public void onPrepared(MediaPlayer mp) {
		activity.isPlayerOver = false;
		// Stored first so the calls below that read activity.mMediaPlayer use this prepared
		// player.
		activity.mMediaPlayer = mp;
		activity.onMovieStartMethod();
		activity.maxProgress = activity.mMediaPlayer.getDuration();
		//如果是续播，那么播放时间也显示为已经播放过的时间
		activity.mMediaPlayer.seekTo(seekPosition);
		activity.instanceFactory.setVideoTimeOriginal(activity.tvMiveTime, activity.tvProgress, activity.maxProgress);
		activity.setLoadingGone();
		if (!activity.isOnStop) {
			activity.isRequestDataOnTheWay = false;
		}
		//判断用户是否操作过暂停按钮。
		if (activity.isToPauseMovie) {
			activity.onDramaPaused();
		}
		activity.mHandler.sendEmptyMessageDelayed(11, 100);
		// Messages 19 and 15 are cleared, and 15 is reposted after 50 ms only when the screen is
		// not landscape.
		activity.mHandler.removeMessages(19);
		activity.mHandler.removeMessages(15);
		if (!activity.isScreenLandscape()) {
			activity.mHandler.sendEmptyMessageDelayed(15, 50);
		}
	}
}
