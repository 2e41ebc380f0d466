package com.seltenix.adpush;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.seltenix.frame.utils.Log;
import com.seltenix.tenjin.R;
import com.umeng.analytics.UMMobclickController;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The house ad that an interstitial falls back on: a dialog promoting the link in the online value
 * adpush_url.
 */
public class AdpushAgent {
	private static String TAG = AdpushAgent.class.getName();
	private static AdpushAgent sInstance;

	public static AdpushAgent getInstance() {
		if (sInstance == null) {
			sInstance = new AdpushAgent();
		}
		return sInstance;
	}

	/**
	 * Shows the dialog on the current activity; false, showing nothing, without a link or an
	 * activity.
	 */
	public boolean displayAdpush() {
		final String url = UMMobclickController.getConfigParams("adpush_url");
		final Activity activity = Cocos2dxHelper.getActivity();
		if (TextUtils.isEmpty(url) || activity == null) {
			Log.i(TAG, "displayAdpush, nothing to show");
			return false;
		}
		final Dialog dialog = new Dialog(activity, R.style.dialog_style);
		dialog.setContentView(R.layout.adpush_dialog);
		dialog.findViewById(R.id.openBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
		return true;
	}
}
