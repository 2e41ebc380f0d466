// Stand-in for the Cocos2d-x engine's activity (not the engine): its onCreate makes it the
// current activity that Cocos2dxHelper.getActivity() hands out.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.sActivity = this;
	}
}
