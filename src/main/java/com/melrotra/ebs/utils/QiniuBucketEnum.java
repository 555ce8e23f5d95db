/*
 * Pairs each storage bucket name with its base URL and resolves a name to a URL through a shared
 * static map. The map is filled from values() whenever a lookup finds it empty. Unknown names
 * resolve to an empty string rather than null. getDefaultBucket always returns TEST_BUCKET.
 */
package com.melrotra.ebs.utils;

import java.util.HashMap;
import java.util.Map;

public enum QiniuBucketEnum {

	TEST_BUCKET("test-bucket","http://test-bucket.cdn.example/"),
	AGENT_PICTRUE_PIC("agent-picture-pic","http://agent-picture-pic.cdn.example/"),
	AGENT_PICTRUE_PRI("agent-picture-pri","http://agent-picture-pri.cdn.example/"),
	AGENT_VEDIO("agent-vedio","http://agent-vedio.media.example/"),
	AGENT_ZIP("agent-zip","http://agent-zip.dl.example/"),
	AGENT_FILE("agent-file","http://agent-file.cdn.example/"),
	TRUCK_PIC("truck-pic","http://truck-pic.cdn.example/"),
	TRUCK_SPIDER("truck-spider","http://truck-spider.cdn.example/"),
	DEALER("dealer","http://dealer.cdn.example/"),
	CONVENIENCE_DEALER("convenience-dealer","http://convenience-dealer.cdn.example/"),
	TICKET("ticket","http://ticket.cdn.example/"),
	ACTIVITY("activity","http://activity.cdn.example/"),
	COM_PIC("com-pic","http://com-pic.cdn.example/");

	private String bucket;
	private String bucketUrl;

	/**
	 * The first argument is the bucket name and the second is its
	 * base URL.
	 */
	QiniuBucketEnum(String bucket, String bucketUrl) {
		this.bucket = bucket;
		this.bucketUrl = bucketUrl;
	}

	public String getBucket() {
		return bucket;
	}

	/**
	 * Enum constants are process-wide, so this changes the name for every user of the constant. A
	 * change made after the map is filled does not reach the map.
	 */
	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getBucketUrl() {
		return bucketUrl;
	}

	public void setBucketUrl(String bucketUrl) {
		this.bucketUrl = bucketUrl;
	}

	/**
	 * Shared by every constant and read by getBucketUrlByBucket, so its contents decide every
	 * lookup.
	 */
	private static Map<String, String> bucketUrlMap=new HashMap<String, String>();

	public static Map<String, String> getMethodMap(){
		// An empty map is refilled here on each call, so a map that is replaced but left empty
		// gets the constants' pairs added to it.
		if(bucketUrlMap.isEmpty()){
			for(QiniuBucketEnum bucketEnum:values()){
				bucketUrlMap.put(bucketEnum.getBucket(), bucketEnum.getBucketUrl());
			}
		}
		return bucketUrlMap;
	}

	/**
	 * Replaces the static map for all constants. A non-empty map passed in is used as given, and
	 * none of the constants' pairs are merged into it.
	 */
	public void setMethodMap(Map<String, String> bucketUrlMap){
		QiniuBucketEnum.bucketUrlMap=bucketUrlMap;
	}

	public static String getBucketUrlByBucket(String bucket){
		Map<String, String> map=getMethodMap();
		String bucketUrl= map.get(bucket);
		// For example, "dealer" returns DEALER's URL, while "unknown" returns "" so callers can
		// concatenate without a null check.
		if(bucketUrl==null){
			bucketUrl="";
		}
		return bucketUrl;
	}
	public static QiniuBucketEnum getDefaultBucket(){
		return TEST_BUCKET;
	}


}
