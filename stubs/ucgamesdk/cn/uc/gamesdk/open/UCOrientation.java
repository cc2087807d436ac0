package cn.uc.gamesdk.open;

//UC 游戏 SDK 的替身：屏幕方向。
public enum UCOrientation {
	PORTRAIT
}
