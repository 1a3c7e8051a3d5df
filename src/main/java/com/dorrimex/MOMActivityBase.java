/*
 * Unity player activity that forwards each lifecycle, result, permission and key event to the MOM
 * singleton. Every override calls the Unity superclass first and then MOM, except onKeyDown, which
 * lets MOM consume the key before Unity sees it.
 */
package com.dorrimex;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayerActivity;

public class MOMActivityBase extends UnityPlayerActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // Runs after super.onCreate, so work a subclass does before calling super.onCreate, as
	    // MOMActivity does, happens first.
	    MOM.ins().doInitBase();
	}
	
	@Override
	protected void onResume() {
	            super.onResume();
	            MOM.ins().onResume();
    }
	
	@Override
	protected void onStop() {
	            super.onStop();
                MOM.ins().onStop();
    }
	
	@Override
	protected void onPause() {
	            super.onPause();
                MOM.ins().onPause();
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    MOM.ins().onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	    MOM.ins().onRequestPermissionsResult(requestCode, permissions, grantResults);
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When MOM reports the key as handled, false is returned and the Unity player never
        // receives the key.
        if(MOM.ins().onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
	
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    MOM.ins().onDestroy();
	}
}
