// Stand-in for the Xiaomi game center sign-in service: the game brings the real SDK. Login and exit
// are plain dialogs; every answer is posted to the main looper.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.EditText;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MiCommplatform {

    private static final int CODE_LOGIN_CANCELED = -1;
    private static final int CODE_NOT_AGREED = -2;
    private static final int CODE_EXIT = 10001;
    private static final int CODE_EXIT_CANCELED = 10002;

    private static MiCommplatform instance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isAgreed = false;

    public static synchronized MiCommplatform getInstance() {
        if(instance == null){
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        isAgreed = true;
    }

    public void miLogin(final Activity activity, final OnLoginProcessListener listener) {
        if(!isAgreed){
            answerLogin(listener, CODE_NOT_AGREED, null);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText name = new EditText(activity);
                name.setHint("Account name");
                new AlertDialog.Builder(activity)
                        .setTitle("Xiaomi login")
                        .setView(name)
                        .setCancelable(false)
                        .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String nickname = name.getText().toString();
                                // The uid is the unsigned hash of whatever name is typed, so two
                                // players who type the same name get the same uid and session; the
                                // game center SDK instead signs in a real Xiaomi account, which
                                // this stub never checks.
                                String uid = Integer.toUnsignedString(nickname.hashCode());
                                answerLogin(listener, 0, new MiAccountInfo(uid, "session-" + uid, nickname));
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answerLogin(listener, CODE_LOGIN_CANCELED, null);
                            }
                        })
                        .show();
            }
        });
    }

    public void miAppExit(final Activity activity, final OnExitListner listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setTitle("Exit the game?")
                        .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answerExit(listener, CODE_EXIT);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                answerExit(listener, CODE_EXIT_CANCELED);
                            }
                        })
                        .show();
            }
        });
    }

    private void answerLogin(final OnLoginProcessListener listener, final int code, final MiAccountInfo info) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishLoginProcess(code, info);
            }
        });
    }

    private void answerExit(final OnExitListner listener, final int code) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onExit(code);
            }
        });
    }
}
