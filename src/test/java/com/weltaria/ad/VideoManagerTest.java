/*
 * Robolectric tests of the VideoManager singleton, driven through MainActivity. They cover showing
 * a video, ad errors, destroying the activity and switching video off. Results are read from the
 * video state, isVideoReady and the log lines the manager writes, and some tests wait up to 10
 * seconds for a retry to reload an ad.
 */
package com.weltaria.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.weltaria.game.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideoManagerTest {
	
	private final VideoManager video = VideoManager.getInstance();
	
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
	
	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	private boolean logged(String msg) {
		return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(msg));
	}
	
	//等待倒计时（5 秒）后的再次请求，最多 10 秒
	private boolean reloadedWithin10s() throws InterruptedException {
		// 100 rounds of 100 ms give the 10-second limit; each round runs queued main-looper work,
		// so a posted reload can take place.
		for (int i = 0; i < 100 && !logged("再次请求广告数据"); i++) {
			Thread.sleep(100);
			idle();
		}
		// A reload counts only if the log line appears, the state is 2 and an ad is ready, all
		// three together.
		return logged("再次请求广告数据") && video.getVideoState() == 2 && video.isVideoReady(null);
	}
	
	@Test
	public void watchRewardsThenReloads() throws Exception {
		MainActivity activity = start();
		video.showVideo(activity, 0);
		idle();
		// The ad is played and completed at once, so the reward state 3 is set once the main
		// looper runs.
		assertEquals(3, video.getVideoState());
		// Showing the ad uses it up, so nothing is ready until a reload.
		assertFalse(video.isVideoReady(activity));
		assertTrue(reloadedWithin10s());
	}
	
	@Test
	public void errorFailsThenReloadsOnce() throws Exception {
		start();
		video.mAdListener.onErrorAd(1, "no fill");
		// A second error while a countdown is already pending is expected to log the limit
		// message, not start a second countdown.
		video.mAdListener.onErrorAd(1, "no fill");
		idle();
		assertEquals(0, video.getVideoState());
		assertFalse(video.isVideoReady(null));
		assertTrue(logged("限制多次执行倒计时任务"));
		assertTrue(reloadedWithin10s());
	}
	
	@Test
	public void destroyCancelsTheRetryAndLeavesItFree() throws Exception {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		video.mAdListener.onErrorAd(1, "no fill");
		// Destroying the activity must cancel the pending retry, so no reload may happen within 10
		// seconds.
		controller.pause().stop().destroy();
		assertFalse(reloadedWithin10s());
		start();
		// After a restart, a new error starts a retry again, which shows the cancelled retry left
		// the retry free.
		video.mAdListener.onErrorAd(1, "no fill");
		assertTrue(reloadedWithin10s());
	}
	
	@Test
	public void switchedOffLoadsNothing() {
		// Switched off before the activity starts, so initVideo sees it; it is turned back on in
		// finally because the singleton is shared with the other tests.
		video.setAllowShowVideo(false);
		try {
			MainActivity activity = start();
			// The test takes a missing onRequestAd log line to mean that no ad load was started.
			assertFalse(logged("onRequestAd"));
			assertFalse(video.isVideoReady(activity));
		} finally {
			video.setAllowShowVideo(true);
		}
	}
}
