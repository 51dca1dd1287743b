/*
 * Parcelable.Creator that rebuilds a ShortMoviesBean by handing the Parcel to that class's Parcel
 * constructor, and makes arrays of the requested size.
 */
package com.braretec.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

class ShortMoviesBeanCreator implements Parcelable.Creator {

    @Override
    public ShortMoviesBean createFromParcel(Parcel source) {
        ShortMoviesBean bean = new ShortMoviesBean(source);
        return bean;
    }

    @Override
    public ShortMoviesBean[] newArray(int size) {
        return new ShortMoviesBean[size];
    }
}
