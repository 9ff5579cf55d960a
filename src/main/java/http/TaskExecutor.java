/*
 * Shared thread pool for request work, reachable as the public THREAD_POOL_EXECUTOR and through
 * the singleton's execute. Pool sizes follow the CPU count, tasks wait in an unbounded
 * LinkedBlockingQueue, and every thread, core ones included, ends after 30 seconds idle.
 */
package http;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

	// ==========================参数设计===================================
	/** 设备CPU的数量*/
	private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

	// ============================构造函数设计=================================
	/** 线程池的核心线程数*/
	private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT + 1, 6));
	
	/** 线程池的最大线程数*/
	private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;

	// =========================线程池设计=====================================
	/** 指定分配线程池的线程工厂*/
	private static final ThreadFactory THREAD_FACTORY = new TaskThreadFactory();

	/** 指定线程池允许使用的阻塞工作队列*/
	private static final BlockingQueue POOL_WORK_QUEUE = new LinkedBlockingQueue();

	//==============================单例模式===================================
	/** 单例线程池实现*/
	public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR;
	
	// =============================构造函数============================
	private TaskExecutor() {
		
	}
	
	// ====================Instance单例模式===================================
	private static final TaskExecutor instance = new TaskExecutor();
	
	public static TaskExecutor getInstance() {
		return instance;
	}
	
	// =============================execute=====================================
	
	public void execute(FutureTask task) {
		THREAD_POOL_EXECUTOR.execute(task);
	}
	
	// =============================工厂方法===================================
	static {
		 // The fields above are already set because static initialisers run in text order; e.g.
		 // with 4 CPUs the pool gets core 5, from min(5, 6) and at least 2, and max 9; with 8 CPUs
		 // core 6 and max 17.
		 final ThreadPoolExecutor local = new ThreadPoolExecutor(
		 		CORE_POOL_SIZE, MAX_POOL_SIZE, 30L,
				TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY);
			// With core timeout on, an idle pool can shrink to zero threads and starts new ones on
			// the next task.
			local.allowCoreThreadTimeOut(true);
			THREAD_POOL_EXECUTOR = local;
		
	}
}
