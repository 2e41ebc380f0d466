package com.seltenix.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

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
		SharePreferenceTools sp = new SharePreferenceTools(context);
		List<String> hasDownLoadUrls = sp.getModels("urls");
		HttpDownloader httpDownloader = new HttpDownloader();
		for (String url : list) {
			if (!hasDownLoadUrls.contains(url)) {
				new MyAdView$1(this, url, httpDownloader, hasDownLoadUrls, sp).start();
			}
		}
	}
	/**
	 * Returns true only when external storage is mounted and the myAd folder under its root holds
	 * at least one entry. Any exception leaves it false.
	 */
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
