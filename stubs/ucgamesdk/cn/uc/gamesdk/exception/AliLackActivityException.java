package cn.uc.gamesdk.exception;

//UC 游戏 SDK 的替身：初始化缺少 Activity。
public class AliLackActivityException extends Exception {
}
