/*
 * Static wrapper around one shared single-thread pool. Tasks passed to execute run one at a time,
 * in submission order, until shutdown.
 */
package com.melrotra.ebs.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 只有一个工作线程的线程管理器
 */
public class ThreadManager1 {

	private static final int THREAD_NUMBER = 1;
	private static ExecutorService extor = Executors
			.newFixedThreadPool(THREAD_NUMBER);

	public static void execute(Runnable command) {
		extor.execute(command);
	}

	public static void shutdown() {
		extor.shutdown();
	}
}
