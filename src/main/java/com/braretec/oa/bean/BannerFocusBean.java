/*
 * Parcelable holder for an id, title and image string. The Parcel constructor reads the fields in
 * the same order writeToParcel writes them, which is id, title, img. Subclasses chain to both
 * methods and put their own fields after these three.
 */
package com.braretec.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerFocusBean implements Parcelable {

	private int id;
	private String title;
	private String img;

	public BannerFocusBean() {

	}

	public BannerFocusBean(int id, String title, String img) {
		this.id = id;
		this.title = title;
		this.img = img;
	}

	/**
	 * Protected so subclasses can read the first three fields before their own ones.
	 */
	protected BannerFocusBean(Parcel source) {
		this.id = source.readInt();
		this.title = source.readString();
		this.img = source.readString();
	}

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getTitle() {
		return title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(img);
	}

	@Override
	public String toString() {
		return "BannerFocusBean [id=" + id + ", title=" + title + ", img=" + img + "]";
	}
}
