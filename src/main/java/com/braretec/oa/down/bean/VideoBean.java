/*
 * Carries a video's name, image, storage, path and id, and can be passed between Android
 * components as a Parcelable. writeToParcel writes the four strings and then the int. The
 * package-private Parcel constructor, reached through CREATOR, reads them back in the same order.
 * Because Parcel data carries no field names, both sequences must stay aligned, or values land in
 * the wrong fields.
 */
package com.braretec.oa.down.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoBean implements Parcelable{

	/**
	 * Android looks this field up by name when unparcelling, so it must remain public, static and
	 * named CREATOR.
	 */
	public static final Creator<VideoBean> CREATOR = new VideoBeanCreator();
	
	private String name;
	private String img;
	private String storage;
	private String path;
	private int id;
	
	VideoBean(Parcel source){
		name = source.readString();
		img = source.readString();
		storage = source.readString();
		path = source.readString();
		id = source.readInt();
	}
	
	public VideoBean(String name,String img,String storage,String path,int id) {
		super();
		this.name = name;
		this.img = img;
		this.storage = storage;
		this.path = path;
		this.id = id;
	}

	@Override
	public int describeContents() {
		// Returns 0 because only strings and an int are written, with no file descriptors.
		return 0;
	}

	public int getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	public String getStorage() {
		return storage;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Video");
		buffer.append("[name="+name+",id="+id+",img="+img+",storage="+storage+",path="+path+"]");
		return buffer.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(img);
		dest.writeString(storage);
		dest.writeString(path);
		dest.writeInt(id);
	}
}
