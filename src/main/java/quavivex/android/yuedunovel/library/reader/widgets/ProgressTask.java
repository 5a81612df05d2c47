/*
 * While its owner is tracking and this task is still the owner's current one, it clears startTime,
 * adds 300 to position and posts the owner to its handler.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import java.util.TimerTask;

class ProgressTask extends TimerTask {
	final ProgressMediaPlayer owner;
    
    ProgressTask(ProgressMediaPlayer owner) {
    	this.owner = owner;
    }
    
	@Override
	public void run() {
        if (this.owner.tracking && this.equals(this.owner.timerTask)) {
        	this.owner.startTime = 0;
        	this.owner.position += 300;
        	this.owner.handler.post(this.owner);
        }
	}
}
