package com.gallavel.yd;

import android.app.AlertDialog;
import android.content.Context;

public class Alert_show {

    // Show Dailog Error
    public static void show_errormsg(String ab, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Error...");
        builder.setMessage(ab);
        builder.setIcon(R.drawable.menu_cancel);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    // Show Dailog Info
    public static void show_infomsg(String ab, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(ab);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
