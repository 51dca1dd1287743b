/*
 * Holds three strings, normalP, hightP and superP. They are set together by the three-argument
 * constructor or one by one through setters, and any left unset are null. DramaSelectionsBean and
 * MovieDetailsBean keep an instance as their playurl value.
 */
package com.braretec.oa.bean;

public class MovieDefinitionBean {

    private String normalP;
    private String hightP;
    private String superP;

    public MovieDefinitionBean() {

    }

    public MovieDefinitionBean(String normalP, String hightP, String superP) {
        this.normalP=normalP;
        this.hightP=hightP;
        this.superP=superP;
    }

    public String getHightP() {
        return hightP;
    }

    public String getNormalP() {
        return normalP;
    }

    public String getSuperP() {
        return superP;
    }

    public void setHightP(String hightP) {
        this.hightP = hightP;
    }

    public void setNormalP(String normalP) {
        this.normalP = normalP;
    }

    public void setSuperP(String superP) {
        this.superP = superP;
    }

    @Override
    public String toString() {
        // Strings print in field order, and null ones print as the word null.
        return "MoviedefinitionBean ["
                + "normalP=" + normalP + ", "
                + "hightP=" + hightP + ", "
                + "superP=" + superP + "]";
    }

}
