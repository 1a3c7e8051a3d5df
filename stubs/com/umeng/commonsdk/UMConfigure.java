// Stand-in for UMeng's common SDK, whose served jar does not load on the JVM.
package com.umeng.commonsdk;

public class UMConfigure {

    /** The stand-in has no log of its own to switch on. */
    public static void setLogEnabled(boolean enabled) {
    }
}
