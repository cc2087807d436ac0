/*
 * Application subclass that keeps its own instance in a static field once it is created. Static
 * helpers can then log under one fixed tag and show toasts from any thread.
 */
package com.weltaria.common;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

public class UserApp extends Application {
	
	//日志标签
	private final static String TAG = "weltaria";
	
	//应用实例
	private static UserApp userApp;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// showToast uses this instance as the toast context, so it needs onCreate to have run
		// first.
		userApp = this;
	}
	
	//调试日志
	public static void LogD(String msg) {
		LogD(TAG, msg);
	}
	
	public static void LogD(String tag, String msg) {
		Log.d(tag, msg);
	}
	
	//短提示，可在任意线程调用
	public static void showToast(final String msg) {
		// Posting to the main looper lets callers on worker threads show a toast, which has to be
		// made on the main thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(userApp, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
