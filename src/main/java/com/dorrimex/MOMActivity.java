/*
 * Registers the SDK user-agreement result ahead of the base onCreate, so it precedes
 * MOM.ins().doInitBase().
 */
package com.dorrimex;

import android.os.Bundle;

import com.xiaomi.gamecenter.sdk.MiCommplatform;

public class MOMActivity extends MOMActivityBase {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 注册用户协议展示结果
        MiCommplatform.getInstance().onUserAgreed(this);
        
        super.onCreate(savedInstanceState);
    }    
}
