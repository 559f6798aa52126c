/*
 * A fixed pool of two threads with an unbounded queue, so extra tasks wait instead of being
 * rejected.
 */
package cj;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The app's shared background threads. */
public final class AppExecutors {
    /**
     * Core and maximum size are both 2, so the zero keep-alive never applies and idle threads stay
     * alive.
     */
    public static final ThreadPoolExecutor DEFAULT =
            new ThreadPoolExecutor(2, 2, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>());
}
