/*
 * Connects the game's purchase flow to the UC game SDK through a single shared instance. init
 * stores the context, registers the SDK event receiver and starts the SDK. buyProduct looks up the
 * product, builds a locally generated order and calls the SDK pay API. The SDK then reports
 * success or failure as events, which set the pay status on the UI thread. exit asks the SDK to
 * show its quit dialog, and the receiver closes the Activity when the player confirms.
 */
package com.weltaria.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.even.SDKEventReceiver;
import cn.uc.gamesdk.even.Subscribe;
import cn.uc.gamesdk.exception.AliLackActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.UCOrientation;
import cn.uc.gamesdk.param.SDKParams;

import com.weltaria.common.UserApp;
import com.weltaria.game.R;

import java.util.UUID;

public class PayManager extends PayManagerTemplate {
	
	//支付类事件
	private final static int PayPause    = 0;  //生命周期，中断暂停事件
	/**
	 * Only PayExit changes behaviour in payActivityChange; the pause, resume and stop values fall
	 * through to its default branch.
	 */
	private final static int PayResume   = 1;  //生命周期，恢复事件
	private final static int PayStop     = -1; //生命周期，停止事件
	
	private final static int PayExit     = -2; //普通，退出事件
	
	//支付管理器
	private static PayManager payManager;

	//支付实例化
	private Context initContext;
	
	private SDKEventReceiver receiver = new SDKEventReceiver() {
		@Subscribe(event = 1)
		private void onInitSucc() {
			UserApp.LogD(">> 初始化成功");
		}
		
		@Subscribe(event = 2)
		private void onInitFailed(String desc) {
			UserApp.LogD(">> 初始化失败");
			UserApp.LogD("alisdk", "pay succ" + desc);
		}
		
		@Subscribe(event = 7)
		private void onPaySucc(Bundle data) {
			UserApp.LogD(">> 支付成功");
			// A success event sets pay status 3 through doSendSucceed.
			doSendSucceed();
			
			UserApp.LogD("alisdk", "此处为支付成功回调: callback data = "+data.getString("response"));
			
			data.putString("result", "00");
		}
			
		@Subscribe(event = 8)
		private void onPayFail(String cpOrderId) {
			UserApp.LogD(">> 支付失败");
			// A failure event sets pay status 4; cpOrderId is only logged.
			doSendFail();
			UserApp.LogD("alisdk", "pay exit"+cpOrderId);
		}

		@Subscribe(event = 15)
		private void onExit(String desc) {
			UserApp.LogD("=====test===","ON_EXIT_SUCC");
			UserApp.LogD(">> 游戏即将退出");
			((Activity)initContext).finish();
			UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
		}
		
		@Subscribe(event = 16)
		private void onExitCanceled(String desc) {
			UserApp.LogD(">> 继续游戏");
		} 
	};
	
	//初始化支付接口
    private void initpay() {
    	// Registering before initSdk lets the init success or failure events (1 and 2) reach the
    	// receiver.
    	UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);
    	GameParamInfo gameParamInfo = new GameParamInfo();
    	int gameId=0;
    	// If the literal fails to parse, a toast is shown and gameId stays 0.
    	try {
			gameId=Integer.parseInt("000000");    		
    	}catch (Exception e)
		{
    		UserApp.showToast("阿里支付填写ID异常!!!!");
		}
    	gameParamInfo.setGameId(gameId);
        
