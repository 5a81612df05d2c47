/*
 * Background thread that copies the stream the player's data source opens for a key into a file at
 * path, then posts a DownloadResultRunnable to the player's handler. A download counts as
 * cancelled once the player's activeDownload is any other object, and this is checked before
 * opening and after each read.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

class FileDownloadThread extends Thread
{
	final VideoPlayer player;
	final String path;
	final String key;
	final long position;
	boolean completed = false;
	
	FileDownloadThread(VideoPlayer player, String key, String path, long position)
	{
		this.player = player;
		this.key = key;
		this.path = path;
		this.position = position;
	}
	
	@Override
	public void run()
	{
		// Polls every 100 ms until the loader slot is empty or holds this thread, so downloads
		// wait their turn.
		while(null!=player.loader && this!=player.loader)
		{
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
			}
		}
		if(!isCancelled())
		{
			try 
			{
				InputStream is = player.dataSource.open(key);
				if(null!=is)
				{
					if(null!=path)
					{
						FileOutputStream os = new FileOutputStream(path, false);
						byte[] cache = new byte[50*1024];
						for(;;)
						{
							int num = is.read(cache);
							// A cancel stops the copy mid-file; completed then stays false even
							// though the partial file remains.
							if(-1==num || isCancelled())
								break;
							if(num>0)
								os.write(cache, 0, num);
						}
						os.close();
						if(!isCancelled())
							completed = true;
					}
					is.close();
				}
			} catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
		// The result is posted whether the copy completed, was cancelled or failed with an
		// IOException.
		player.handler().post(new DownloadResultRunnable(this));
	}
	
	final boolean isCancelled()
	{
		return !equals(player.activeDownload);
	}
}
