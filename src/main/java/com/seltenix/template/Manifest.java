/*
 * Holds permission name strings as constants in a nested permission class.
 */
package com.seltenix.template;

public final class Manifest
{
    public static final class permission
    {
        public static final String C2D_MESSAGE = "com.guoniangame.wrestle.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.guoniangame.wrestle.permission.JPUSH_MESSAGE";
    }
}
