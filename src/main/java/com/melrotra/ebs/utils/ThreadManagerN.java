/*
 * Static wrapper around one shared cached thread pool, which starts threads as tasks need them. A
 * task ID list lets callers skip a task whose ID is still registered. IDs stay listed until
 * removeTaskID is called.
 */
package com.melrotra.ebs.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 无限制工作线程的线程管理器
 */
public class ThreadManagerN {

	private static ExecutorService extorN = Executors.newCachedThreadPool();
	private static List<String> taskList = new ArrayList<String>();

	public static void execute(Runnable command){
		extorN.execute(command);
	}
	
	/**
	 * A duplicate ID drops the command silently; it is not queued for later.
	 */
	public static void execute(String taskID,Runnable command) {
		if(taskList.contains(taskID)){
			
		}else{
			taskList.add(taskID);
			extorN.execute(command);
		}
	}

	public static void removeTaskID(String taskID){
		taskList.remove(taskID);
	}
	
	public static boolean containsTask(String taskID){
		return taskList.contains(taskID);
	}
	
	public static void shutdown() {
		extorN.shutdown();
	}
}
