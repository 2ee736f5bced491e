/*
 * Builds one row view for each Order in the given list: the title text, plus a 50×50
 * center-cropped thumbnail when the Order's picture name matches a drawable resource.
 */
package ir.miromex.easycooking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class OrderListAdapter extends ArrayAdapter<Order> {
	 
		Context context; 
		List<Order> orders;
		
		public OrderListAdapter(Context context, List<Order> orders) { 
			// getView is overridden, so the base class never inflates anything with the resource
			// id passed here.
			super(context, android.R.id.content, orders);
			this.context = context; 
			this.orders = orders; 
		} 
		  
		@Override 
		public View getView(int position, View convertView, ViewGroup parent) { 
			LayoutInflater inflater = (LayoutInflater) context 
	        .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
			// Each call inflates a new cat_list_row, which holds the list_ttl title and the
			// list_image thumbnail.
			View rowView = inflater.inflate(R.layout.cat_list_row, null); 
			Order order = orders.get(position); 
			
			TextView title = (TextView) rowView.findViewById(R.id.list_ttl);
			title.setText(order.getTitle());
			
			ImageView pic = (ImageView) rowView.findViewById(R.id.list_image);
			int picResource = context.getResources().getIdentifier(order.getPic(), 
				    "drawable", context.getPackageName());
			
			// 0 means no drawable has that name, and the layout's image is left as is.
			if ( picResource!= 0)
				Picasso.with(context).load(picResource).resize(50, 50).centerCrop().into(pic);
			
			return rowView; 
		} 
	}
