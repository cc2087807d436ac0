package cn.sirius.nga;

//NGA 广告 SDK 的替身：提供唯一的 NGASDK。
public class NGASDKFactory {
	
	private final static NGASDK ngasdk = new NGASDK();
	
	public static NGASDK getNGASDK() {
		return ngasdk;
	}
}
