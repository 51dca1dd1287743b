/*
 * Callback through which an implementer receives the ShortMoviesBean for a short film's related
 * tab.
 */
package com.braretec.oa.teaching;

import com.braretec.oa.bean.ShortMoviesBean;

/**
 * 查询影视短视频--相关
 */
public interface MovieRelatedTabListener {
	
	public void onMovieTabRelatedListener(ShortMoviesBean shortMoviesBean);
}
