/*
 * Holds one dialog entry: its own id, a pubid, text content, an int time and a nested
 * PersonalBean. The nested bean is stored by reference, so changes made to the object returned by
 * getInfobean show up in this entry as well.
 */
package com.braretec.oa.bean;

public class DialogInfoBean {

    private int id;
    private int pubid;
    private String content;
    private int time;
    /**
     * May be null, since there is no constructor that requires it and setInfobean accepts any
     * value.
     */
    private PersonalBean infobean;

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    public PersonalBean getInfobean() {
        return infobean;
    }

    public int getPubid() {
        return pubid;
    }

    public int getTime() {
        return time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInfobean(PersonalBean infobean) {
        this.infobean = infobean;
    }

    public void setPubid(int pubid) {
        this.pubid = pubid;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // The nested PersonalBean is rendered through its own toString, or as null when none was
        // set.
        return "dialoginfo ["
                + "id=" + id + ", "
                + "content=" + content + ", "
                + "pubid=" + pubid + ", "
                + "time=" + time + ","
                + "info=" + infobean + "]";
    }



}
