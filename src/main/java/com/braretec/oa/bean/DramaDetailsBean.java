/*
 * Mutable record for one drama's details: text metadata, a double score, a genre array, publisher
 * id, face and nick, an int time, the counters mycollect, maxepisode and hastrailer, and an int
 * array of episodes. It extends PublisherBean but overrides the three publisher getters and
 * setters to use its own pubid2, pubface2 and pubnick2 fields, so any call through a PublisherBean
 * reference reads and writes these fields. It is filled either by the no-arg constructor plus
 * setters or by the full constructor, and nothing is validated. Both arrays are kept by reference.
 */
package com.braretec.oa.bean;

import java.util.Arrays;

public class DramaDetailsBean extends PublisherBean {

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
     * Backing fields for the overridden getPubid/setPubid, getPubface/setPubface and
     * getPubnick/setPubnick pairs; toString prints them under the plain labels pubid, pubface and
     * pubnick.
     */
    private int pubid2;
    private String pubface2;
    private String pubnick2;
    private int time;
    private int mycollect;
    private String url;
    private String status;
    private int maxepisode;
    private int hastrailer;

    /**
     * Held by reference: the array passed to the constructor or setEpisodes is the same one
     * getEpisodes hands back, so editing it from outside changes this bean.
     */
    private int[] episodes;


    /**
     * Leaves every int at 0, score at 0.0 and every reference, arrays included, at null until
     * setters run; PublisherBean's no-arg constructor runs implicitly first.
     */
    public DramaDetailsBean() {

    }

    /**
     * Twenty positional parameters, many of them neighbours of the same type, such as directors,
     * writers and actors, or maxepisode and hastrailer, so swapped arguments compile. The
     * publisher values are assigned straight to pubid2, pubface2 and pubnick2, which gives the
     * same result as calling the overridden setters.
     */
    public DramaDetailsBean(String title, String description, double score, String directors, String writers, String actors, String[] type,
                            String zone, String year, String introduction, int pubid2, String pubface2, String pubnick2, int time,
                            int mycollect, String url, String status, int maxepisode, int hastrailer, int[] episodes) {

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
        this.pubid2=pubid2;
        this.pubface2=pubface2;
        this.pubnick2=pubnick2;
        this.time=time;
        this.mycollect=mycollect;
        this.url=url;
        this.status=status;
        this.maxepisode=maxepisode;
        this.hastrailer=hastrailer;
        this.episodes=episodes;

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
    public int[] getEpisodes() {
        return episodes;
    }
    public int getHastrailer() {
        return hastrailer;
    }
    public String getIntroduction() {
        return introduction;
    }
    public int getMaxepisode() {
        return maxepisode;
    }
    public int getMycollect() {
        return mycollect;
    }
    /**
     * Overrides PublisherBean so the face comes from pubface2, the same field setPubface writes,
     * which keeps the pair consistent whichever declared type the caller holds.
     */
    @Override
    public String getPubface() {
        return pubface2;
    }
    /**
     * Returns pubid2, matching setPubid below.
     */
    @Override
    public int getPubid() {
        return pubid2;
    }
    @Override
    public String getPubnick() {
        return pubnick2;
    }
    public double getScore() {
        return score;
    }
    public String getStatus() {
        return status;
    }
    public int getTime() {
        return time;
    }
    public String getTitle() {
        return title;
    }
    /**
     * Returns the stored array itself; if none was set, the result is null.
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
    public void setEpisodes(int[] episodes) {
        this.episodes = episodes;
    }
    public void setHastrailer(int hastrailer) {
        this.hastrailer = hastrailer;
    }
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }
    public void setMaxepisode(int maxepisode) {
        this.maxepisode = maxepisode;
    }
    public void setMycollect(int mycollect) {
        this.mycollect = mycollect;
    }
    /**
     * Writes pubface2, so getPubface on this object returns exactly this value.
     */
    @Override
    public void setPubface(String pubface) {
        this.pubface2 = pubface;
    }

    /**
     * Writes pubid2, the field getPubid reads.
     */
    @Override
    public void setPubid(int pubid) {
        this.pubid2=pubid;
    }

    /**
     * Writes pubnick2, the field getPubnick reads.
     */
    @Override
    public void setPubnick(String pubnick) {
        this.pubnick2 = pubnick;
    }

    public void setScore(double score) {
        this.score = score;
    }
    public void setStatus(String status) {
        this.status = status;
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
        // Arrays.toString renders type and episodes element by element: an episodes array {1, 2}
        // prints as [1, 2], and a null array prints as null.
        return "DramaDetailsBean ["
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
                + "pubid=" + pubid2 + ", "
                + "pubface=" + pubface2 + ", "
                + "pubnick=" + pubnick2 + ", "
                + "time=" + time + ", "
                + "mycollect=" + mycollect + ", "
                + "url=" + url + ", "
                + "status=" + status + ", "
                + "maxepisode=" + maxepisode + ", "
                + "hastrailer=" + hastrailer + ", "
                + "episodes=" + Arrays.toString(episodes) + "]";
    }




}
