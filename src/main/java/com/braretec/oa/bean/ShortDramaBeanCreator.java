/*
 * Parcelable.Creator that rebuilds a ShortDramaBean by handing the Parcel to that class's Parcel
 * constructor, and makes arrays of the requested size.
 */
package com.braretec.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

class ShortDramaBeanCreator implements Parcelable.Creator {

    @Override
    public ShortDramaBean createFromParcel(Parcel source) {
        ShortDramaBean bean = new ShortDramaBean(source);
        return bean;
    }

    @Override
    public ShortDramaBean[] newArray(int size) {
        return new ShortDramaBean[size];
    }
}
