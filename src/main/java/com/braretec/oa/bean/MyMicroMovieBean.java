/*
 * Standalone record, extending only Object, that repeats the six values MovieRelatedBean holds and
 * adds the three ints isdrama, maxepisode and maxid. Fields are set by the nine-argument
 * constructor or by setters, and nothing checks isdrama against the other two.
 */
package com.braretec.oa.bean;

public class MyMicroMovieBean {

    private int id;
    private String title;
    private String img;
    private double score;
    private String description;
    private int time;
    private int isdrama;
    private int maxepisode;
    private int maxid;

    /**
     * Leaves the ints at 0, score at 0.0 and the strings null.
     */
    public MyMicroMovieBean() {

    }

    /**
     * The last four parameters, time, isdrama, maxepisode and maxid, are all int, so only their
     * position tells them apart; swapping maxepisode and maxid, for example, compiles.
     */
    public MyMicroMovieBean(int id, String title, String img, double score, String description,
                            int time, int isdrama, int maxepisode, int maxid) {

        this.id=id;
        this.title=title;
        this.img=img;
        this.score=score;
        this.description=description;
        this.time=time;
        this.isdrama=isdrama;
        this.maxepisode=maxepisode;
        this.maxid=maxid;

    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIsdrama() {
        return isdrama;
    }

    public int getMaxepisode() {
        return maxepisode;
    }

    public int getMaxid() {
        return maxid;
    }

    public double getScore() {
        return score;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsdrama(int isdrama) {
        this.isdrama = isdrama;
    }

    public void setMaxepisode(int maxepisode) {
        this.maxepisode = maxepisode;
    }

    public void setMaxid(int maxid) {
        this.maxid = maxid;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // All nine fields print in declaration order, with the numeric ones, isdrama included,
        // shown as raw numbers.
        return "MyMecroMovieBean ["
                + "id=" + id + ", "
                + "title=" + title + ", "
                + "img=" + img + ", "
                + "score=" + score + ", "
                + "description=" + description + ", "
                + "time=" + time + ", "
                + "isdrama=" + isdrama + ", "
                + "maxepisode=" + maxepisode + ", "
                + "maxid=" + maxid + "]";
    }


}
