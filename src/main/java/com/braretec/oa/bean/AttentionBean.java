/*
 * Mutable holder for an int id and the strings nick, face and profile. Each field has a plain
 * getter and setter with no checks, so unset strings stay null and the id stays 0.
 */
package com.braretec.oa.bean;

public class AttentionBean {

    private int id;
    private String nick;
    private String face;
    private String profile;

    public String getFace() {
        return face;
    }

    public int getId() {
        return id;
    }

    public String getNick() {
        return nick;
    }

    public String getProfile() {
        return profile;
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

    public void setProfile(String profile) {
        this.profile = profile;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, and a null string prints as the word null, e.g.
        // AttentionBean [id=3, nick=null, face=null, profile=null].
        return "AttentionBean ["
                + "id=" + id + ", "
                + "nick=" + nick + ", "
                + "face=" + face + ", "
                + "profile=" + profile + "]";
    }


}
