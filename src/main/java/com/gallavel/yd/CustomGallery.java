/*
 * Pairs a path string with a selection flag, initially false.
 */
package com.gallavel.yd;

public class CustomGallery {

	public String sdcardPath;

	public boolean isSeleted = false;
}
