/*
 * Posted by the timer tasks; each message code maps to one call on the LoopView (invalidate(), the
 * static LoopView.b, or c()), and then the base Handler runs.
 */
package com.melrotra.ebs.widget.picker;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

	public static final int WHAT_INVALIDATE_LOOP_VIEW = 1000 ;
	public static final int WHAT_SMOOTH_SCROLL = 2000 ;
	public static final int WHAT_ITEM_SELECTED = 3000 ;
	
	final LoopView loopView ;
	
	MessageHandler(LoopView loopview)
	{
		loopView = loopview ;
	}
	
	@Override
	public final void handleMessage(Message message)
	{
		if(message.what == WHAT_INVALIDATE_LOOP_VIEW)
		{
			loopView.invalidate() ;
		}
		// The codes differ, so at most one branch matches even though this is a separate if.
		if(message.what == WHAT_SMOOTH_SCROLL)
		{
			LoopView.b(loopView) ;
		}else if(message.what == WHAT_ITEM_SELECTED)
		{
			loopView.c() ;
		}
		super.handleMessage(message) ;
	}
}
