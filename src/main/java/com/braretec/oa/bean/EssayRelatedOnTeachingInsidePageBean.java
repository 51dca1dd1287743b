/*
 * Extends BannerFocusBean's id, title and image with cid, cname and mycollect. writeToParcel is
 * inherited unchanged, so only the three parent fields are written to a Parcel.
 */
package com.braretec.oa.bean;

public class EssayRelatedOnTeachingInsidePageBean extends BannerFocusBean {

	private int cid;
	private String cname;
	private int mycollect;

	public EssayRelatedOnTeachingInsidePageBean() {

	}

	public int getCid() {
		return cid;
	}

	public String getCname() {
		return cname;
	}

	public int getMycollect() {
		return mycollect;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public void setMycollect(int mycollect) {
		this.mycollect = mycollect;
	}
}
