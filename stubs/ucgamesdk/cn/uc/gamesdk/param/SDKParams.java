package cn.uc.gamesdk.param;

//UC 游戏 SDK 的替身：调用参数表。

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
