package cn.sirius.nga.properties;

//NGA 广告 SDK 的替身：激励视频控制器，持有一条广告，展示后即用完。
public class NGAVideoController extends NGAdController {
	
	private final NGAVideoListener listener;
	private boolean cacheAd = true;
	
	public NGAVideoController(NGAVideoListener listener) {
		this.listener = listener;
	}
	
	public boolean hasCacheAd() {
		return cacheAd;
	}
	
	/**
	 * Fires every callback at once and plays no video.
	 */
	public void showAd() {
		cacheAd = false;
		listener.onShowAd();
		listener.onCompletedAd();
		listener.onCloseAd();
	}
}
