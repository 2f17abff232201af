/*
 * Logs, as a warning naming the current thread, any throwable reported to handleAfterExecute for
 * either a Runnable or a Callable task. Calls with a null throwable log nothing.
 * DUMP_ERROR_TASK_HANDLER is a ready-made shared instance.
 */
package com.cydatro.util;

import com.cydatro.hci.util.ThreadPool;

import java.util.concurrent.Callable;

/**
 * Implements the {@link ThreadPool.TaskHandler} interface. The goal is to dump exception occurring in
 * a thread.
 */
public class LogDumpErrorTaskHandler implements ThreadPool.TaskHandler {

	@Override
	public void handleAfterExecute(final Runnable task, final Throwable throwable) {
		// A null throwable is skipped, so only failing tasks produce output.
		if (throwable != null) {
			Log.warn("Occurred exception dump in thread '" +
			         Thread.currentThread().getName() + "' ...", throwable);
		}
	}
	
	@Override
	public void handleAfterExecute(final Callable<?> task, final Throwable throwable) {
		if (throwable != null) {
			Log.warn("Occurred exception dump in thread '" +
			         Thread.currentThread().getName() + "' ...", throwable);
		}
	}

	/**
	 * The handler has no fields, so this single instance can be shared by any number of callers.
	 */
	public static final ThreadPool.TaskHandler DUMP_ERROR_TASK_HANDLER = new LogDumpErrorTaskHandler();
}
