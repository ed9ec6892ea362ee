/*
 * Plain holder with no logic; UserDataRequest.parse fills warBookCount through downloadUrl, while
 * the first seven fields are not set there.
 */
package com.rendabex.sdk;

/**
 * 大厅信息: 战书数、玩家数、公告和版本更新
 */
public class UpdateInfo {
	public int games;
	public int balance;
	public String userId;
	public String nickname;
	public String level;
	public String rank;
	public String version;

	public int warBookCount;
	public int playerCount;
	public String announcement;
	public boolean forceUpdate;
	public String message;
	public String downloadUrl;
}
