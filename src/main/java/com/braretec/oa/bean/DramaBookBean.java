/*
 * Mutable holder for one book list item with eight fields. It is filled by the full constructor or
 * by the setters, and values are stored unchecked.
 */
package com.braretec.oa.bean;

public class DramaBookBean {

	private int id;
	private String title;
	private String img;
	private String description;
	private int time;
	private String type;
	/**
	 * The price is kept as a double.
	 */
	private double price;
	private int mycollect;

	public DramaBookBean() {

	}

	/**
	 * The argument order is id, title, img, description, time, type, price, mycollect. type sits
	 * between the int time and the double price, so the order must be followed exactly.
	 */
	public DramaBookBean(int id, String title, String img, String description, int time, String type, double price,
			int mycollect) {
		this.id = id;
		this.title = title;
		this.img = img;
		this.description = description;
		this.time = time;
		this.type = type;
		this.price = price;
		this.mycollect = mycollect;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImg() {
		return img;
	}

	public String getDescription() {
		return description;
	}

	public int getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public double getPrice() {
		return price;
	}

	public int getMycollect() {
		return mycollect;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setMycollect(int mycollect) {
		this.mycollect = mycollect;
	}
}
