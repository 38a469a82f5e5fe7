/*
 * Renders a chat conversation from parallel string lists, with one entry per message. getView
 * picks the outgoing or incoming row layout from the message's flag and fills it with the message
 * text and its time. The row count comes from the name list, so every list that getView reads must
 * have at least that many entries.
 */
package com.gallavel.yd;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class Chat_adapter extends BaseAdapter {

    Context context;


    ArrayList<String> str_name;
    ArrayList<String> str_photo;
    ArrayList<String> str_current_user;
    ArrayList<String> str_message;
    ArrayList<String> str_user_id2;
    ArrayList<String> str_insertime;

    ArrayList<String> str_flag_arr;

    /**
     * Stores the caller's list objects themselves, so later changes to those lists show up after
     * notifyDataSetChanged.
     */
    public Chat_adapter(Context context,ArrayList<String> name,ArrayList<String> photo,ArrayList<String> current_user,ArrayList<String> message,
                        ArrayList<String> user_id2,ArrayList<String> insertime,ArrayList<String> str_flag) {
        this.context=context;
        str_name=name;
        str_photo=photo;
        str_current_user=current_user;
        str_message=message;
        str_user_id2=user_id2;
        str_insertime = insertime;
        str_flag_arr = str_flag;
    }

    @Override
    public int getCount() {
        // Count comes from the name list; str_flag_arr, str_message and str_insertime are indexed
        // by the same position.
        return str_name.size();
    }

    @Override
    public Object getItem(int position) {
        return str_name.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String user_id = context.getSharedPreferences("login", Context.MODE_PRIVATE).getString("user_id", "");
        View view ;

        // flag "2" uses the outgoing layout, anything else the incoming one
        if(str_flag_arr.get(position).equals("2")){

            view  = inflater.inflate(R.layout.to_singlechat, null);
        }else{

            view  = inflater.inflate(R.layout.from_singlechat, null);
        }

        // A new holder and a new view are built on every call; convertView is ignored.
        final ViewHolder holder = new ViewHolder();

        // holder.name ends up showing the message text from R.id.message, and holder.msg shows the
        // time from R.id.time.
        holder.name = (TextView) view.findViewById(R.id.message);
        holder.msg = (TextView) view.findViewById(R.id.time);

         view.setTag(holder);

        holder.name.setText(str_message.get(position));

        holder.msg.setText(str_insertime.get(position));

        return view;
    }


   public void onSuccess() {

    }

    public void onError() {
        // Shows "Loading..." as a long toast.
        Toast.makeText(context, "Loading...", Toast.LENGTH_LONG).show();
    }

    static class ViewHolder {
        TextView name, msg;
        ImageView pic;

    }
}
