/*
 * Background job that collects the user ids of the given PlayerInfo list in order and sends one
 * challenge to all of them at once.
 */
package com.rendabex.sdk;

import java.util.List;

/**
 * 发送战书工作: 向列表中的玩家(PlayerInfo)下战书
 */
final class BattleListAction implements BackgroundJob {
	private final GameHallImpl impl;
	private final List players;

	BattleListAction(final GameHallImpl impl, final List players) {
		this.impl = impl;
		this.players = players;
	}

	@Override
	public final Object execute() {
		// Ids keep the list's order; an empty player list yields an empty id array.
		final String[] ids = new String[this.players.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((PlayerInfo) this.players.get(i)).userId;
		}
		return GameHallImpl.requestChallenge(this.impl, ids, "", null);
	}
}
