/*
 * Plain mutable record of an int id, title, img, a double score, description and an int time. It
 * is filled by the six-argument constructor or by setters. DramaRelatedBean extends it and passes
 * these same six values up through super.
 */
package com.braretec.oa.bean;

public class MovieRelatedBean {

    private int id;
    private String title;
    private String img;
    private double score;
    private String description;
    private int time;

    public MovieRelatedBean() {

    }

    /**
     * Stores the arguments unchanged. title and img are adjacent String parameters, so swapping
     * them compiles.
     */
    public MovieRelatedBean(int id, String title, String img, double score, String description, int time) {
        this.id=id;
        this.title=title;
        this.img=img;
        this.score=score;
        this.description=description;
        this.time=time;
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
        // Prints all six fields; score uses Java's double formatting, so a score of 8 prints as
        // 8.0.
        return "MovieRelatedBean ["
                + "id=" + id + ", "
                + "title=" + title + ", "
                + "img=" + img + ", "
                + "score=" + score + ", "
                + "description=" + description + ", "
                + "time=" + time + "]";
    }

}
