/*
 * Mutable record pairing a download URL with an icon address, a display name and an int video id,
 * all set in the constructor. Its getters and setters use underscore names such as getImg_url and
 * getVideo_id, which differ from the field names.
 */
package com.braretec.oa.down.bean;

public class DownloadUrl {

	private String imgUrl;
	private String name;
	private String url;
	private int videoId;

	public DownloadUrl(String imgUrl,String name, String url, int videoId) {
		super();
		this.imgUrl = imgUrl;
		this.name = name;
		this.url = url;
		this.videoId = videoId;
	}

	public String getImg_url() {
		return imgUrl;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public int getVideo_id() {
		return videoId;
	}

	public void setImg_url(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public void setVideo_id(int videoId){
		this.videoId = videoId;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("downloadUrl");
		// Joins all four fields after the prefix downloadUrl, for logging.
		buffer.append("[img="+imgUrl+",name="+name+",url="+url+",video_id="+videoId+"]");
		return buffer.toString();
	}
}
