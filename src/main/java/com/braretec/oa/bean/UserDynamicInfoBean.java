/*
 * Holds the title, info and img strings and a double score, the values DynamicBean carries as its
 * nested infoBean. They are set through the four-argument constructor or the setters. Unset
 * strings are null, and score is 0.0.
 */
package com.braretec.oa.bean;

public class UserDynamicInfoBean {

    private String title;
    private String info;
    private String img;
    private double score;

    public UserDynamicInfoBean() {
        super();
    }

    public UserDynamicInfoBean(String title, String info, String img, double score) {
        this.title=title;
        this.info=info;
        this.img=img;
        this.score=score;
    }

    public String getImg() {
        return img;
    }

    public String getInfo() {
        return info;
    }

    public double getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        // Prints all four fields in declaration order, so a score of 4.5 shows as score=4.5.
        return "UserDynamicInfoBean ["
                + "title=" + title + ", "
                + "info=" + info + ", "
                + "img=" + img + ", "
                + "score=" + score + "]";
    }

}
