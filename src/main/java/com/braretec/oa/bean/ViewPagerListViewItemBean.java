/*
 * Parcelable BannerFocusBean subtype that adds no fields, so the Parcel constructor lets
 * BannerFocusBean read everything.
 */
package com.braretec.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ViewPagerListViewItemBean extends BannerFocusBean {

	public static final Parcelable.Creator CREATOR = new ViewPagerListViewItemBeanCreator();

	public ViewPagerListViewItemBean() {

	}

	ViewPagerListViewItemBean(Parcel source) {
		super(source);
	}
}
