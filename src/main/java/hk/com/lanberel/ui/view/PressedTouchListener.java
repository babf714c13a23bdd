/*
 * Gives a view pressed feedback by animating its alpha over 100 ms: down to 0.5 on press, and back
 * on release or cancel. On API 11 and above it uses the view's property animator and restores the
 * alpha read at construction. Below API 11 it runs an AlphaAnimation from 1.0 to 0.5 and back,
 * with fill-after keeping the end value applied.
 */
package hk.com.lanberel.ui.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;

final class PressedTouchListener implements View.OnTouchListener{
	public PressedTouchListener(View v)
	{
		// getAlpha exists only from API 11, so older devices keep the default of 1.0.
		if (android.os.Build.VERSION.SDK_INT >= 11) 
		{			
				originalAlpha = v.getAlpha();
		}
	}
	
	final float normalAlpha = 1.0f;
	final float pressedAlpha = 0.5f;
	final int animationDuration = 100;
	float originalAlpha = 1.0f;
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		try
		{
			switch (event.getAction()) {
	            case MotionEvent.ACTION_DOWN: 
	            {
	    			if (android.os.Build.VERSION.SDK_INT < 11) 
	    			{
	    				
	    		        AlphaAnimation animation1 = new AlphaAnimation(normalAlpha, pressedAlpha);                     
	    		        animation1.setDuration(animationDuration);                    
	    		        animation1.setFillAfter( true ); 
	    		        
	    		        v.startAnimation( animation1 );  
	    				
	    			}
	    			else
	    			{	    			

		    	        v.animate()  
	    		    	      .setDuration(animationDuration) 
	    		    	      .alpha(pressedAlpha);	
	    			}	            

	            }
	            break;
	            case MotionEvent.ACTION_UP:
	            case MotionEvent.ACTION_CANCEL:
	            {			
	    			if (android.os.Build.VERSION.SDK_INT < 11) 
	    			{
	    				
	    		        AlphaAnimation animation1 = new AlphaAnimation(pressedAlpha, normalAlpha);                     
	    		        animation1.setDuration(animationDuration);                    
	    		        animation1.setFillAfter( true ); 
	    		        
	    		        v.startAnimation( animation1 );  
	    				
	    			}
	    			else
	    			{	    			

		    	        v.animate()  
	    		    	      .setDuration(animationDuration) 
	    		    	      .alpha(originalAlpha);	    		    	      
	    			}	            
	            }
	            break;    
				default:
					break;
			}
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Returning false leaves the event unconsumed, so the view still handles it normally,
		// including clicks.
		return false;
	}

}
