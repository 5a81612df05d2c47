/*
 * While its player is ticking and this task is still the player's current one, it clears the start
 * time, adds 100 ms to the estimate and posts the player to its handler.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import java.util.TimerTask;

class PositionTask extends TimerTask {
	final TimedMediaPlayer player;
    
    PositionTask(TimedMediaPlayer player) {
    	this.player = player;
    }
    
	@Override
	public void run() {
        if (this.player.ticking && this.equals(this.player.tickTask)) {
        	this.player.startTimeMillis = 0;
        	this.player.basePosition += 100;
        	this.player.handler.post(this.player);
        }
	}
}
