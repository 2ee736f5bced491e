/*
 * Home screen. Each category has an image and a text view, and both open OrderList with the "cat"
 * extra set to appetizer, maincourse or dessert. Two more images open store pages through
 * ACTION_VIEW links. Back is intercepted: while a "rated" flag in this activity's private
 * preferences is false, a dialog asks for a rating. The positive button sets the flag, opens this
 * app's store page and finishes. The negative button only finishes, so the dialog comes back on
 * the next exit.
 */
package ir.miromex.easycooking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

public class Main extends SherlockActivity implements OnClickListener {
	private ActionBar actionBar;
	/**
	 * Preferences scoped to this activity; it holds the single boolean "rated".
	 */
	private SharedPreferences rating;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		// getPreferences uses a file named after this activity class, so other activities don't
		// see the flag.
		rating = getPreferences(MODE_PRIVATE);
		
		actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
		TextView abtitle = new TextView(getApplicationContext());
		abtitle.setText("آشپزی آسان");
		abtitle.setGravity(Gravity.CENTER_VERTICAL);
		abtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		abtitle.setTextColor(Color.parseColor("#FFFFFF"));
        actionBar.setCustomView(abtitle);
     
        
	    ImageView  ai = (ImageView) findViewById(R.id.appetizer_img);
	    ai.setOnClickListener(this);
	    ImageView  mi = (ImageView) findViewById(R.id.maincourse_img);
	    mi.setOnClickListener(this);
	    ImageView  di = (ImageView) findViewById(R.id.dessert_img);
	    di.setOnClickListener(this);
	    
	    TextView  at = (TextView) findViewById(R.id.appetizer_text);
	    at.setOnClickListener(this);
	    TextView  mt = (TextView) findViewById(R.id.maincourse_text);
        mt.setOnClickListener(this);   
        TextView dt = (TextView) findViewById(R.id.dessert_text);
        dt.setOnClickListener(this);
        
	    ImageView  talebinia = (ImageView) findViewById(R.id.talebinia);
		talebinia.setOnClickListener(this);
		
		ImageView  iranbanknotes = (ImageView) findViewById(R.id.iranbanknotes);
		iranbanknotes.setOnClickListener(this);
	}
	
	
	
	@Override
	public void onBackPressed() {
		// The default of false means the dialog shows on every exit until the positive button has
		// been pressed once.
		Boolean rated = rating.getBoolean("rated", false);    	
				
		// Only after a rating has been asked for does back behave normally.
		if (rated) {
			super.onBackPressed();
		}
		else
		{
			new AlertDialog.Builder(this).setTitle("")
			.setMessage("سپاسگزار خواهیم بود در صورت تمایل، نظرتون رو به همراه ۵ ستاره ثبت نمایید.")					
			.setPositiveButton("ثبت نظر", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				
				// The flag is set before the store opens, so a later exit skips the dialog even if
				// no review was left.
				Editor editor = rating.edit();
		        editor.putBoolean("rated", true);
		        // commit writes synchronously, so the flag is saved before the activity finishes
		        // just below.
		        editor.commit();
		        
		        String link_easycooking = "bazaar://details?id=ir.miromex.easycooking";
		   	 	Intent in = new Intent(Intent.ACTION_EDIT, Uri.parse(link_easycooking));
		        startActivity(in);
		        
		        // The activity finishes directly, so the app closes whichever button is pressed.
		        Main.this.finish();			
				}
			})
			.setNegativeButton("شاید در آینده", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Leaves the flag false, so the dialog appears again on the next back press.
					Main.this.finish();					
				}
			}).show();
		}
	}
	
	
	
	@Override
	public void onClick(View v) {
		
	    // The image and the text of each category start the same launch. OrderList reads the "cat"
	    // key to pick its rows and label.
	    if(v.getId()==R.id.appetizer_img)
	    {
	    	Intent intent = new Intent(Main.this, OrderList.class);
		    intent.putExtra("cat", "appetizer");
	        startActivity(intent);	    	
	    }
	    else if(v.getId()==R.id.appetizer_text)
	    {
	    	Intent intent = new Intent(Main.this, OrderList.class);
		    intent.putExtra("cat", "appetizer");
	        startActivity(intent);	    	
	    }
	    else if(v.getId()==R.id.maincourse_img)
	    {
	    	Intent intent = new Intent(Main.this, OrderList.class);
			intent.putExtra("cat", "maincourse");
		    startActivity(intent);	    	
	    }
	    else if(v.getId()==R.id.maincourse_text)
	    {
	    	Intent intent = new Intent(Main.this, OrderList.class);
			intent.putExtra("cat", "maincourse");
			startActivity(intent);
	    }
	    else if(v.getId()==R.id.dessert_img)
	    {
	    	Intent intent = new Intent(Main.this, OrderList.class);
			intent.putExtra("cat", "dessert");
			startActivity(intent);
	    }
	    else if(v.getId()==R.id.dessert_text)
	    {
	    	Intent intent = new Intent(Main.this, OrderList.class);
			intent.putExtra("cat", "dessert");
			startActivity(intent);
	    	
	    }
   	    else if(v.getId()==R.id.talebinia)
	    {
		   	 	// Both promotional images build a store URI and leave it to whatever app handles
		   	 	// that scheme.
		   	 	String link_talebinia = "bazaar://details?id=ir.miromex.talebinia";
		   	 	Intent intent_talebinia = new Intent(Intent.ACTION_VIEW, Uri.parse(link_talebinia));
		        startActivity(intent_talebinia);
	    }
	    else if(v.getId()==R.id.iranbanknotes)
	    {
	    	 String link_iranbanknotes = "bazaar://details?id=ir.miromex.iranbanknotes";
	     	 Intent intent_iranbanknotes = new Intent(Intent.ACTION_VIEW, Uri.parse(link_iranbanknotes));
	         startActivity(intent_iranbanknotes);
	    }
	    
		
	}

  }
