/*
 * Rating bar listener that shows the new rating on the bar and stores twice its value in the
 * activity's progress field.
 */
package com.braretec.oa.activity;

import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;

class DramaPlayOverRatingListener implements OnRatingBarChangeListener {

	final DramaPlayOverCommentAty dramaPlayOverActivity;

	DramaPlayOverRatingListener(
			DramaPlayOverCommentAty dramaPlayOverActivity) {
		this.dramaPlayOverActivity = dramaPlayOverActivity;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {

		ratingBar.setRating(rating);
		// Doubling moves the star value onto a scale twice as wide, so 3.5 stars becomes 7.0.
		dramaPlayOverActivity.progress = rating * 2;

	}
}
