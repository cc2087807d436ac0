/*
 * Base for a payment manager. Subclasses must implement buying and exiting, and may override the
 * empty init, resume, pause and stop hooks. They record purchase progress through setPayStatus,
 * which the game polls with getPayStatus.
 */
package com.weltaria.ad;

import android.content.Context;

public abstract class PayManagerTemplate {
	
	//支付状态：1 开始购买，2 订单已发送，3 支付成功，4 支付失败、取消或未配置
	private int payStatus = 0;
	
	public void init(Context context) {
	}
	
	public abstract void buyProduct(String payID);
	
	public void resume() {
	}
	
	public void pause() {
	}
	
	public void stop() {
	}
	
	public abstract void exit();
	
	protected void setPayStatus(int status) {
		payStatus = status;
	}
	
	//游戏查询支付状态
	public int getPayStatus() {
		return payStatus;
	}
}
