/*
 * Builds MainActivity through create, start and resume, then checks the manifest's launcher entry,
 * the Application class, the log and the video manager's state.
 */
package com.weltaria.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.weltaria.ad.VideoManager;
import com.weltaria.common.UserApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	
	//启动：应用与启动页运行，支付 SDK 初始化成功，视频广告就绪
	@Test
	public void startInitialisesPayAndVideo() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Resolves the package's launcher intent from the manifest and compares its component with
		// MainActivity.
		assertEquals(MainActivity.class.getName(), activity.getPackageManager()
			.getLaunchIntentForPackage("com.weltaria.game").getComponent().getClassName());
		assertTrue(activity.getApplication() instanceof UserApp);
		// With this SDK, initSdk sends event 1 only when gameParams holds a GameParamInfo, and
		// this log line is expected from that success path.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(">> 初始化成功")));
		// State 2 (play button on) is expected once an ad has been delivered during initVideo.
		assertEquals(2, VideoManager.getInstance().getVideoState());
		assertTrue(VideoManager.getInstance().isVideoReady(activity));
	}
}
