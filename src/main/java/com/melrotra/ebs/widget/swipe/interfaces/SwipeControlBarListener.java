package com.melrotra.ebs.widget.swipe.interfaces;

/**
 * 
 * 侧滑监听
 */
public interface SwipeControlBarListener {

	/**
	 * 侧滑中Item被点击回调接口
	 * 
	 * @param position
	 * @param id
	 */
	public void onSwipeItemClick(int position, int id, Object item);
}
