/*
 * Supplies one lazily built thread pool that RxHelper's schedulers share. The class itself is
 * never instantiated.
 */
package com.td.hyperlink.mvp

import android.annotation.SuppressLint
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

@SuppressLint("RestrictedApi")
class ExecutorsHelper private constructor() {

    init {
        // Makes even reflective construction fail, so callers can only use the companion.
        throw RuntimeException("不要初始化这个")
    }

    companion object {
        @Volatile
        private var executorService: ExecutorService? = null

        // 创建线程池（双重锁式）
        val threadPool: ExecutorService?
            get() {
                // Uses double-checked locking. The outer check skips the lock once the pool
                // exists, the inner one stops two threads that both saw null from building two
                // pools, and @Volatile publishes the finished reference.
                if (executorService == null) {
                    synchronized(ExecutorsHelper::class.java) {
                        //cpu核数
                        val processors = Runtime.getRuntime().availableProcessors()
                        if (executorService == null) {
                            // For example, on 4 cores this gives 8 core threads, up to 160 threads
                            // and a queue of 4000. Threads beyond 8 start only once the queue is
                            // full, and they end after 500 ms idle.
                            executorService = ThreadPoolExecutor(
                                processors * 2,
                                processors * 40, 500, TimeUnit.MILLISECONDS,
                                LinkedBlockingQueue(processors * 1000),
                                RxThreadFactory("my-thread-pool")
                            )
                        }
                    }
                }
                return executorService
            }
    }
}
