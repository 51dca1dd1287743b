/*
 * Holds a current and a total time in milliseconds and writes them as "mm:ss" text into TextViews.
 * create() always returns one shared instance, so times set by one caller are seen by every other
 * until overwritten. Times are truncated to whole seconds and minutes are never folded into hours,
 * e.g. 3725000 ms gives 3725 s, 62 minutes and 5 seconds, "62:05".
 */
package com.braretec.oa.movie.helper;

import android.widget.TextView;

public class TimeDisplayFormatter {
	private static TimeDisplayFormatter instance;
	private int currentTime;
	private int totalTime;

	private String formatCurrentTime() {
		int allTime = this.getCurrentTime() / 1000;
		StringBuilder time = new StringBuilder(
				String.valueOf(String.format("%02d", allTime / 60))).append(":");
		time.append(String.format("%02d", allTime % 60));
		return time.toString();
	}

	private String formatTotalTime() {
		int allTime = this.getTotalTime() / 1000;
		StringBuilder time = new StringBuilder(
				String.valueOf(String.format("%02d", allTime / 60))).append(":");
		time.append(String.format("%02d", allTime % 60));

		return time.toString();
	}

	public static TimeDisplayFormatter create() {
		if (instance == null) {
			instance = new TimeDisplayFormatter();
		}

		return instance;
	}

	public int getCurrentTime() {
		return currentTime;
	}

	/**
	 * Formats a seek-bar position in milliseconds against the stored total without storing it,
	 * e.g. 90000 gives "01:30/" followed by the total.
	 */
	public String getProgressTime(int progress) {
		int allTime = progress / 1000;
		StringBuilder time = new StringBuilder(
				String.valueOf(String.format("%02d", allTime / 60))).append(":");
		time.append(String.format("%02d", allTime % 60)).append("/");
		time.append(formatTotalTime());
		return time.toString();
	}

	public int getTotalTime() {
		return this.totalTime;
	}

	/**
	 * Any negative value also counts as zero.
	 */
	public boolean isCurrentTimeZero() {
		return currentTime <= 0;
	}

	public boolean isTotalTimeZero() {
		return this.totalTime <= 0;
	}

	public void setCurrentTime(int currentTime) {
		this.currentTime = currentTime;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	/**
	 * Both views receive the same "current/total" text.
	 */
	public void setVedioTimeDisplay(TextView currentTimeTextView,
			TextView currentAndTotalTimeTextView) {
		StringBuilder startTime = new StringBuilder(
				String.valueOf(this.formatCurrentTime())).append("/");
		startTime.append(formatTotalTime());
		currentTimeTextView.setText(startTime.toString());
		currentAndTotalTimeTextView.setText(startTime.toString());
	}

	/**
	 * Three views: current alone, total alone, and the combined "current/total" text.
	 */
	public void setVedioTimeDisplay(TextView currentTimeView,
			TextView TotalTimeView, TextView currentAndTotalTimeView) {

		currentTimeView.setText(this.formatCurrentTime());
		TotalTimeView.setText(formatTotalTime());
		currentAndTotalTimeView.setText(new StringBuilder(this
				.formatCurrentTime()).append("/")
				.append(formatTotalTime()).toString());
	}
}
