package cn.uc.gamesdk.even;

//UC 游戏 SDK 的替身：事件接收者，其 @Subscribe 方法接收事件。
public class SDKEventReceiver {
}
