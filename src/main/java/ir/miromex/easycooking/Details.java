/*
 * Shows one recipe picked by the "ID" extra. onCreate reads the row's picture name, category,
 * title and HTML description through the shared DatabaseHelper, then closes the cursor and the
 * helper before building the views. The category key picks the action-bar label, and the picture
 * name is resolved to a drawable. Three buttons change the description's text size. sharing
 * repeats the same lookup to build a plain-text send intent, and the options menu routes home to
 * back navigation and the share item to sharing.
 */
package ir.miromex.easycooking;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.squareup.picasso.Picasso;

public class Details extends SherlockActivity implements OnClickListener {
	
	private ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) { 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details);
		
		Bundle extras = getIntent().getExtras();
		// The extra is put there by OrderList from the tapped row's id.
		int order_id= extras.getInt("ID");
        
        final DatabaseHelper ds = DatabaseHelper.getInstance(this);
        // The order matters: openDataBase opens the file first, and Get_Order closes that
        // connection and takes the helper's readable one.
        ds.openDataBase();
        
        Cursor cursor = ds.Get_Order(order_id);
        // Columns are read straight away because Get_Order already moved the cursor to the row.
        String picture = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_PIC));
		String category = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CAT));
		String title = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TITLE));
		String desc = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_DESC));
	    
		// Any category other than the three known keys leaves the label empty.
		String label="";
		if (category.equals("appetizer"))
			label = "پیش غذا";
		else if (category.equals("maincourse"))
			label = "غذای اصلی";
		else if (category.equals("dessert"))
			label = "\u062f\u0633\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0631";

	    cursor.close();
	    // Releases the helper's connection once the strings are copied out. A later
	    // getReadableDatabase call reopens it.
	    ds.close();
	    
	    
		actionBar = getSupportActionBar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		// A custom TextView stands in for the hidden default title, so the label can be white at
		// 16dp.
		TextView abtitle = new TextView(getApplicationContext());
		abtitle.setText(label);
		abtitle.setGravity(Gravity.CENTER_VERTICAL);
		abtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		abtitle.setTextColor(Color.parseColor("#FFFFFF"));
		actionBar.setCustomView(abtitle);


		TextView Txt_title = (TextView)findViewById(R.id.details_title);
		Txt_title.setText(title);
		
		ImageView iv_pic = (ImageView) this.findViewById(R.id.details_img);
		// getIdentifier returns 0 when no drawable has the stored name, and in that case the
		// layout's own image is kept.
		int pic_id= getResources().getIdentifier(picture, "drawable", getPackageName());
		if ( pic_id!= 0)
			Picasso.with(this).load(pic_id).into(iv_pic);
		
		TextView Txt_desc = (TextView)findViewById(R.id.details_desc);
		// The description is stored as HTML markup and rendered with its formatting.
		Txt_desc.setText(Html.fromHtml(desc));
		
	    Button nb_f = (Button)findViewById(R.id.normal_font);
	    nb_f.setOnClickListener(this);
	    Button bb_f = (Button)findViewById(R.id.big_font);
	    bb_f.setOnClickListener(this);
	    Button vbb_f = (Button)findViewById(R.id.verybig_font);
	    vbb_f.setOnClickListener(this);
		
	}


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
    	getSupportMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    
    public void sharing()
    {
    	Bundle extras = getIntent().getExtras();
		int order_id= extras.getInt("ID");
		
        final DatabaseHelper ds = DatabaseHelper.getInstance(this);
        ds.openDataBase();
        
        Cursor cursor = ds.Get_Order(order_id);
		String category = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_CAT));
		String title = cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_TITLE));
		// Parsing the HTML and then concatenating the Spanned into a string leaves plain text
		// without tags.
		Spanned desc = Html.fromHtml(cursor.getString(cursor.getColumnIndex(DatabaseHelper.COLUMN_DESC)));
	    
		String label="";
		if (category.equals("appetizer"))
			label = "پیش غذا";
		else if (category.equals("maincourse"))
			label = "غذای اصلی";
		else if (category.equals("dessert"))
			label = "\u062f\u0633\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0631";
	    cursor.close();
	    ds.close();

    	 Intent shareIntent = new Intent();
         shareIntent.setAction(Intent.ACTION_SEND);
         // The shared text is the label, a colon, the title, a blank line, then the description.
         shareIntent.putExtra(Intent.EXTRA_TEXT, label+": "+title+"\n \n"+desc);
         shareIntent.setType("text/plain");
         startActivity(shareIntent);
    }
    
    
    @Override 
	 public boolean onOptionsItemSelected(MenuItem item) { 
	     switch (item.getItemId()) { 
	     case android.R.id.home: 
	            // Home acts like the back key and returns to the list screen below this one.
	            super.onBackPressed(); 
	            break;
	            
	     case R.id.share_btn: 
	     		sharing();
	      break;    
	     } 
	     // Reports every item as handled, including ones this switch does not match.
	     return true; 
	 } 
    
	
	@Override
	protected void onDestroy() {
	   super.onDestroy(); 
	   // Closes whatever connection this screen's lookups left open on the shared helper.
	   final DatabaseHelper ds = DatabaseHelper.getInstance(this);
       if (null != ds) {
    	   ds.close();
       }
	}


	@Override
	public void onClick(View v) {
		
		// Sizes are 15, 20 and 25 dp. A click from any other view leaves the size unchanged.
		TextView Txt_desc = (TextView)findViewById(R.id.details_desc);

		if(v.getId()==R.id.normal_font)
		{
			Txt_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		}
		else if(v.getId()==R.id.big_font)
		{
			Txt_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		}
		else if(v.getId()==R.id.verybig_font)
		{
			Txt_desc.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
		}
	      
	}
	  

}
