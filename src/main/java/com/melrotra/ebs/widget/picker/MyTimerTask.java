/*
 * Scrolls LoopView toward targetIndex by fixed steps on each timer run, then cancels the timer and
 * requests a smooth scroll.
 */
package com.melrotra.ebs.widget.picker;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask {

	float distance;
	final int targetIndex ;
	final LoopView loopView ;
	final Timer timer;
	float speed;

	MyTimerTask(LoopView loopview, int index, Timer timer)
	{
		loopView = loopview;
		targetIndex = index ;
		this.timer = timer ;
		
		// sentinel: distance not yet initialized
		distance = 2.147484E09F ; 
		speed = 0.0F ;
	}
	
	@Override
	public final void run()
	{
		if(distance == 2.147484E09F)
		{
			// First run only. For example, target 5, selected 3, spacing 2 and textHeight 20 give
			// distance 80 and speed -1000, so an offset of -10 raises totalScrollY by 10 per run
			// for eight runs.
			distance = ((targetIndex - LoopView.getSelectItem(loopView) ) * loopView.lineSpacingMultiplier * loopView.textHeight ); 
			
			if(targetIndex > LoopView.getSelectItem(loopView) )
			{
				speed = -1000 ;
			}else{
				speed = 1000 ;
			}
		}
		
		int offset ;
		if (Math.abs(distance) < 1.0F)
        {
			timer.cancel() ;
			loopView.handler.sendEmptyMessage(MessageHandler.WHAT_SMOOTH_SCROLL) ;
        	return ;
        }
		
		offset = (int)( speed * 10 / 1000);
		
		// The last step is cut to the remainder, so distance reaches about zero instead of
		// overshooting.
		if(Math.abs(distance) < Math.abs(offset))
		{
			offset = (int)-distance ;
		}
		
		loopView.totalScrollY -= offset ;
		distance += offset ;
		
		loopView.handler.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW) ;
	}
}
