/*
 * Mutable holder of an int id and the strings nick, content and face. It has only the default
 * constructor, so every value comes from setters. DialogInfoBean embeds one per entry.
 */
package com.braretec.oa.bean;

public class PersonalBean {

    private int id;
    private String nick;
    private String content;
    private String face;

    public String getContent() {
        return content;
    }

    public String getFace() {
        return face;
    }

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    @Override
    public String toString() {
        // content prints before nick here, unlike the order in which the fields are declared.
        return "persional ["
                + "id=" + id + ", "
                + "content=" + content + ", "
                + "nick=" + nick + ", "
                + "face=" + face + "]";
    }

}
