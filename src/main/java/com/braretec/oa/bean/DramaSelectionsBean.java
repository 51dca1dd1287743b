/*
 * Pairs an int id with a MovieDefinitionBean of three strings, stored by reference. There is no
 * no-arg constructor, so every instance is built with both values.
 */
package com.braretec.oa.bean;

public class DramaSelectionsBean {
    private int id;
    private MovieDefinitionBean playurl;

    public DramaSelectionsBean(int id, MovieDefinitionBean playurl) {
        this.id=id;
        this.playurl=playurl;
    }

    public int getId() {
        return id;
    }

    public MovieDefinitionBean getPlayurl() {
        return playurl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayurl(MovieDefinitionBean playurl) {
        this.playurl = playurl;
    }

    @Override
    public String toString() {
        return "DramaSelectionsBean [id=" + id + ", playurl=" + playurl + "]";
    }

}
