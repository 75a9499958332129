/*
 * Runs Runnables on one shared bounded ThreadPoolExecutor.
 */
package com.zk.organ.trunk.local;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @描述 启动线程池
 */
public class WorkerThreadScheduler {

    public static final int POOL_SIZE = 3;
    public static final int MAX_POOL_SIZE = 4;
    public static final int TIMEOUT = 30;

    private ThreadPoolExecutor mThreadPoolExecutor;

    private static WorkerThreadScheduler instance;
    public static WorkerThreadScheduler getInstance() {
        if (instance == null) {
            instance = new WorkerThreadScheduler();
        }
        return instance;
    }


    private WorkerThreadScheduler() {
        //使用阻塞队列创建线程池，因为我们要限制最大并发
        mThreadPoolExecutor = new ThreadPoolExecutor(POOL_SIZE, MAX_POOL_SIZE, TIMEOUT, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(POOL_SIZE));
    }

    public void execute(Runnable command) {
        mThreadPoolExecutor.execute(command);
    }
}
