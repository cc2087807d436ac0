/*
 * Robolectric tests that drive PayManager through a real MainActivity. Each test swaps the UC SDK
 * singleton by reflection so that pay answers as paid, as unpaid or by throwing. The tests check
 * the final pay status, the order fields sent to pay, and the back-key exit dialog. The default
 * SDK is put back after every test, so a swapped SDK never leaks into the next one.
 */
package com.weltaria.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.param.SDKParams;

import com.weltaria.game.MainActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {
	
	//仅测试用：记下订单并答复已支付
	static class PaidSdk extends UCGameSdk {
		/**
		 * Filled in by pay, so the test can read the fields of the order it received.
		 */
		SDKParams order;
		
		@Override
		public void pay(Activity activity, SDKParams params) {
			order = params;
			Bundle data = new Bundle();
			// Echoes the order number back as the response, which becomes the argument of the
			// event 7 receivers.
			data.putString("response", (String) params.get("cp_order_id"));
			// Event 7 is handled as a successful payment: the paid test expects status 3 after it.
			send(7, data);
		}
	}
	
	/**
	 * Read when the test instance is built, before any test replaces the field, so restoreSdk can
	 * put the default back.
	 */
	private final UCGameSdk standIn = UCGameSdk.defaultSdk();
	
	private void useSdk(UCGameSdk sdk) throws Exception {
		// Writes the private static field that defaultSdk returns, so any later defaultSdk call
		// gets the given SDK.
		Field field = UCGameSdk.class.getDeclaredField("sdk");
		field.setAccessible(true);
		field.set(null, sdk);
	}
	
	@After
	public void restoreSdk() throws Exception {
		useSdk(standIn);
	}
	
	/**
	 * setup runs create, start and resume, so both managers are initialised before a test buys
	 * anything.
	 */
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}
	
	@Test
	public void buyUnpaidEndsFailedWithOrderNumber() {
		start();
		PayManager.getInstance().buyProduct("001");
		// With the default SDK, pay answers with event 8 (not paid), and the status ends at 4.
		assertEquals(4, PayManager.getInstance().getPayStatus());
		// matches() needs the whole message, so the log must be exactly "pay exit" followed by a
		// 28-character order number.
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.matches("pay exit\\w{28}")));
	}
	
	@Test
	public void buyPaidSendsItemAndEndsPaid() throws Exception {
		PaidSdk sdk = new PaidSdk();
		useSdk(sdk);
		start();
		PayManager.getInstance().buyProduct("002");
		assertEquals(3, PayManager.getInstance().getPayStatus());
		assertEquals("Weltaria", sdk.order.get("app_name"));
		assertEquals("300钻石", sdk.order.get("product_name"));
		assertEquals("30.00", sdk.order.get("order_amount"));
		assertEquals("获得300钻石", sdk.order.get("attach_info"));
		// The order number is 28 characters long, the same length the unpaid test expects in its
		// log line.
		assertEquals(28, ((String) sdk.order.get("cp_order_id")).length());
	}
	
	@Test
	public void buyEndsFailedWhenSdkPayThrows() throws Exception {
		useSdk(new UCGameSdk() {
			@Override
			public void pay(Activity activity, SDKParams params) {
				// Even when pay throws, the purchase must end at status 4 rather than stay at an
				// in-progress state.
				throw new IllegalStateException();
			}
		});
		start();
		PayManager.getInstance().buyProduct("001");
		assertEquals(4, PayManager.getInstance().getPayStatus());
	}
	
	@Test
	public void buyUnconfiguredItemWarnsAndFails() {
		start();
		PayManager.getInstance().buyProduct("999");
		// The warning toast is posted to the main looper, so queued work has to run before its
		// text can be read.
		shadowOf(Looper.getMainLooper()).idle();
		// ID 999 is not in PayConstant.PayItemIds, so the purchase is refused with this warning.
		assertEquals("警告,购买商品未配置!!!", ShadowToast.getTextOfLatestToast());
		assertEquals(4, PayManager.getInstance().getPayStatus());
	}
	
	private void backThenPress(MainActivity activity, int button) {
		activity.onBackPressed();
		// Clicks a button on the exit dialog that the SDK's exit has just shown.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Runs any posted work, so a finish started by the click has happened before the
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}
	
	@Test
	public void exitDialogFinishesOnlyOnConfirm() {
		MainActivity activity = start();
		// Cancel sends event 16 and must leave the activity running, while confirm sends event 15
		// and must finish it.
		backThenPress(activity, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		backThenPress(activity, AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
	
	@Test
	public void exitFinishesAtOnceWhenSdkThrows() throws Exception {
		useSdk(new UCGameSdk() {
			@Override
			public void exit(Activity activity, SDKParams params) {
				throw new IllegalStateException();
			}
		});
		MainActivity activity = start();
		activity.onBackPressed();
		// With no dialog to answer, the activity has to finish directly inside onBackPressed.
		assertTrue(activity.isFinishing());
	}
}
