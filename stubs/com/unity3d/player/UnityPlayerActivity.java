// Stand-in for the Unity engine's UnityPlayerActivity: the game brings the real one. It only keeps
// UnityPlayer.currentActivity, which the project reads.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }
}
