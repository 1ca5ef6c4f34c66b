// Stand-in for the Cocos Creator engine's activity, which no registry serves: a plain Activity.
package com.cocos.lib;

import android.app.Activity;

public class CocosActivity extends Activity {
}
