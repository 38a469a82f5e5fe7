/*
 * Holds process-wide static state: a shared bitmap list and an integer counter.
 */
package com.gallavel.yd;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class GlobalVariableClass {

	  public static ArrayList<Bitmap> upload_image_list1 = new ArrayList<Bitmap>();
	  
	  public static int checkcount=0;
}
