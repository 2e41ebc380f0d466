/*
 * Plays one video file from external storage full screen and tells the Cocos2d-x side when
 * playback ends; the completion listener is attached before the path is set and playback starts.
 */
package com.seltenix;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.widget.VideoView;

import org.cocos2dx.lib.Cocos2dxHelper;

import java.io.File;

/**
 * Plays the first downloaded custom-ad video, tells the game it was watched, and finishes.
 */
public class MyAdActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		File[] files = new File(Environment.getExternalStorageDirectory(), "com/seltenix/myAd").listFiles();
		// listFiles returns null for a missing or unreadable folder, so both that case and an
		// empty folder end the activity before any view exists.
		if (files == null || files.length == 0) {
			finish();
			return;
		}
		VideoView videoView = new VideoView(this);
		setContentView(videoView);
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Only a playback that reaches its end sends this event.
				Cocos2dxHelper.sendCustomEventToCpp("onVideoCompleted");
				finish();
			}
		});
		videoView.setVideoPath(files[0].getAbsolutePath());
		videoView.start();
	}
}
