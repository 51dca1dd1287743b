/*
 * Rebuilds ViewPagerListViewItemBean objects from a Parcel through the bean's Parcel constructor,
 * and allocates typed arrays of them for Android's Parcelable machinery.
 */
package com.braretec.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

class ViewPagerListViewItemBeanCreator implements Parcelable.Creator
{

	@Override
	public ViewPagerListViewItemBean createFromParcel(Parcel parcel)
	{
		return new ViewPagerListViewItemBean(parcel);
	}

	@Override
	public ViewPagerListViewItemBean[] newArray(int size)
	{
		return new ViewPagerListViewItemBean[size];
	}
}
