/*
 * ShortDramaBean subtype that adds no fields or methods of its own.
 */
package com.braretec.oa.bean;

public class ShortMoviesDramaBean extends ShortDramaBean {

}
