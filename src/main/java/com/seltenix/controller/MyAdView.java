/*
 * Downloads ad files from a list of URLs and opens an ad screen once files exist. loadAd skips
 * URLs already stored under the "urls" preference key and starts one background download thread
 * per new URL. isVideoCanShow checks the com/seltenix/myAd folder under external storage for at
 * least one file, and showVideo launches MyAdActivity.
 */
package com.seltenix.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import com.seltenix.MyAdActivity;
import com.seltenix.util.HttpDownloader;
import com.seltenix.util.SharePreferenceTools;

import java.io.File;
import java.util.List;

public class MyAdView {
	private Context context;

	public MyAdView(Context context) {
		this.context=context;
	}
	public void loadAd(List<String>list){
		final SharePreferenceTools sp = new SharePreferenceTools(context);
		final List<String> hasDownLoadUrls = sp.getModels("urls");
		final HttpDownloader httpDownloader = new HttpDownloader();
		for (final String url : list) {
			if (!hasDownLoadUrls.contains(url)) {
				new Thread() {
					public void run() {
						super.run();
						int start=url.lastIndexOf("/");
						// The file name is the text after the last slash, so ".../ads/b.mp4" gives
						// "b.mp4", and a URL with no slash is used whole.
						String fileName=url.substring(start+1,url.length());
						Log.e("测试", fileName);
						int returnResult = httpDownloader.downloadFiles(url,
								"com/seltenix/myAd", fileName);
						// Only a result of 0 marks the URL done; all threads add to the same list
						// and save it whole.
						if (returnResult == 0) {
							hasDownLoadUrls.add(url);
							sp.putModels("urls", hasDownLoadUrls);
						}
						Log.e("测试", "下载结果为:" + returnResult);
					}
				}.start();
			}
		}
	}
	public boolean isVideoCanShow(){
		boolean result=false;
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) { // 获得根目录
				File sdDire = new File(Environment
						.getExternalStorageDirectory().getCanonicalPath()
						+ File.separator + "com/seltenix/myAd");
				if (sdDire.exists()) {
					File[]files=sdDire.listFiles();
					if (files.length>0){
						result=true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			return result;
		}
	}
	public void showVideo(){
		Intent intent=new Intent();
		intent.setClass(context,MyAdActivity.class);
		context.startActivity(intent);
	}
}
