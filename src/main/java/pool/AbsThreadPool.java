/*
 * Base for lazily built thread pools: subclasses supply sizes, keep-alive, work queue and
 * optionally a thread factory, eviction filter or task wrapper, and execute builds the
 * ThreadPoolExecutor on first use or after a shutdown. shutdown stops the executor and drops
 * queued tasks but lets a later execute start a fresh one, while release is final and makes later
 * execute calls do nothing. Each constructed pool joins a static registry so shutdownAll can stop
 * those whose canBeStopped returns true.
 */
package pool;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AbsThreadPool {
	
	/**
	 * Guarded by the class lock; pools are added in the constructor and removed by release.
	 */
	private static ArrayList<AbsThreadPool> instances = new ArrayList<AbsThreadPool>();
    
    public static interface QueueFilter {
    	/**
    	 * Called repeatedly before each submit; every true result discards the queue head, so it
    	 * must eventually return false.
    	 */
    	boolean shouldEvict(BlockingQueue<Runnable> workQueue);
    }
    
    public static class NamedThreadFactory implements ThreadFactory {
    	
    	private static final AtomicInteger POOL_NUMBER = new AtomicInteger(1);
        private final ThreadGroup group;
        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final String namePrefix;
		private int priority;

        NamedThreadFactory(int threadPriority) {
        	this.priority = threadPriority;
            SecurityManager s = System.getSecurityManager();
            group = (s != null)? s.getThreadGroup() :
                                 Thread.currentThread().getThreadGroup();
            // POOL_NUMBER is shared by all factories, so the second factory created names its
            // threads "AbsThreadPool - 2 - thread - 1", "- 2" and so on.
            namePrefix = "AbsThreadPool - " +
                          POOL_NUMBER.getAndIncrement() +
                         " - thread - ";
        }

        NamedThreadFactory() {
        	this(Thread.NORM_PRIORITY);
        }

        @Override
		public Thread newThread(Runnable r) {
            // Stack size 0 lets the VM choose; threads are made non-daemon whatever the creating
            // thread's status, so running workers keep the JVM alive.
            Thread t = new Thread(group, r,
                                  namePrefix + threadNumber.getAndIncrement(),
                                  0);
            if (t.isDaemon())
                t.setDaemon(false);
            t.setPriority(priority);
            return t;
        }
    }

	protected ThreadPoolExecutor executor;
    protected BlockingQueue<Runnable> workQueue;
    private QueueFilter queueFilter;
    
    private boolean released;

    public AbsThreadPool() {
    	synchronized (AbsThreadPool.class) {
    		instances.add(this);
    	}
    	released = false;
	}
    
    protected QueueFilter createQueueFilter() {
    	return null;
    }
    
    protected ThreadFactory createThreadFactory() {
    	return new NamedThreadFactory();
    }
    
    /**
     * Called only under this object's lock. A new work queue is made only when there is no
     * executor; an executor found already shut down is replaced over the existing queue, and the
     * filter is rebuilt with each new executor.
     */
    private boolean ensureExecutor() {
        boolean ready;
        if (released) {
        	ready = false;
        }
        else {
            if (executor == null) {
                workQueue = createWorkQueue();
            }
            if (executor == null || executor.isShutdown()) {
            	queueFilter = createQueueFilter();
                executor = new ThreadPoolExecutor(getCorePoolSize(), getMaximumPoolSize(), getKeepAliveTime(), getTimeUnit(), workQueue, createThreadFactory());
            }
            ready = true;
        }
        return ready;
    }
    
    public final void execute(Runnable task) {
        if (task == null) {
        	return;
        }
        
        // prepareTask may wrap the task or return null to drop it; this runs outside the lock.
        task = prepareTask(task);
        if (task == null) {
        	return;
        }
        
        synchronized (this) {
            if (ensureExecutor()) {
                // Eviction runs right before each submit, so the filter sees the queue before the
                // new task joins it.
                removeExpiredTasks();
				executor.execute(task);
            }
        }
    }
    
    protected void removeExpiredTasks() {
        if (queueFilter != null) {
            BlockingQueue<Runnable> queue = executor.getQueue();
            while (queueFilter.shouldEvict(queue)) {
            	// poll removes the head, and the removed task is discarded without running.
            	queue.poll();
            }
        }
    }
    
    protected Runnable prepareTask(final Runnable task) {
    	return task;
    }

    protected abstract int getCorePoolSize();
    protected abstract int getMaximumPoolSize();
    protected abstract long getKeepAliveTime();
    protected abstract TimeUnit getTimeUnit();
    protected abstract BlockingQueue<Runnable> createWorkQueue();

    /**
     * Returning false keeps the pool running through shutdownAll; shutdown and release still stop
     * it.
     */
    protected boolean canBeStopped() {
		return true;
	}
    
    /**
     * The queue is cleared after executor.shutdown(), so tasks not yet taken by a worker are
     * dropped; nulling executor lets a later execute build a new pool unless released.
     */
    public final void shutdown() {
        synchronized (this) {
            if (executor != null && !executor.isShutdown()) {
    			executor.shutdown();
    			if (workQueue != null) {
    				workQueue.clear();
    				workQueue = null;
    			}
    			executor = null;
    			queueFilter = null;
            }
        }
    }
    
    protected void onRelease() {
    }
    
    /**
     * The released flag makes shutdown and onRelease run once, after which execute does nothing;
     * removing an already absent pool from the registry is harmless.
     */
    public final void release() {
    	synchronized (this) {
    		synchronized (this) {
    			if (!released) {
    				shutdown();
    				released = true;
    				onRelease();
    			}
    		}
    	}
    	synchronized (AbsThreadPool.class) {
    		instances.remove(this);
    	}
    }
    
    /**
     * Holds the class lock, as registry updates do, so the list cannot change while iterating;
     * each shutdown then takes that pool's own lock.
     */
    public static synchronized void shutdownAll() {
    	for (AbsThreadPool threadPool: instances) {
    		if (threadPool.canBeStopped()) {
    			threadPool.shutdown();
    		}
    	}
    }

}
