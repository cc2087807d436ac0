/*
 * Base for a rewarded-video manager. Subclasses implement isVideoReady and may override the empty
 * init, show and lifecycle hooks. They report progress by sending messages to the main-thread
 * handler, which turns them into the video state the game polls. A separate switch records whether
 * videos may be shown.
 */
package com.weltaria.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class VideoManagerTemplate {
	
	//视频奖励已发放的状态
	private final static int VideoRewarded = 3;
	
	//视频开关
	private boolean allowShowVideo = true;
	
	//视频状态：0 请求失败，1 按钮关闭，2 按钮开启，3 发放奖励
	private int videoState = -1;
	
	//广告管理器控制：what 0 带按钮状态于 arg1，what 1 发放奖励
	protected Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Any what other than 0 counts as a reward, so what 1 and what 5 both set state 3. For
			// what 0, arg1 is stored without a range check.
			videoState = msg.what == 0 ? msg.arg1 : VideoRewarded;
		}
	};
	
	public void initVideo(Context context) {
	}
	
	public void showVideo(Context context, int videoPosition) {
	}
	
	public abstract boolean isVideoReady(Context context);
	
	public void onResume() {
	}
	
	public void onPause() {
	}
	
	public void onDestory() {
	}
	
	public boolean isAllowShowVideo() {
		return allowShowVideo;
	}
	
	public void setAllowShowVideo(boolean allow) {
		allowShowVideo = allow;
	}
	
	//游戏查询视频状态
	public int getVideoState() {
		return videoState;
	}
}
