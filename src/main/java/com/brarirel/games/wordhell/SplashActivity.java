/*
 * Plays a splash video full screen, then starts MainActivity and finishes itself either when the
 * video ends or when playback fails, so the game starts in both cases.
 */
package com.brarirel.games.wordhell;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.VideoView;

import com.brarirel.tools.GameHall.GameHall;

public class SplashActivity extends Activity 
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		System.gc();
		GameHall.setDebugLevel(Constants.SVR_LVLRELEASE);
		GameHall.setCurrentActivity(this);
		
		// Must precede setContentView, or Android rejects the feature request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		setContentView(R.layout.splash_screen);
		
		VideoView vidTaco = findViewById(R.id.vid_splash);
		
		String videoPath = "android.resource://" + getPackageName() + "/" + R.raw.splash;
		vidTaco.setVideoPath(videoPath);
		vidTaco.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				startActivity( new Intent(SplashActivity.this, MainActivity.class));
				finish();
			}
		});
		vidTaco.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Playback starts only once the video is prepared, and plays a single time.
				mp.setLooping(false);
				mp.start();
			}
		});
		vidTaco.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				startActivity( new Intent(SplashActivity.this, MainActivity.class));
				finish();
				// Returning true marks the error handled, so the completion listener does not also
				// fire and start MainActivity twice.
				return true;
			}
		});
	}
	
	/**
	 * Empty, so the back key cannot leave the splash early.
	 */
	@Override
	public void onBackPressed() {}
}
