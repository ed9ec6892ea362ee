/*
 * Holds the price table as ints parsed from a comma-separated string; getAmount reads a price by
 * its position.
 */
package com.rendabex.sdk;

/**
 * 价格表: 登录时服务器给出的以逗号分隔的数值
 * (1上传积分豆数, 2下战书豆数, 7应战豆数, 8激活元数, 9每条短信元数, 20、25胜者金牌基数和每个对手的金牌)
 */
public class GameActivator {
	private int[] values = new int[0];

	public GameActivator() {
	}

	/** 装载价格表 */
	public void parseValues(final String key) {
		// A null key empties the table; each part goes through ValueParser.toInt with 0 as the
		// default.
		final String[] parts = key == null ? new String[0] : key.split(",");
		this.values = new int[parts.length];
		for (int i = 0; i < parts.length; i++) {
			this.values[i] = ValueParser.toInt(parts[i], 0);
		}
	}

	/** 取价格 */
	public int getAmount(final int index) {
		// An index past the end gives 0; for example, index 9 on a three-value table.
		return index < this.values.length ? this.values[index] : 0;
	}
}
