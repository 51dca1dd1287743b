/*
 * Shared seek-bar listener that maps the bar position onto the media player's duration and seeks
 * when the user releases the thumb. setDramaSeekBarChangeEvent must supply the player before any
 * callback fires.
 */
package com.braretec.oa.movie;

import android.media.MediaPlayer;
import android.widget.SeekBar;

public class DramaSeekBarListener implements SeekBar.OnSeekBarChangeListener{

	private MediaPlayer mediaPlayer;
	private int seekTarget;
	private int progress;
	
	private static DramaSeekBarListener instance ;
	
	public static DramaSeekBarListener getInstance(){
		if(instance == null){
			instance = new DramaSeekBarListener();
		}
		return instance;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Scales progress to player time, e.g. duration 120000, progress 25 and max 100 give
		// 30000; runs for programmatic changes too, since fromUser is not checked.
		seekTarget = DramaSeekBarListener.this.mediaPlayer.getDuration()
				* progress / seekBar.getMax();
		DramaSeekBarListener.this.progress = progress;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// The last progress is reapplied, then the player jumps to the matching time.
		seekBar.setProgress(progress);
		mediaPlayer.seekTo(seekTarget);
	}

	public void setDramaSeekBarChangeEvent(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}
}
