package cn.sirius.nga.properties;

//NGA 广告 SDK 的替身：激励视频回调。
public interface NGAVideoListener {
	void onShowAd();
	void onClickAd();
	void onCloseAd();
	void onErrorAd(int errorCode, String message);
	void onRequestAd();
	<T extends NGAdController> void onReadyAd(T controller);
	void onCompletedAd();
}
