// Stand-in for UMeng's common SDK, whose served jar does not load on the JVM.
package com.umeng.commonsdk;

public class UMConfigure {

    private static boolean logEnabled = false;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
