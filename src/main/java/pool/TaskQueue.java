/*
 * Pool of 4 core threads at minimum priority over an unbounded LinkedBlockingQueue.
 * ThreadPoolExecutor only adds threads past the core count when the queue refuses a task, so at
 * most 4 tasks run at once and the rest wait in order.
 */
package pool;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class TaskQueue extends AbsThreadPool {

	@Override
	protected int getCorePoolSize() {
		return 4;
	}

	@Override
	protected int getMaximumPoolSize() {
		return 100;
	}

	@Override
	protected long getKeepAliveTime() {
		return 200;
	}

	@Override
	protected TimeUnit getTimeUnit() {
		return TimeUnit.MILLISECONDS;
	}

	@Override
	protected BlockingQueue<Runnable> createWorkQueue() {
		return new LinkedBlockingQueue<Runnable>();
	}

	@Override
	protected ThreadFactory createThreadFactory() {
		return new NamedThreadFactory(Thread.MIN_PRIORITY);
	}

}
