/*
 * Mutable holder for a video's name, an int index and a free-text state. The state string is
 * stored as given, with no check against any fixed set of values. toString uses the same prefix,
 * Video, as VideoBean's.
 */
package com.braretec.oa.down.bean;

public class VideoStatus {

	private String name;

	private int index;
	
	private String state;

	public VideoStatus(String name, int index,String state) {
		super();
		this.name = name;
		this.index = index;
		this.state = state;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}
	
	public String getState() {
		return state;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public void setState(String state) {
		this.state = state;
	}

	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("Video");
		buffer.append("[name=" + name + ",index=" + index +",state="+state+ "]");
		return buffer.toString();
	}
}
