/*
 * Seek-bar listener, shared through getInstance, that turns a bar position into a playback time
 * and seeks only when the user releases the thumb. setMovieSeekBarChangeEvent must supply the
 * MediaPlayer before any progress change arrives.
 */
package com.braretec.oa.movie;

import android.media.MediaPlayer;
import android.widget.SeekBar;

public class MovieSeekBarListener implements SeekBar.OnSeekBarChangeListener {

  private static MovieSeekBarListener instance;
  private int seekPosition;
  private int progress;
  private MediaPlayer player;

  public static MovieSeekBarListener getInstance() {
    if (instance == null) {
      instance = new MovieSeekBarListener();
    }
    return instance;
  }

  @Override
  public void onProgressChanged(SeekBar arg0, int progress, boolean paramBoolean) {
    // Int arithmetic, multiplied before dividing; e.g. duration 120000 ms at progress 25 of max
    // 100 gives 30000 ms.
    this.seekPosition = (this.player.getDuration() * progress / arg0.getMax());
    this.progress = progress;
  }

  @Override
  public void onStartTrackingTouch(SeekBar arg0) {
  }

  @Override
  public void onStopTrackingTouch(SeekBar arg0) {
    arg0.setProgress(this.progress);
    this.player.seekTo(this.seekPosition);
  }

  public void setMovieSeekBarChangeEvent(MediaPlayer player) {
    this.player = player;
  }
}
