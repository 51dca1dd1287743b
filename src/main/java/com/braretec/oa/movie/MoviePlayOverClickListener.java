/*
 * Wires the two end-of-playback buttons of the playing activity to one click handler that either
 * opens the comment screen for the current movie or restarts playback at the current screen
 * orientation. The constructor casts the given Context, so it must be a MovieOnPlayActivity whose
 * layout already contains both buttons.
 */
package com.braretec.oa.movie;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.braretec.oa.R;
import com.braretec.oa.activity.MoviePlayOverCommentAty;

public class MoviePlayOverClickListener implements View.OnClickListener {

  private MovieOnPlayActivity activity;
  private Button commentButton;
  private Button playAgainButton;

  public MoviePlayOverClickListener(Context context) {
    this.activity = ((MovieOnPlayActivity) context);
    bindButtons();
  }

  /**
   * Registers this object on both buttons so onClick receives either tap; a missing id makes
   * findViewById return null and the listener call throw.
   */
  private void bindButtons() {
    this.commentButton = ((Button) activity.findViewById(R.id.movieCommentButton));
    this.playAgainButton = ((Button) activity.findViewById(R.id.movieAgainButton));

    this.commentButton.setOnClickListener(this);
    this.playAgainButton.setOnClickListener(this);
  }

  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.movieCommentButton:
      onComment();
      break;
    case R.id.movieAgainButton:
      onPlayAgain();
    }
  }

  public void onComment() {
    activity
        .startActivity(new Intent(activity, MoviePlayOverCommentAty.class).putExtra("id", activity.theMoviePlayingId));
    activity.overridePendingTransition(R.anim.right2left,
        R.anim.out2left);
  }

  public void onPlayAgain() {
    activity.onMovieOnPlayAgainMethod(activity.getResources()
        .getConfiguration().orientation);
  }

}
