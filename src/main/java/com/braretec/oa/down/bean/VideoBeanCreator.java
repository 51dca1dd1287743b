/*
 * Lets the Parcelable mechanism rebuild VideoBean objects from a Parcel and allocate typed arrays
 * of them.
 */
package com.braretec.oa.down.bean;

import android.os.Parcel;
import android.os.Parcelable;

class VideoBeanCreator implements Parcelable.Creator<VideoBean> {

    @Override
    public VideoBean createFromParcel(Parcel source) {
        return new VideoBean(source);
    }

    @Override
    public VideoBean[] newArray(int size) {
        return new VideoBean[size];
    }
}
