package com.rendabex.sdk;

/**
 * 登录时服务器给出的设置
 */
public class FeatureFlags {
	/** 问候语 */
	public static String greeting;

	/** 是否显示更多游戏 */
	public static boolean moreGamesEnabled;

	/** 价格表 */
	public String chargeKey;
}
