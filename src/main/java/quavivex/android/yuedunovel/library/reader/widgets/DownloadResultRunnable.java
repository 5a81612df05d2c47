/*
 * Handles the end of a download on the handler's thread: it plays the downloaded file or reports a
 * stopped state, then releases the player's download slots.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

class DownloadResultRunnable implements Runnable 
{
	final FileDownloadThread task;
	DownloadResultRunnable(FileDownloadThread t)
	{
		task = t;
	}

	@Override
	public void run() 
	{
		if(!task.isCancelled())
		{
			// The file is played only if the copy finished and the player still wants the same
			// key; a failed copy or a changed key reports STATE_STOPPED instead.
			if(task.completed && null!=task.player.currentKey && task.player.currentKey.equals(task.key))
			{
				task.player.currentPath = task.path;
				task.player.play(task.path, task.position);
			}
			else
				VideoPlayer.notifyStatus(task.player, VideoPlayer.STATE_STOPPED, task.player.currentKey);
		}
		// Cleanup runs even for a cancelled download, but activeDownload is cleared only while it
		// still points at this task, so a newer download stays registered.
		task.player.loader = null;
		if(task.equals(task.player.activeDownload))
			task.player.activeDownload = null;
	}
}
