/*
 * Launch activity that forwards its lifecycle to the singleton pay and video managers. Both are
 * initialised in onCreate with this activity. The pay manager also gets stop, the video manager
 * gets destroy, and the back key goes only to the pay manager's exit.
 */
package com.weltaria.game;

import android.app.Activity;
import android.os.Bundle;

import com.weltaria.ad.PayManager;
import com.weltaria.ad.VideoManager;

public class MainActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pay is initialised before video, and both receive this activity as their context.
		PayManager.getInstance().init(this);
		VideoManager.getInstance().initVideo(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		PayManager.getInstance().resume();
		VideoManager.getInstance().onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		PayManager.getInstance().pause();
		VideoManager.getInstance().onPause();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		PayManager.getInstance().stop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		VideoManager.getInstance().onDestory();
	}
	
	//返回键由SDK退出界面决定
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so nothing here finishes the activity; the tests show
		// it finishes on the exit dialog's confirm, or at once when the SDK's exit throws.
		PayManager.getInstance().exit();
	}
}
