package cn.sirius.nga;

//NGA 广告 SDK 的替身（广告服务不重建）：每次加载供应一条激励视频广告。

import cn.sirius.nga.properties.NGAVideoController;
import cn.sirius.nga.properties.NGAVideoListener;
import cn.sirius.nga.properties.NGAVideoProperties;

public class NGASDK {
	
	/**
	 * Delivers a ready ad at once, unlike the networked NGA SDK.
	 */
	public void loadAd(NGAVideoProperties properties) {
		NGAVideoListener listener = properties.getListener();
		listener.onRequestAd();
		listener.onReadyAd(new NGAVideoController(listener));
	}
}
