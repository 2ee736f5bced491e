/*
 * Lists the recipes of the category named by the "cat" extra. It sets the action-bar label from
 * that key, loads the matching rows through OrderDataSource and shows them with OrderListAdapter.
 * Tapping a row sends that Order's id to Details as "ID", and home returns to Main.
 */
package ir.miromex.easycooking;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.List;

public class OrderList extends SherlockListActivity {
	private ActionBar actionBar;
	/**
	 * The same list is handed to the adapter, so list positions index it directly in
	 * onListItemClick.
	 */
	private List<Order> orders;
	OrderDataSource datasource;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		
        String label="";
		
	     /** Getting the category from previous activity */
        Bundle extras = getIntent().getExtras();
        // The key comes from Main: appetizer, maincourse or dessert.
        String cat = extras.getString("cat");
        
        if (cat.equals("appetizer"))
			label = "پیش غذا";
		else if (cat.equals("maincourse"))
			label = "غذای اصلی";
		else if (cat.equals("dessert"))
			label = "\u062f\u0633\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0640\u0631";
        else 
        	label = "آشپزی آسان";
		
		actionBar = getSupportActionBar();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
		actionBar.setDisplayShowTitleEnabled(false);
		
		TextView abtitle = new TextView(getApplicationContext());
		abtitle.setText(label);
		abtitle.setGravity(Gravity.CENTER_VERTICAL);
		abtitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		abtitle.setTextColor(Color.parseColor("#FFFFFF"));
		actionBar.setCustomView(abtitle);
     
        datasource = new OrderDataSource(this);
        // The constructor has already opened the connection, so this call fetches the same one
        // again.
        datasource.open();
		
        
		orders = datasource.findcatlist(cat);
        ArrayAdapter<Order> adapter = new OrderListAdapter(this, orders);

        setListAdapter(adapter);
	   }

	  @Override
	  protected void onListItemClick(ListView l, View v, int position, long id) {
	    super.onListItemClick(l, v, position, id);
        // Position n is the n-th Order the adapter drew, because both use the same list.
        Order order = orders.get(position);
        
        Intent i = new Intent(OrderList.this, Details.class);
        i.putExtra("ID", order.getId());
        startActivity(i);
	  }
	  
	  
	     @Override 
		 public boolean onOptionsItemSelected(MenuItem item) { 
		     switch (item.getItemId()) { 
		     case android.R.id.home: 
		            Intent mainIntent = new Intent(getApplicationContext(), Main.class); 
		            // CLEAR_TOP removes the activities above an existing Main, so the app returns
		            // to it instead of stacking a second copy.
		            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		            startActivity(mainIntent); 
		            break; 
		     } 
		     // Reports every item as handled, not only home.
		     return true; 
		 } 
	  
	  

	}
