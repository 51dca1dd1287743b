/*
 * Mutable holder for one comment record with eight fields. It is filled either all at once by the
 * full constructor or field by field through the setters, and no value is checked.
 */
package com.braretec.oa.bean;

public class Comment {

	private int coid;
	private int id;
	private String face;
	private String nick;
	private String content;
	private int like;
	private int mypraise;
	private int count;

	public Comment() {

	}

	/**
	 * Arguments must follow the order coid, id, face, nick, content, like, mypraise, count.
	 * Several neighbouring ones are ints, so a swapped pair still compiles.
	 */
	public Comment(int coid, int id, String face, String nick, String content, int like, int mypraise, int count) {
		this.coid = coid;
		this.id = id;
		this.face = face;
		this.nick = nick;
		this.content = content;
		this.like = like;
		this.mypraise = mypraise;
		this.count = count;
	}

	public int getCoid() {
		return coid;
	}

	public int getId() {
		return id;
	}

	public String getFace() {
		return face;
	}

	public String getNick() {
		return nick;
	}

	public String getContent() {
		return content;
	}

	public int getLike() {
		return like;
	}

	public int getMypraise() {
		return mypraise;
	}

	public int getCount() {
		return count;
	}

	public void setCoid(int coid) {
		this.coid = coid;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public void setMypraise(int mypraise) {
		this.mypraise = mypraise;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
