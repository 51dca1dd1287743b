/*
 * Detail record for a book. It holds its own fields plus the publisher id, nick and face inherited
 * from PublisherBean. The full constructor assigns its own fields directly but sets the publisher
 * ones through the inherited setters, because those fields are private in the parent.
 */
package com.braretec.oa.bean;

public class DramaBookInfoBean extends PublisherBean {

	private String title;
	private double price;
	private String description;
	private String type;
	private String year;
	private String synopsis;
	private String character;
	private String content;
	/**
	 * timelong is a string and time is an int; they are stored separately and nothing here keeps
	 * them consistent.
	 */
	private String timelong;
	private int time;
	private int mycollect;
	private int myfavorite;
	private String url;

	public DramaBookInfoBean() {

	}

	/**
	 * pubid, pubnick and pubface come between time and mycollect, with nick before face.
	 * PublisherBean declares face before nick, so the two strings are easy to swap.
	 */
	public DramaBookInfoBean(String title, double price, String description, String type, String year, String synopsis,
			String character, String content, String timelong, int time, int pubid, String pubnick, String pubface,
			int mycollect, int myfavorite, String url) {
		this.title = title;
		this.price = price;
		this.description = description;
		this.type = type;
		this.year = year;
		this.synopsis = synopsis;
		this.character = character;
		this.content = content;
		this.timelong = timelong;
		this.time = time;
		// The inherited setters are used because pubid, pubnick and pubface cannot be assigned
		// directly from this subclass.
		setPubid(pubid);
		setPubnick(pubnick);
		setPubface(pubface);
		this.mycollect = mycollect;
		this.myfavorite = myfavorite;
		this.url = url;
	}

	public String getTitle() {
		return title;
	}

	public double getPrice() {
		return price;
	}

	public String getDescription() {
		return description;
	}

	public String getType() {
		return type;
	}

	public String getYear() {
		return year;
	}

	public String getSynopsis() {
		return synopsis;
	}

	public String getCharacter() {
		return character;
	}

	public String getContent() {
		return content;
	}

	public String getTimelong() {
		return timelong;
	}

	public int getTime() {
		return time;
	}

	public int getMycollect() {
		return mycollect;
	}

	public int getMyfavorite() {
		return myfavorite;
	}

	public String getUrl() {
		return url;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPrice(double price) {
		this.price = price;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setSynopsis(String synopsis) {
		this.synopsis = synopsis;
	}

	public void setCharacter(String character) {
		this.character = character;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setTimelong(String timelong) {
		this.timelong = timelong;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public void setMycollect(int mycollect) {
		this.mycollect = mycollect;
	}

	public void setMyfavorite(int myfavorite) {
		this.myfavorite = myfavorite;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
