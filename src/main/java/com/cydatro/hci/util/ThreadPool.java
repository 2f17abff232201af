package com.cydatro.hci.util;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A fixed-size pool of threads. After each task, the task and what it threw
 * (null if nothing) are handed to the pool's {@link TaskHandler}.
 */
public class ThreadPool {

	/**
	 * Handles what a task left behind, on the thread that ran it.
	 */
	public interface TaskHandler {
		void handleAfterExecute(Runnable task, Throwable throwable);

		void handleAfterExecute(Callable<?> task, Throwable throwable);
	}

	private final ExecutorService executor;
	private final TaskHandler taskHandler;

	/**
	 * size is the fixed number of threads; Executors rejects a size below 1 with
	 * IllegalArgumentException.
	 */
	public ThreadPool(int size, TaskHandler taskHandler) {
		this.executor = Executors.newFixedThreadPool(size);
		this.taskHandler = taskHandler;
	}

	/**
	 * Runs a task; what it throws goes to the task handler only.
	 */
	public void execute(final Runnable task) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Throwable thrown = null;
				// Every Throwable is caught, so nothing reaches the executor's thread and the
				// handler is the only place a failure shows; thrown stays null on success.
				try {
					task.run();
				} catch (Throwable t) {
					thrown = t;
				}
				taskHandler.handleAfterExecute(task, thrown);
			}
		});
	}

	/**
	 * Runs a task; what it throws goes to the task handler, then to the
	 * returned future.
	 */
	public <T> Future<T> submit(final Callable<T> task) {
		return executor.submit(new Callable<T>() {
			@Override
			public T call() throws Exception {
				Throwable thrown = null;
				try {
					return task.call();
				} catch (Exception | Error e) {
					thrown = e;
					throw e;
				} finally {
					// finally runs the handler before the result or failure reaches the future, so
					// the handler sees every outcome first.
					taskHandler.handleAfterExecute(task, thrown);
				}
			}
		});
	}

	/**
	 * Lets the tasks already given finish, then stops the threads.
	 */
	public void shutdown() throws InterruptedException {
		executor.shutdown();
		// The wait has no practical limit; an interrupt ends it with InterruptedException while
		// tasks may still be running.
		executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
	}
}
