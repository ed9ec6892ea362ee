/*
 * Game record with two uses: the no-argument constructor leaves all fields for the caller to fill,
 * while the JSON constructor reads only name, icon, download count and download URL.
 */
package com.rendabex.sdk;

import org.json.JSONObject;

/**
 * 游戏信息: 本游戏的配置(编号、免费次数), 或更多游戏列表中的一项
 */
public class GameInfo {
	public String gameId;
	public String channelId;
	public String cpId;
	/** 可免费玩的次数, -1为不限 */
	public int freeCount;

	public String name;
	public String iconUrl;
	public int downloadCount;
	public String downloadUrl;

	public GameInfo() {
	}

	GameInfo(final JSONObject o) {
		this.name = o.optString("name");
		this.iconUrl = o.optString("iconUrl");
		this.downloadCount = o.optInt("downloadCount");
		this.downloadUrl = o.optString("downloadUrl");
	}
}
