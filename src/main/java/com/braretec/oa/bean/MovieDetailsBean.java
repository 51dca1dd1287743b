/*
 * Mutable record for one movie's details: text metadata, a double score, a genre array, publisher
 * id, face and nick, an int time, a MovieDefinitionBean playurl, mycollect and url. It extends
 * PublisherBean yet overrides the three publisher getters and setters to use its own pubid3,
 * pubface3 and pubnick3 fields, so calls through a PublisherBean reference reach these fields. The
 * constructor and setters store references as given, so the type array and the playurl object are
 * shared with the caller.
 */
package com.braretec.oa.bean;

import java.util.Arrays;

public class MovieDetailsBean extends PublisherBean {

    private String title;
    private String description;
    private double score;
    private String directors;
    private String writers;
    private String actors;
    private String[] type;
    private String zone;
    private String year;
    private String introduction;
    /**
     * Backing fields for the overridden publisher accessors; toString prints them under the plain
     * labels pubid, pubface and pubnick.
     */
    private int pubid3;
    private String pubface3;
    private String pubnick3;
    private int time;
    /**
     * Nested bean of three strings; it may be null, in which case toString prints playurl=null.
     */
    private MovieDefinitionBean playurl;
    private int mycollect;
    private String url;

    /**
     * Ints start at 0, score at 0.0 and references at null; PublisherBean's no-arg constructor
     * runs implicitly first.
     */
    public MovieDetailsBean() {

    }

    /**
     * Seventeen positional parameters, with neighbours such as directors, writers and actors all
     * of type String, so a mix-up among them compiles. Publisher values are assigned straight to
     * pubid3, pubface3 and pubnick3, which has the same effect as the overridden setters.
     */
    public MovieDetailsBean(String title, String description, double score, String directors, String writers, String actors,
                            String[] type, String zone, String year, String introduction,
                            int pubid3, String pubface3, String pubnick3, int time,
                            MovieDefinitionBean playurl, int mycollect, String url) {

        this.title=title;
        this.description=description;
        this.score=score;
        this.directors=directors;
        this.writers=writers;
        this.actors=actors;
        this.type=type;
        this.zone=zone;
        this.year=year;
        this.introduction=introduction;
        this.pubid3=pubid3;
        this.pubface3=pubface3;
        this.pubnick3=pubnick3;
        this.time=time;
        this.playurl=playurl;
        this.mycollect=mycollect;
        this.url=url;

    }

    public String getActors() {
        return actors;
    }

    public String getDescription() {
        return description;
    }

    public String getDirectors() {
        return directors;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getMycollect() {
        return mycollect;
    }

    public MovieDefinitionBean getPlayurl() {
        return playurl;
    }

    /**
     * Overrides PublisherBean so the face comes from pubface3, the field setPubface writes.
     */
    @Override
    public String getPubface() {
        return pubface3;
    }

    /**
     * Returns pubid3, matching setPubid below.
     */
    @Override
    public int getPubid() {
        return pubid3;
    }

    @Override
    public String getPubnick() {
        return pubnick3;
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

    /**
     * Hands back the stored array itself, so changes to its elements affect this bean.
     */
    public String[] getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getWriters() {
        return writers;
    }

    public String getYear() {
        return year;
    }

    public String getZone() {
        return zone;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirectors(String directors) {
        this.directors = directors;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setMycollect(int mycollect) {
        this.mycollect = mycollect;
    }

    public void setPlayurl(MovieDefinitionBean playurl) {
        this.playurl = playurl;
    }

    /**
     * Writes pubface3, paired with getPubface so that both the subclass and the PublisherBean view
     * see the same value.
     */
    @Override
    public void setPubface(String pubface) {
        this.pubface3 = pubface;
    }

    @Override
    public void setPubid(int pubid) {
        this.pubid3=pubid;
    }

    @Override
    public void setPubnick(String pubnick) {
        this.pubnick3 = pubnick;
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

    public void setType(String[] type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWriters(String writers) {
        this.writers = writers;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    @Override
    public String toString() {
        // type is rendered with Arrays.toString, so {"a", "b"} prints as [a, b]. playurl is
        // printed through MovieDefinitionBean.toString.
        return "MovieDetailsBean ["
                + "title=" + title + ", "
                + "description=" + description + ", "
                + "score=" + score + ", "
                + "directors=" + directors + ", "
                + "writers=" + writers + ", "
                + "actors=" + actors + ", "
                + "type=" + Arrays.toString(type) + ", "
                + "zone=" + zone + ", "
                + "year=" + year + ", "
                + "introduction=" + introduction + ", "
                + "pubid=" + pubid3 + ", "
                + "pubface=" + pubface3 + ", "
                + "pubnick=" + pubnick3 + ", "
                + "time=" + time + ", "
                + "playurl=" + playurl + ", "
                + "mycollect=" + mycollect + ", "
                + "url=" + url + "]";
    }


}
