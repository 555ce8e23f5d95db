package com.melrotra.ebs.widget.swipe.interfaces;

/**
 * 
 * 支持侧滑的适配接口
 */
public interface SwipeAdapterInterface {

	/**
	 * 获取侧滑的资源id
	 * 
	 * @param position
	 * @return
	 */
	public int getSwipeLayoutResourceId(int position);

}
