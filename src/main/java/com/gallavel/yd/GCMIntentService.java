/*
 * Declares an empty class with no fields or methods.
 */
package com.gallavel.yd;

public class GCMIntentService{

}
