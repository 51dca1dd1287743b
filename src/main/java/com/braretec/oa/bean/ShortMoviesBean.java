/*
 * Adds score, description and time to BannerFocusBean. The Parcel layout is id, title, img from
 * the parent, then score as a double, description and time. CREATOR is a ShortMoviesBeanCreator.
 */
package com.braretec.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortMoviesBean extends BannerFocusBean {

	/**
	 * Declared with the raw Parcelable.Creator type.
	 */
	public static final Parcelable.Creator CREATOR = new ShortMoviesBeanCreator();

	private double score;
	private String description;
	private int time;

	public ShortMoviesBean() {

	}

	public ShortMoviesBean(int id, String title, String img, double score, String description, int time) {
		super(id, title, img);
		this.score = score;
		this.description = description;
		this.time = time;
	}

	/**
	 * Package-private; it reads the parent's three fields through super before its own.
	 */
	ShortMoviesBean(Parcel source) {
		super(source);
		// The read order score, description, time must match writeToParcel below, or every later
		// value is read from the wrong position.
		this.score = source.readDouble();
		this.description = source.readString();
		this.time = source.readInt();
	}

	public String getDescription() {
		return description;
	}

	public double getScore() {
		return score;
	}

	public int getTime() {
		return time;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setTime(int time) {
		this.time = time;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent writes first, so a subclass such as ShortDramaBean can append its fields
		// after time.
		super.writeToParcel(dest, flags);
		dest.writeDouble(score);
		dest.writeString(description);
		dest.writeInt(time);
	}

	@Override
	public String toString() {
		return "ShortMoviesBean [id=" + getId() + ", title=" + getTitle() + ", img=" + getImg() + ", score=" + score
				+ ", description=" + description + ", time=" + time + "]";
	}
}
