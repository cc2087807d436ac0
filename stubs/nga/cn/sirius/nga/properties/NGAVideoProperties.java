package cn.sirius.nga.properties;

//NGA 广告 SDK 的替身：广告请求属性。

import android.app.Activity;

public class NGAVideoProperties {
	
	private NGAVideoListener listener;
	
	//应用与广告位由真实 SDK 使用，替身只供应一条广告
	public NGAVideoProperties(Activity activity, String appId, String positionId) {
	}
	
	public void setListener(NGAVideoListener listener) {
		this.listener = listener;
	}
	
	public NGAVideoListener getListener() {
		return listener;
	}
}
