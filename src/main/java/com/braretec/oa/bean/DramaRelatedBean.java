/*
 * Extends MovieRelatedBean with two ints, maxid and maxepisode. The six-argument constructor
 * leaves both at 0, and the eight-argument one sets them after passing the shared values to the
 * parent constructor.
 */
package com.braretec.oa.bean;

public class DramaRelatedBean extends MovieRelatedBean {

    private int maxid;
    private int maxepisode;

    public DramaRelatedBean() {

    }

    public DramaRelatedBean(int id, String title, String img, double score, String description, int time) {
        super(id, title, img, score, description, time);
    }

    public DramaRelatedBean(int id, String title, String img, double score, String description, int time, int maxid, int maxepisode) {
        super(id, title, img, score, description, time);
        this.maxid=maxid;
        this.maxepisode=maxepisode;
    }

    public int getMaxepisode() {
        return maxepisode;
    }

    public int getMaxid() {
        return maxid;
    }

    public void setMaxepisode(int maxepisode) {
        this.maxepisode = maxepisode;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }

    @Override
    public String toString() {
        // Only maxid and maxepisode appear in this string; the inherited id, title and other
        // fields are not included.
        return "DramaRelatedBean [maxid=" + maxid + ", maxepisode=" + maxepisode + "]";
    }

}
