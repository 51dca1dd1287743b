/*
 * Holds a publisher's id, face and nick. Subclasses can reach the private fields only through
 * these accessors, as DramaBookInfoBean's constructor does.
 */
package com.braretec.oa.bean;

public class PublisherBean {

	private int pubid;
	private String pubface;
	private String pubnick;

	public PublisherBean() {

	}

	public int getPubid() {
		return pubid;
	}

	public String getPubface() {
		return pubface;
	}

	public String getPubnick() {
		return pubnick;
	}

	public void setPubid(int pubid) {
		this.pubid = pubid;
	}

	public void setPubface(String pubface) {
		this.pubface = pubface;
	}

	public void setPubnick(String pubnick) {
		this.pubnick = pubnick;
	}
}
