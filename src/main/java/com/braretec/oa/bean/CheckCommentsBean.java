/*
 * Mutable holder for one comment summary with a name, head, number and text. It is filled only
 * through setters, so strings stay null and the number stays 0 until they are set.
 */
package com.braretec.oa.bean;

/**
 * Nothing here is validated; any value passed to a setter is stored as given.
 */
public class CheckCommentsBean {

	private String name;
	private String head;
	private int commentNumber;
	private String commentContent;

	public CheckCommentsBean() {

	}

	public String getName() {
		return name;
	}

	public String getHead() {
		return head;
	}

	public int getCommentNumber() {
		return commentNumber;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public void setCommentNumber(int commentNumber) {
		this.commentNumber = commentNumber;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}
}
