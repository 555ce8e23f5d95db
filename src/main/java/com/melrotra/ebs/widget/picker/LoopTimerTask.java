/*
 * Fling animation for LoopView: each timer run shifts totalScrollY by a decaying velocity and
 * requests a redraw. Once the speed is 20 or less, it cancels the timer and requests a smooth
 * scroll.
 */
package com.melrotra.ebs.widget.picker;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask {

	final float initialVelocity;
	final LoopView loopView;
	final Timer timer;
	float velocity ;

	LoopTimerTask(LoopView loopview, float velocityY, Timer timer)
	{
		loopView = loopview;
		initialVelocity = velocityY;
		this.timer = timer ;
		// sentinel: velocity not yet initialized
		velocity = 2.147484E09F ;
	}
	
	@Override
	public final void run()
	{
		if(velocity == 2.147484E09F)
		{
			// First run only: the fling speed is clamped to ±2000, so for example 3500 becomes
			// 2000.
			if (Math.abs(initialVelocity) > 2000F)
        	{
				velocity = initialVelocity > 0.0F ? 2000F : -2000F ;
        	}else{
        		velocity = initialVelocity ;
        	}
		}
		
		if( ( Math.abs(velocity) >= 0.0F && Math.abs(velocity) <= 20F) 
				 ) 
		{
			this.timer.cancel() ;
			loopView.handler.sendEmptyMessage(MessageHandler.WHAT_SMOOTH_SCROLL) ;
			return ;
		}
		
		// Step is velocity/100, so 2000 gives 20; a positive velocity lowers totalScrollY.
		int step = (int)(( velocity  * 10 / 1000)) ;
		loopView.totalScrollY -= step ;
		
		if(!loopView.isLoop)
		{
			// Without looping, hitting either end pins totalScrollY there and sets velocity to
			// ±40, which the decay below reduces to ±20, so the next run stops.
			if(loopView.totalScrollY  <=  (int)((- loopView.positon) * ( loopView.lineSpacingMultiplier * loopView.textHeight)))
			{
				velocity = 40F ;
				loopView.totalScrollY = (int)((- loopView.positon) * ( loopView.lineSpacingMultiplier * loopView.textHeight)) ;
			}else if( loopView.totalScrollY >=  (int)((loopView.arrayList.size() - 1 - loopView.positon) * ( loopView.lineSpacingMultiplier * loopView.textHeight)) )
			{
				loopView.totalScrollY = (int)((loopView.arrayList.size() - 1 - loopView.positon) * ( loopView.lineSpacingMultiplier * loopView.textHeight)) ;
				velocity = -40F  ;
			}
		}
		
		if(velocity < 0.0F)
		{
			velocity += 20F ;
		}else{
			velocity -= 20F ;
		}
    	
		loopView.handler.sendEmptyMessage(MessageHandler.WHAT_INVALIDATE_LOOP_VIEW) ;
	}
}
