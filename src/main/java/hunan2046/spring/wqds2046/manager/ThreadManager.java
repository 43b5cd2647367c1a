/*
 * Lazily builds one three-thread pool and hands every caller the same one; synchronized stops
 * concurrent first calls from creating two.
 */
package hunan2046.spring.wqds2046.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台任务线程池
 */
public class ThreadManager {

    private static ExecutorService mSmallPool;

    public static synchronized ExecutorService getSmalllPool() {
        if (mSmallPool == null) {
            mSmallPool = Executors.newFixedThreadPool(3);
        }
        return mSmallPool;
    }
}
