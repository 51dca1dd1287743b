/*
 * Records a played drama or movie at the head of its stored watch history as soon as it is
 * constructed. Each constructor keeps the activity and bean for one kind and calls the matching
 * handler; the other kind's fields stay null. The handler reads the list saved under its key from
 * DatabaseManager and removes a prior entry with the same id, or runs the trim loop when the list
 * is long. It then prepends the bean, clears the key and writes the whole list back.
 */
package com.braretec.oa.share2;

import com.braretec.oa.bean.ShortDramaBean;
import com.braretec.oa.bean.ShortMoviesBean;
import com.braretec.oa.database.DatabaseManager;
import com.braretec.oa.movie.DramaOnPlayActivity;
import com.braretec.oa.movie.MovieOnPlayActivity;

import java.util.LinkedList;

public class PlayHistoryRecorder {
	private ShortDramaBean dramaBean;
	private ShortMoviesBean movieBean;
	private DramaOnPlayActivity dramaActivity;
	private MovieOnPlayActivity movieActivity;


	public PlayHistoryRecorder(DramaOnPlayActivity activity, ShortDramaBean dramaBean) {
		this.dramaActivity = activity;
		this.dramaBean = dramaBean;
		handleDramaSQlite();
	}

	public PlayHistoryRecorder(MovieOnPlayActivity activity, ShortMoviesBean movieBean) {
		this.movieActivity = activity;
		this.movieBean = movieBean;
		handleMovieSQlite();
	}
	
	/**
	 * Removes only the first entry whose id matches the current movie and reports whether one was
	 * found. When one is found, the caller skips the length check, since removing then prepending
	 * keeps the size unchanged.
	 */
	private boolean removeExistingMovie(LinkedList<ShortMoviesBean> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == movieBean.getId()) {
				list.remove(i);
				return true;
			}
		}
		return false;
	}



	/**
	 * Same first-match removal as for movies, keyed on the drama's id.
	 */
	private boolean removeExistingDrama(LinkedList<ShortDramaBean> list) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId() == dramaBean.getId()) {
				list.remove(i);
				return true;
			}
		}
		return false;
	}
	
	public void handleDramaSQlite() {
		
		if (dramaBean != null) {
			DatabaseManager databaseManager = DatabaseManager.getInstance(dramaActivity);
			LinkedList<ShortDramaBean> historyDramaList = databaseManager.getOnDramaHistory("HISTORY_DRAMA");
			
			if (removeExistingDrama(historyDramaList)) {
				historyDramaList.add(0, dramaBean);
			} else if (historyDramaList.size() >= 14) {
				for (int i = 14; i < historyDramaList.size(); i++) {
					historyDramaList.remove(i);
				}
				historyDramaList.add(0, dramaBean);
			} else {
				historyDramaList.add(0, dramaBean);
			}
			
			databaseManager.clearOnDramaHistory("HISTORY_DRAMA");
			databaseManager.insertOnDramaHistory(historyDramaList, "HISTORY_DRAMA");
		}
		
	}
	



	
	
	public void handleMovieSQlite() {
		if (movieBean != null) {
			
			DatabaseManager databaseManager = DatabaseManager
					.getInstance(movieActivity);
			
			LinkedList<ShortMoviesBean> historyMovieList = databaseManager
					.getOnMovieHistory("HISTORY_MOVIE");
			
			if (removeExistingMovie(historyMovieList)) {
				historyMovieList.add(0, movieBean);
			} else if (historyMovieList.size() >= 14) {
				for (int i = 14; i < historyMovieList.size(); i++) {
					historyMovieList.remove(i);
				}
				historyMovieList.add(0, movieBean);
			} else {
				historyMovieList.add(0, movieBean);
				
			}
			
			databaseManager.clearOnMovieHistory("HISTORY_MOVIE");
			databaseManager.insertOnMovieHistory(historyMovieList,
					"HISTORY_MOVIE");
			
		}
	}



}
