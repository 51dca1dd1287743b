/*
 * Mutable record of one page's data: publisher id, nick and face, an int time, title, summary,
 * content, url, and the two ints mycollect and mylike. The ten-argument constructor fills every
 * field in one call. The no-arg one leaves ints at 0 and strings null for setters to fill. Nothing
 * is validated or derived, and each getter returns the stored value as is.
 */
package com.braretec.oa.bean;

public class TeachingInsidePagerInfoBean {

    private int pubid;
    private int time;
    private String title;
    private String summary;
    private String content;
    private String pubnick;
    private String pubface;
    private String url;
    private int mycollect;
    private int mylike;

    public TeachingInsidePagerInfoBean() {
        super();
    }

    /**
     * pubid and time come first, then six adjacent strings from title through url, then the two
     * ints mycollect and mylike. Because those six strings sit together, passing them in the wrong
     * order compiles and silently swaps values.
     */
    public TeachingInsidePagerInfoBean(int pubid, int time, String title, String summary, String content, String pubnick,
                                       String pubface, String url, int mycollect, int mylike) {
        this.pubid=pubid;
        this.time=time;
        this.title=title;
        this.summary=summary;
        this.content = content;
        this.pubnick=pubnick;
        this.pubface=pubface;
        this.url=url;
        this.mycollect=mycollect;
        this.mylike=mylike;
    }

    public String getContent() {
        return content;
    }

    public int getMycollect() {
        return mycollect;
    }

    public int getMylike() {
        return mylike;
    }

    public String getPubface() {
        return pubface;
    }

    public int getPubid() {
        return pubid;
    }

    public String getPubnick() {
        return pubnick;
    }

    public String getSummary() {
        return summary;
    }

    public int getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMycollect(int mycollect) {
        this.mycollect = mycollect;
    }

    public void setMylike(int mylike) {
        this.mylike = mylike;
    }

    public void setPubface(String pubface) {
        this.pubface = pubface;
    }
    public void setPubid(int pubid) {
        this.pubid = pubid;
    }
    public void setPubnick(String pubnick) {
        this.pubnick = pubnick;
    }
    public void setSummary(String summary) {
        this.summary = summary;
    }
    public void setTime(int time) {
        this.time = time;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints every field in constructor order, from pubid to mylike.
        return "TeachingInsidePagerInfoBean ["
                + "pubid=" + pubid + ", "
                + "time=" + time + ", "
                + "title=" + title + ", "
                + "summary=" + summary + ", "
                + "content=" + content + ", "
                + "pubnick=" + pubnick + ", "
                + "pubface=" + pubface + ", "
                + "url=" + url + ", "
                + "mycollect=" + mycollect + ", "
                + "mylike=" + mylike + "]";
    }

}
