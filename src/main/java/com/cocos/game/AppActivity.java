/*
 * Game launcher activity: after its parent's onCreate it stores itself in the static instance,
 * then initialises the shared SDK object.
 */
package com.cocos.game;

import android.os.Bundle;

import com.cocos.lib.CocosActivity;
import com.privolin.wzzx.sdk.SDK;

/**
 * The launcher activity. SDK calls run on it, so instance is set before script's first event.
 */
public class AppActivity extends CocosActivity {

    public static AppActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        SDK.getInstance().init();
    }
}
