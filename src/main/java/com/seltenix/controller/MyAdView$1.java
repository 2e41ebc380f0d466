package com.seltenix.controller;

import android.util.Log;

import com.seltenix.util.HttpDownloader;
import com.seltenix.util.SharePreferenceTools;

import java.util.List;

class MyAdView$1 extends Thread {

	final MyAdView this$0;

	final String val$url;

	final HttpDownloader val$httpDownloader;

	final List val$hasDownLoadUrls;

	final SharePreferenceTools val$sp;

	MyAdView$1(final MyAdView this$0, String url,
			HttpDownloader httpDownloader, List hasDownLoadUrls,
			SharePreferenceTools sp) {
		super();
		this.this$0 = this$0;
		this.val$url = url;
		this.val$httpDownloader = httpDownloader;
		this.val$hasDownLoadUrls = hasDownLoadUrls;
		this.val$sp = sp;
	}

	public void run() {
		super.run();
		// The name is the text after the last slash: ".../ads/clip.mp4" gives "clip.mp4". With no
		// slash, the whole url is used.
		int start=val$url.lastIndexOf("/");
		String fileName=val$url.substring(start+1,val$url.length());
		Log.e("测试", fileName);
		int returnResult = this.val$httpDownloader.downloadFiles(val$url,
				"com/seltenix/myAd", fileName);
		// Only result 0 records the url and saves the whole list under "urls".
		if (returnResult == 0) {
			this.val$hasDownLoadUrls.add(val$url);
			val$sp.putModels("urls", this.val$hasDownLoadUrls);
		}
		Log.e("测试", "下载结果为:" + returnResult);
	}
}
