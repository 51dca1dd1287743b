/*
 * Adds maxepisode and maxid to ShortMoviesBean and extends its Parcel layout. The parent's fields
 * come first, then these two ints, written and read in the same order. CREATOR is a
 * ShortDramaBeanCreator.
 */
package com.braretec.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShortDramaBean extends ShortMoviesBean {

	public static final Parcelable.Creator CREATOR = new ShortDramaBeanCreator();

	private int maxepisode;
	private int maxid;

	public ShortDramaBean() {

	}

	public ShortDramaBean(int id, String title, String img, double score, String description, int time,
			int maxepisode, int maxid) {
		super(id, title, img, score, description, time);
		this.maxepisode = maxepisode;
		this.maxid = maxid;
	}

	ShortDramaBean(Parcel source) {
		// The parent reads its fields first, so the two ints are read from the position where
		// writeToParcel placed them.
		super(source);
		this.maxepisode = source.readInt();
		this.maxid = source.readInt();
	}

	public int getMaxepisode() {
		return maxepisode;
	}

	public int getMaxid() {
		return maxid;
	}

	public void setMaxepisode(int maxepisode) {
		this.maxepisode = maxepisode;
	}

	public void setMaxid(int maxid) {
		this.maxid = maxid;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The order maxepisode, maxid must match the Parcel constructor.
		dest.writeInt(maxepisode);
		dest.writeInt(maxid);
	}

	@Override
	public String toString() {
		// Only the id, title and the two episode fields appear here; image, score and description
		// are left out.
		return "ShortDramaBean [id=" + getId() + ", title=" + getTitle() + ", maxepisode=" + maxepisode
				+ ", maxid=" + maxid + "]";
	}
}
