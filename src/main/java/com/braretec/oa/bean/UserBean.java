/*
 * Mutable user record of the strings name, nick, face, profile and email and the ints fans,
 * follow, sex and myattention. It implements Serializable, and since every field is a String or an
 * int, the whole object can go through Java serialization without extra handling. Values come from
 * the nine-argument constructor or from setters. None are checked, so sex and myattention may hold
 * any int.
 */
package com.braretec.oa.bean;

import java.io.Serializable;

public class UserBean implements Serializable{

    private String name;
    private String nick;
    private String face;
    private String profile;
    private int fans;
    private int follow;
    private int sex;
    private String email;
    private int myattention;

    public UserBean() {
        super();
    }

    /**
     * Takes the four strings first, then the ints fans, follow and sex, then email, then
     * myattention. Since fans, follow and sex are adjacent ints, swapping any two of them
     * compiles.
     */
    public UserBean(String name, String nick, String face, String profile,
                    int fans, int follow, int sex, String email, int myattention) {

        this.name=name;
        this.nick=nick;
        this.face=face;
        this.profile=profile;
        this.fans=fans;
        this.follow=follow;
        this.sex=sex;
        this.email=email;
        this.myattention=myattention;

    }

    public String getEmail() {
        return email;
    }

    public String getFace() {
        return face;
    }

    public int getFans() {
        return fans;
    }

    public int getFollow() {
        return follow;
    }

    public int getMyattention() {
        return myattention;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getProfile() {
        return profile;
    }

    public int getSex() {
        return sex;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setMyattention(int myattention) {
        this.myattention = myattention;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    @Override
    public String toString() {
        // All nine fields print in declaration order, with ints as raw numbers.
        return "UserBean ["
                + "name=" + name + ", "
                + "nick=" + nick + ", "
                + "face=" + face + ", "
                + "profile=" + profile + ", "
                + "fans=" + fans + ", "
                + "follow=" + follow + ", "
                + "sex=" + sex + ", "
                + "email=" + email + ", "
                + "myattention=" + myattention + "]";
    }

}
