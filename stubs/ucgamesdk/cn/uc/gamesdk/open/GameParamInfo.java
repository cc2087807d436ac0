package cn.uc.gamesdk.open;

//UC 游戏 SDK 的替身：游戏参数。
public class GameParamInfo {
	
	private int gameId;
	private UCOrientation orientation;
	
	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
	
	public void setOrientation(UCOrientation orientation) {
		this.orientation = orientation;
	}
}
