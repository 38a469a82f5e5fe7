/*
 * Backs a list with two parallel arrays, one of display names and one of drawable resource ids at
 * the same index. Every getView call inflates a new list_item row, fills its name and image, and
 * attaches click listeners. Tapping the image or the row area opens ProductPageActivity, and
 * tapping the chat text opens MyChatActivity; neither intent carries any data about the row.
 */
package com.gallavel.yd;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class List_view_adapter extends BaseAdapter{
	
	Context context;
	String[] result;
	private LayoutInflater inflater = null;
	/**
	 * Must have at least as many entries as result, because getView indexes both arrays with the
	 * same position.
	 */
	int[] imageId;
	public List_view_adapter(Context c,String[] prgmNameList,int[] prgmImages)
	{
		context = c;
		result = prgmNameList;
		imageId = prgmImages;
	}
	@Override
	public int getCount() {
		// The row count comes from the names array alone.
		return result.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, boxed, not the name at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each row is inflated again; the holder is local and never
		// stored as a tag.
		ViewHolder holder=new ViewHolder();
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rowView=inflater.inflate(R.layout.list_item, null);
		holder.itemname=(TextView)rowView.findViewById(R.id.itemname);
   	    holder.img=(ImageView)rowView.findViewById(R.id.item_img);
   	    holder.itemrelative=(RelativeLayout)rowView.findViewById(R.id.relativeitems);
   	    holder.itemname.setText(result[position]);
   	    holder.chat=(TextView)rowView.findViewById(R.id.textchat);
		holder.img.setImageResource(imageId[position]);
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No extras are added, so the product page cannot tell which row was tapped.
				Intent in=new Intent(context,ProductPageActivity.class);
				context.startActivity(in);
			}
		});
		holder.itemrelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(context,ProductPageActivity.class);
				context.startActivity(in);
				
			}
		});
		holder.chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in=new Intent(context,MyChatActivity.class);
				context.startActivity(in);
			}
		});
		return rowView;
	}

	public class Holder
    {
		ImageView img;
        TextView tv;
        
    }
	
	public class ViewHolder
	{
		TextView itemname,itemlocation,itemprice,chat;
     	ImageView img;
	   	RelativeLayout itemrelative;
	}
}
