package cn.uc.gamesdk;

//UC 游戏 SDK 的替身（计费与登录服务不重建）：只含项目调用的成员，支付一律答复未支付。

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.param.SDKParams;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class UCGameSdk {
	
	private static UCGameSdk sdk = new UCGameSdk();
	
	private final List<SDKEventReceiver> receivers = new ArrayList<SDKEventReceiver>();
	
	protected UCGameSdk() {
	}
	
	public static UCGameSdk defaultSdk() {
		return sdk;
	}
	
	public void registerSDKEventReceiver(SDKEventReceiver receiver) {
		if (!receivers.contains(receiver)) {
			receivers.add(receiver);
		}
	}
	
	public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
		receivers.remove(receiver);
	}
	
	public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
		if (activity == null) {
			throw new AliLackActivityException();
		}
		if (params.get("gameParams") instanceof GameParamInfo) {
			send(1, null);
		} else {
			send(2, "gameParams missing");
		}
	}
	
	//未支付：事件 8 带 CP 订单号
	public void pay(Activity activity, SDKParams params) {
		// Reports "not paid" at once and shows no payment screen, unlike the UC SDK, which first
		// lets the player pay.
		send(8, params.get("cp_order_id"));
	}
	
	//退出界面：退出为事件 15，取消为事件 16
	public void exit(Activity activity, SDKParams params) {
		new AlertDialog.Builder(activity)
			.setMessage("退出游戏？")
			.setPositiveButton("退出", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					send(15, "exit");
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					send(16, "cancel");
				}
			})
			.show();
	}
	
	//把事件交给各接收者标注了 @Subscribe(event) 的方法
	protected void send(int event, Object arg) {
		for (SDKEventReceiver receiver : new ArrayList<SDKEventReceiver>(receivers)) {
			for (Method method : receiver.getClass().getDeclaredMethods()) {
				Subscribe subscribe = method.getAnnotation(Subscribe.class);
				if (subscribe == null || subscribe.event() != event) {
					continue;
				}
				try {
					method.setAccessible(true);
					if (method.getParameterTypes().length == 0) {
						method.invoke(receiver);
					} else {
						method.invoke(receiver, arg);
					}
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
