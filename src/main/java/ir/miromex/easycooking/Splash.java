/*
 * Launch screen. It copies the bundled database into place, then opens Main after 2000 ms or on a
 * tap anywhere on the layout, whichever comes first. Both paths finish the splash. Removing the
 * pending callback in the tap handler and in onDestroy stops Main from opening a second time.
 */
package ir.miromex.easycooking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;

import java.io.IOException;

public class Splash extends Activity {
	/**
	 * Delay in milliseconds before Main opens by itself.
	 */
	private static final int SPLASH_TIME_OUT = 2000;
	private DatabaseHelper dbHelper;
	private Handler h;
	private Runnable runnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		   dbHelper = DatabaseHelper.getInstance(this);
           try {
			// The copy runs each time this activity is created and replaces the existing file. An
			// IOException is only printed, and startup continues.
			dbHelper.CopyDataBaseFromAsset();
           } catch (IOException e) {
			e.printStackTrace();
           }	 
		
        runnable = new Runnable()  {  
            
        	public void run() {
        		Intent i = new Intent(Splash.this, Main.class);
        		startActivity(i);
            	finish();
              }                      
        };  
           
        h = new Handler();
        h.postDelayed(runnable, SPLASH_TIME_OUT);
        
		RelativeLayout splashLayout = (RelativeLayout)findViewById(R.id.splash_screen_layout);
        splashLayout.setOnClickListener(new OnClickListener() {
               public void onClick(View v) {
                       h.removeCallbacks(runnable);
                       // Fire an intent to open Main and finish this Activity.
                       startActivityForResult(new Intent(Splash.this, Main.class), 0);
                       Splash.this.finish();
               }
        });
	}	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving before the delay ends must not open Main afterwards.
		h.removeCallbacks(runnable);
	}
}
