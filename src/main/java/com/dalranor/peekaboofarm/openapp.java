/*
 * Splash screen that fades in an image, then runs a fixed timeline on a main-thread Handler. At
 * 430 ms it plays sound 10 through Playsound2, at 980 ms it opens applistbup, and at 1580 ms it
 * closes itself. The finish flag is set when the launch intent asks to skip to the menu, and it
 * stops the sound and the list screen from starting.
 */
package com.dalranor.peekaboofarm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class openapp extends Activity {
	    /**
	     * Left empty so the back key cannot leave the splash while the timeline runs.
	     */
	    @Override
	    public void onBackPressed()
	    {
	    }
	 Handler handler = new Handler();
	   boolean finish=false;
	   	 private Runnable openapplist = new Runnable() {
			      public void run() {
			    	  if(!finish)
			    	  {
			    	  Intent leaveIntent = new Intent(openapp.this,
	                          applistbup.class);
			    	  startActivity(leaveIntent);
			      }}
	    };
	    private Runnable saykissta = new Runnable() {
		      public void run() {
		    	  if(!finish)
		    	  {
			    	 Playsound2.play(openapp.this, 10); 
			    	 
		    	  }
		      }
		};
		private Runnable close = new Runnable() {
		      public void run() {
		    	  finish();
		      }
		}; 

	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
			try
			{
				// If the extras bundle is missing, the resulting exception is caught and the
				// normal splash goes on.
				if(getIntent().getExtras().getString("straighttogame")!=null)
				{
					finish=true;
					Intent menuIntent = new Intent(this, Menu_Activity.class);
					startActivity(menuIntent);
					finish();
				}
			}catch (Exception e) {
			}catch (Throwable e) {
			}
			overridePendingTransition(R.anim.fadein, R.anim.fadeout);  
	    
	        setContentView(R.layout.openapp);
	        Animation fadeIn = AnimationUtils.loadAnimation(this,R.anim.fadein);

	        ImageView splashimagetoanimate = findViewById(R.id.imageView1);
	        splashimagetoanimate.startAnimation(fadeIn);
	        handler.postDelayed(saykissta, 430);
	        handler.postDelayed(openapplist, 980);
	        // Posted whether or not the skip path already called finish, so close always runs
	        // after the other two steps.
	        handler.postDelayed(close, 1580);
	        
	 
	        
	    }
	    @Override
	    public void onPause() {
		
	            super.onPause();
	                    
	        }

}