    	//横竖屏设置
    	gameParamInfo.setOrientation(UCOrientation.PORTRAIT);
    	
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        try {
			// initContext must be an Activity, because every SDK call here casts it.
			UCGameSdk.defaultSdk().initSdk((Activity)initContext, sdkParams);
		} catch (AliLackActivityException e) {
		} 
    }
    
	//支付的回调
    private void payActivityChange(int activityState) {
    	switch (activityState) {
    	case PayExit:
			// The SDK dialog's result arrives later as event 15 (quit) or 16 (keep playing).
			try {
				//弹出SDK退出界面
				UCGameSdk.defaultSdk().exit((Activity)initContext,null); 
			} catch (Exception e) {
				((Activity)initContext).finish();
				// If the dialog cannot be shown, the game quits directly with the same two steps
				// as onExit.
				UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
			} 
			break;
    	default:
    		break;
    	}
    }
    
    //UC支付从这里开始
    private void doPay(String payPrice,String payID,String payItemName,String extendArgs,String orderId) {
    	// Parameters are mapped as follows: item name to product_name, price string to
    	// order_amount, extendArgs to attach_info and the local order id to cp_order_id; payID
    	// itself is not sent.
    	SDKParams sdkParams = new SDKParams();
        sdkParams.put("app_name", initContext.getResources().getString(R.string.app_name));
        sdkParams.put("product_name", payItemName);// 商品名称
        sdkParams.put("order_amount", payPrice);// 价格
        sdkParams.put("attach_info", extendArgs);// 透传参数
        sdkParams.put("cp_order_id", orderId);// CP 订单号
        try {
        	UCGameSdk.defaultSdk().pay((Activity) initContext, sdkParams);
        } catch (Exception e) {
        	// If the call throws, status 4 is set at once. Otherwise the outcome comes back
        	// through events 7 or 8.
        	doSendFail();
        }

    }


    //外调支付管理器
    public static PayManager getInstance() {
    	// The instance is created on the first call and shared afterwards, so initContext set by
    	// init is seen by every caller.
    	if(payManager == null) {
    		payManager = new PayManager();
    	}
    	return payManager;
    }

	@Override
	public void init(Context context) {
		super.init(context);
		//绑定上下文资源
		initContext = context;
		UserApp.LogD("payManager init....");
		// init must run before buyProduct or exit, since both use initContext.
		initpay();
	}
	
	@Override
	public void buyProduct(final String payID) {
		final int mPayProductIdx = getProductNo(payID);
		UserApp.LogD("payManager buyProduct....");
		// Status moves to 1 on entry. It then becomes 4 for an unknown id, or 2 on the UI thread
		// before paying, followed by 3 or 4 from the SDK events.
		setPayStatus(1);
	   	if(mPayProductIdx<0)
    	{
			UserApp.showToast("警告,购买商品未配置!!!");
    		setPayStatus(4);
    	}
    	else
    	{
    		((Activity)initContext).runOnUiThread(new Runnable() {
    			@Override  
    			public void run() {
    				setPayStatus(2);
    				//本地生成订单号
    				String localOid = genOrderNum();
    				String temp_trade="";
    				String temp_desc="";
    				String temp_price="";
    				try 
    				{
    					// The title, description and price arrays are indexed by the same position
    					// as PayItemIds. An index past the end of a shorter array lands in the
    					// catch, which skips the payment and leaves the status at 2.
    					temp_trade = PayConstant.PayItemTitles[mPayProductIdx];
    					temp_desc = PayConstant.PayItemDescs[mPayProductIdx];
    					temp_price = PayConstant.PayItemPrices[mPayProductIdx];
	    			}
	    	    	catch (Exception e)
	    	    	{
	    	    		UserApp.showToast("警告,购买项配置错误!!!");
	    	    		return;
	    	    	}
    				// The item description is passed as the attach_info pass-through value.
    				doPay(temp_price,payID, temp_trade,temp_desc,localOid);
    			}
    		});
	    	
    	}
	}
	
	/* (non-Javadoc)
	 * @see com.weltaria.ad.PayManagerTemplate#resume()
	 * 生命周期，外运回来
	 */
	@Override
	public void resume() {
		super.resume();
		payActivityChange(PayResume);
	}

	/* (non-Javadoc)
	 * @see com.weltaria.ad.PayManagerTemplate#pause()
	 * 生命周期，外运
	 */
	@Override
	public void pause() {
		super.pause();
		payActivityChange(PayPause);
	}
	
	/* (non-Javadoc)
	 * @see com.weltaria.ad.PayManagerTemplate#stop()
	 * 生命周期，停止
	 */
	@Override
	public void stop() {
		super.stop();
		payActivityChange(PayStop);
	}
	
	/* (non-Javadoc)
	 * @see com.weltaria.ad.PayManagerTemplate#exit()
	 * 生命周期，退出游戏
	 */
	@Override
    public void exit() {
    	UserApp.LogD("payManager exit....");
    	payActivityChange(PayExit);
    }
	
    // =================External function=========
	//支付成功
	private void doSendSucceed() {
		UserApp.LogD("payManager doSendSucceed....");
		((Activity)initContext).runOnUiThread(new Runnable() {
			@Override  
			public void run() {
				setPayStatus(3);
			}
		});
	}


	//支付失败或取消
	private void doSendFail() {
		UserApp.LogD("payManager doSendFail....");
		((Activity)initContext).runOnUiThread(new Runnable() {
			@Override  
			public void run() {
				setPayStatus(4);
			}
		});
	}
	
	public String genOrderNum() {
		String temp_uuid = UUID.randomUUID().toString().replaceAll("-", "");
		// The dashless UUID has 32 hex chars. Chars 0–14 plus 18–30 give a 28-char id; for
		// example, "0123456789abcdef0123456789abcdef" gives "0123456789abcde" followed by
		// "23456789abcde".
		return temp_uuid.substring(0,15)+temp_uuid.substring(18,31);
	}
	
	// ========Internal function========
	/**
	 * Returns the index of the product id in the configured pay items, or -1 if not found.
	 */
	public int getProductNo(String productId) {
		// This is a linear scan where the first match wins, so a duplicated id always resolves to
		// its lower index.
		for(int i=0;i<PayConstant.PayItemIds.length;i++)
		{
			if(PayConstant.PayItemIds[i].equals(productId))
			{
				return i;
			}
		}
		return -1;
	}
}
