/*
 * Rewinds a finished MediaPlayer to position 0, so the next start plays from the beginning.
 */
package unnamed;

import android.media.MediaPlayer;

import com.renlarel.life.zbar.CaptureActivity;

public class RewindOnCompletionListener implements MediaPlayer.OnCompletionListener {

	final CaptureActivity activity;
	
  public RewindOnCompletionListener(CaptureActivity activity) {
	  this.activity=activity;
  }

  public void onCompletion(MediaPlayer player) {
    player.seekTo(0);
  }

}
