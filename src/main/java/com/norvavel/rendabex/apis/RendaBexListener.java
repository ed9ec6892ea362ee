package com.norvavel.rendabex.apis;

/**
 * 游戏侦听器，大厅要开始游戏时调用
 */
public interface RendaBexListener {
	/** 开始游戏，结束时调用cb提交分数 */
	void onStartGame(CpInvokeOnGameEnd cb);
}
