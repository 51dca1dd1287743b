/*
 * When the player is prepared, starts the movie through the activity, seeks to the resume position
 * given at construction, updates the time labels and hides the loading view.
 */
package com.braretec.oa.movie;

import android.media.MediaPlayer;

class MoviePreparedListener implements MediaPlayer.OnPreparedListener {
	final MovieOnPlayActivity activity;

	MoviePreparedListener(MovieOnPlayActivity movieonplayactivity, int p) {
		activity = movieonplayactivity;
		seekPosition = p;
	}

	private final int seekPosition;

	public void onPrepared(MediaPlayer mp) {
		activity.onMovieStartMethod();
		// Uses activity.mMediaPlayer rather than mp, so the activity must already hold this
		// player.
		activity.maxProgress = activity.mMediaPlayer.getDuration();
		activity.mMediaPlayer.seekTo(seekPosition);
		activity.instanceFactory.setVideoTimeOriginal(activity.tvMiveTime, activity.tvProgress, activity.maxProgress);
		activity.mHandler.removeMessages(11);
		activity.setLoadingGone();
		if (!activity.isOnStop) {
			activity.isRequestDataOnTheWay = false;
		}
		// 判断用户是否操作过暂停按钮。
		if (activity.isToPauseMovie) {
			activity.onMoviePaused();
		} else {
			// Only when not paused: message 11 is reposted after 500 ms and pending messages 19
			// and 15 are cleared.
			activity.mHandler.sendEmptyMessageDelayed(11, 500);
			activity.mHandler.removeMessages(19);
			activity.mHandler.removeMessages(15);
		}
	}
}
