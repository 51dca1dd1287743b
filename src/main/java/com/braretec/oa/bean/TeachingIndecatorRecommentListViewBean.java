/*
 * Banner bean extended with time, type and mycollect. DatabaseManager writes these three next to
 * the banner fields and reads them back through the six-argument constructor.
 */
package com.braretec.oa.bean;

public class TeachingIndecatorRecommentListViewBean extends BannerFocusBean {

	private int time;
	private String type;
	private int mycollect;

	public TeachingIndecatorRecommentListViewBean() {

	}

	/**
	 * id, title and img go to BannerFocusBean. The no-argument constructor leaves time and
	 * mycollect at 0 and type null.
	 */
	public TeachingIndecatorRecommentListViewBean(int id, String title, String img, int time, String type, int mycollect) {
		super(id, title, img);
		this.time = time;
		this.type = type;
		this.mycollect = mycollect;
	}

	public int getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public int getMycollect() {
		return mycollect;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setMycollect(int mycollect) {
		this.mycollect = mycollect;
	}
}
