package com.rendabex.sdk;

/**
 * 游戏统计
 */
public class GameStats {
}
