package com.rendabex.sdk;

/**
 * The hall info FetchHallInfoTask fetched for the hall.
 */
final class HallInfoHolder {

	UpdateInfo info;

	HallInfoHolder(BattleHall hall) {
	}
}
