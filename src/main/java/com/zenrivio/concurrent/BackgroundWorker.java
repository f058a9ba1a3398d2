package com.zenrivio.concurrent;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This class ingrate two different kinds of threads
 * - Persistent Thread (Handler)
 * - Temporary Thread (Executor)
 * <p>
 * Persistant thread will be alive until application be killed, although it is in daemon mode.
 * <p>
 * Temporary thread will die after 60 seconds because of no job.
 */
public class BackgroundWorker {

    private BackgroundWorker() {}
    
    /**
     * Two persistent handlers are used in turn. A slot is nulled when its thread dies, and the
     * next getHandler for that slot rebuilds it.
     */
    private static Handler[] handlers = new Handler[2];
    private static int handlerIndex = 0;

    /**
     * Call this API when thread died.
     */
    static synchronized void onThreadDied(Thread thread) {
        // Clears only the slot whose looper runs on the dead thread.
        for (int i = 0; i < 2; ++i) {
            if (null != handlers[i] && handlers[i].getLooper().getThread() == thread) {
                handlers[i] = null;
                break;
            }
        }
    }
    
    private static ThreadPoolExecutor executor = null;
    
    public static synchronized ExecutorService getExecutor() {
        if (null == executor) {
            // There are no core threads and a SynchronousQueue. Each task reuses an idle thread or
            // starts a new one, and idle threads end after 60 seconds.
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(),
                    new WorkerThreadFactory());
        }
        
        return executor;
    }
    
    public static synchronized Handler getHandler() {
        // Alternates slots: successive calls get 0, 1, 0, 1.
        int index = handlerIndex++ % 2;
        Handler handler = handlers[index];
        
        if (null == handler) {
            HandlerThread thread = new PersistentThread("BackgroundWoker-PersistentThread-" + String.valueOf(index));
            thread.setDaemon(true);
            thread.start();
            // HandlerThread.getLooper blocks until the new thread has prepared its looper.
            handler = new Handler(thread.getLooper());
            handlers[index] = handler;
        }
        
        return handler;
    }
    
    public static synchronized Looper getLooper() {
        return getHandler().getLooper();
    }
    
    /**
     * This method is a convenience API that submits a Runnable task for execution
     * and returns a Future representing that task.
     */
    public static Future<?> submit(Runnable task) {
        return getExecutor().submit(task);
    }
    
    public static <T> Future<T> submit(Runnable task, T result) {
        return getExecutor().submit(task, result);
    }
    
    public static <T> Future<T> submit(Callable<T> task) {
        return getExecutor().submit(task);
    }
    
}
