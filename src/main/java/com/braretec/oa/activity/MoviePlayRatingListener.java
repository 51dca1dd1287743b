/*
 * Keeps the movie comment activity's progress in step with its rating bar, storing twice the star
 * value, so 3.5 stars becomes a progress of 7.0.
 */
package com.braretec.oa.activity;

import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

class MoviePlayRatingListener implements OnRatingBarChangeListener {

	final MoviePlayOverCommentAty moviePlayOverActivity;

	MoviePlayRatingListener(MoviePlayOverCommentAty moviePlayOverActivity) {
		this.moviePlayOverActivity = moviePlayOverActivity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {

		// Sets the reported rating back on the bar before the doubled value is stored for the
		// activity.
		ratingBar.setRating(rating);
		moviePlayOverActivity.progress = rating * 2;

	}
}
