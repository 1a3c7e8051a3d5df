// Stand-in for the Xiaomi game center sign-in SDK's exit listener.
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
