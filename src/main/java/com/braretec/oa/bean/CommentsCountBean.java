/*
 * Adds no state to CommentsBean; its eight-argument constructor only forwards to the parent's.
 */
package com.braretec.oa.bean;

public class CommentsCountBean extends CommentsBean {

	public CommentsCountBean() {

	}

	public CommentsCountBean(int coid, int id, String face, String nick, String content, int like, int mypraise, int count) {
		super(coid, id, face, nick, content, like, mypraise, count);
	}
}
