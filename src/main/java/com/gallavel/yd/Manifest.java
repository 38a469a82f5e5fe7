/*
 * Declares string constants for two custom permission names, grouped in a nested permission class.
 */
package com.gallavel.yd;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.gallavel.yd.permission.C2D_MESSAGE";
        public static final java.lang.String MAPS_RECEIVE="com.gallavel.youngdecade.permission.MAPS_RECEIVE";
    }
}
