/*
 * Defines two permission-name constants for this package, each built from the package name
 * followed by a permission suffix.
 */
package com.zenberel.montagne.SundayRiver;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zenberel.montagne.SundayRiver.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.zenberel.montagne.SundayRiver.permission.MAPS_RECEIVE";
    }
}
