/*
 * Loads times into the shared TimeDisplayFormatter and has it fill two-view or three-view time
 * displays. The formatter is fetched lazily only by the setTimeDisplayMethod overloads, so
 * setVideoTimeOnPlaying and setVideoTimeProgress need one of those, directly or through a
 * setVideoTimeOriginal taking a total, called first on this helper. The total is given once, then
 * reused from the formatter on every playback update.
 */
package com.braretec.oa.movie.helper;

import android.widget.TextView;

public class TimeDisplayHelper {
	private TimeDisplayFormatter formatter;

	/**
	 * Each call returns a new helper, but every helper ends up using the same formatter instance.
	 */
	public static TimeDisplayHelper newMovieDramaProduct() {
		return new TimeDisplayHelper();
	}

	public void setTimeDisplayMethod(TextView timeTextLow,
			TextView timeTextHeight, int currentTime, int totalTime) {
		if (this.formatter == null) {
			this.formatter = TimeDisplayFormatter.create();
		}
		this.formatter.setCurrentTime(currentTime);
		this.formatter.setTotalTime(totalTime);
		this.formatter.setVedioTimeDisplay(timeTextLow, timeTextHeight);
	}

	public void setTimeDisplayMethod(TextView currentTimeView,
			TextView TotalTimeView, TextView currentAndTotalTimeView,
			int currentTime, int totalTime) {
		if (this.formatter == null) {
			this.formatter = TimeDisplayFormatter.create();
		}
		this.formatter.setCurrentTime(currentTime);
		this.formatter.setTotalTime(totalTime);
		this.formatter.setVedioTimeDisplay(currentTimeView, TotalTimeView,
				currentAndTotalTimeView);
	}

	/**
	 * Changes only the current time and keeps the total already stored in the formatter.
	 */
	public void setVideoTimeOnPlaying(TextView timeTextLow,
			TextView timeTextHeight, int currentTime) {
		this.setTimeDisplayMethod(timeTextLow, timeTextHeight, currentTime,
				this.formatter.getTotalTime());
	}

	public void setVideoTimeOnPlaying(TextView currentTimeView,
			TextView TotalTimeView, TextView currentAndTotalTimeView,
			int currentTime) {
		this.setTimeDisplayMethod(currentTimeView, TotalTimeView,
				currentAndTotalTimeView, currentTime,
				this.formatter.getTotalTime());
	}

	/**
	 * Writes fixed zero text without touching the formatter, so any stored times remain.
	 */
	public void setVideoTimeOriginal(TextView timeTextLow,
			TextView timeTextHeight) {
		timeTextLow.setText("00:00/00:00");
		timeTextHeight.setText("00:00/00:00");
		timeTextLow.invalidate();
	}

	/**
	 * Starts at 0 ms with a known total, e.g. 95000 gives "00:00/01:35".
	 */
	public void setVideoTimeOriginal(TextView timeTextLow,
			TextView timeTextHeight, int totalTime) {
		this.setTimeDisplayMethod(timeTextLow, timeTextHeight, 0, totalTime);
	}

	public void setVideoTimeOriginal(TextView currentTimeView,
			TextView totalTimeView, TextView currentAndTotalTimeView,
			int totalTime) {
		this.setTimeDisplayMethod(currentTimeView, totalTimeView,
				currentAndTotalTimeView, 0, totalTime);
	}

	/**
	 * Shows a seek position without changing the stored current time.
	 */
	public void setVideoTimeProgress(TextView textLow, int progress) {
		textLow.setText(formatter.getProgressTime(progress));
	}
}
