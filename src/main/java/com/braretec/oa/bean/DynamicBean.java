/*
 * Mutable record of one entry: ids, publisher id, face and nick, actiontype and entrytype strings,
 * content, time, like and comment counts, a mypraise int and a nested UserDynamicInfoBean. The
 * 13-argument constructor sets every field. The 10-argument one skips pubid, pubface and pubnick,
 * leaving them at 0 and null until their setters are called.
 */
package com.braretec.oa.bean;

public class DynamicBean {

    private int id;
    private int pubid;
    private String pubface;
    private String pubnick;
    private String actiontype;
    private String content;
    private int time;
    private int likecount;
    private int commentcount;
    private String entrytype;
    private int entryid;
    private int mypraise;

    /**
     * Nested detail object, shared by reference with whoever passed it in; it may be null.
     */
    private UserDynamicInfoBean infoBean;

    /**
     * The super() call here reaches Object's constructor, and all fields start at 0 or null.
     */
    public DynamicBean() {
        super();
    }

    /**
     * Sets all 13 fields. time, likecount and commentcount are adjacent int parameters, so passing
     * likecount and commentcount the other way round still compiles and silently swaps the counts.
     */
    public DynamicBean(int id, int pubid, String pubface, String pubnick, String actiontype, String content, int time,
                       int likecount, int commentcount, String entrytype, int entryid, int mypraise,
                       UserDynamicInfoBean infoBean) {
        this.id=id;
        this.pubid=pubid;
        this.pubface=pubface;
        this.pubnick=pubnick;
        this.actiontype=actiontype;
        this.content=content;
        this.time=time;
        this.likecount=likecount;
        this.commentcount=commentcount;
        this.entrytype=entrytype;
        this.entryid=entryid;
        this.mypraise=mypraise;
        this.infoBean=infoBean;
    }

    /**
     * Form without publisher values: pubid stays 0 and pubface and pubnick stay null. Code that
     * reads them must either call the three setters afterwards or handle those defaults.
     */
    public DynamicBean(int id, String actiontype, String content, int time, int likecount, int commentcount,
                       String entrytype, int entryid, int mypraise, UserDynamicInfoBean infoBean) {
        this.id=id;
        this.actiontype=actiontype;
        this.content=content;
        this.time=time;
        this.likecount=likecount;
        this.commentcount=commentcount;
        this.entrytype=entrytype;
        this.entryid=entryid;
        this.mypraise=mypraise;
        this.infoBean=infoBean;
    }

    public String getActiontype() {
        return actiontype;
    }

    public int getCommentcount() {
        return commentcount;
    }

    public String getContent() {
        return content;
    }

    public int getEntryid() {
        return entryid;
    }

    public String getEntrytype() {
        return entrytype;
    }

    public int getId() {
        return id;
    }

    public UserDynamicInfoBean getInfoBean() {
        return infoBean;
    }

    public int getLikecount() {
        return likecount;
    }

    public int getMypraise() {
        return mypraise;
    }

    public String getPubface() {
        return pubface;
    }

    public int getPubid() {
        return pubid;
    }

    public String getPubnick() {
        return pubnick;
    }

    public int getTime() {
        return time;
    }

    public void setActiontype(String actiontype) {
        this.actiontype = actiontype;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setEntryid(int entryid) {
        this.entryid = entryid;
    }

    public void setEntrytype(String entrytype) {
        this.entrytype = entrytype;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfoBean(UserDynamicInfoBean infoBean) {
        this.infoBean = infoBean;
    }

    public void setLikecount(int likecount) {
        this.likecount = likecount;
    }

    public void setMypraise(int mypraise) {
        this.mypraise = mypraise;
    }

    public void setPubface(String pubface) {
        this.pubface = pubface;
    }

    public void setPubid(int pubid) {
        this.pubid = pubid;
    }

    public void setPubnick(String pubnick) {
        this.pubnick = pubnick;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // infoBean prints through UserDynamicInfoBean.toString, giving
        // infoBean=UserDynamicInfoBean [title=..., ...], or infoBean=null when unset.
        return "DynamicBean ["
                + "id=" + id + ", "
                + "pubid=" + pubid + ", "
                + "pubface=" + pubface + ", "
                + "pubnick=" + pubnick + ", "
                + "actiontype=" + actiontype + ", "
                + "content=" + content + ", "
                + "time=" + time + ", "
                + "likecount=" + likecount + ", "
                + "commentcount=" + commentcount + ", "
                + "entrytype=" + entrytype + ", "
                + "entryid=" + entryid + ", "
                + "mypraise=" + mypraise + ", "
                + "infoBean=" + infoBean + "]";
    }

}
