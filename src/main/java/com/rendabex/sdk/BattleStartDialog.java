/*
 * Singleton page whose only job is to hand a battle to the game-hall service's startBattle with
 * the current activity.
 */
package com.rendabex.sdk;

import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

/**
 * Starts accepting a challenge from the hall's pages.
 */
final class BattleStartDialog extends BasePage {

	private static BattleStartDialog instance = new BattleStartDialog();

	private BattleStartDialog() {
	}

	/**
	 * Each call rebinds the shared instance to the given activity and flipper, so showBattleDialog
	 * uses whatever was bound last.
	 */
	static synchronized BattleStartDialog getInstance(RendaBex game, ViewFlipper flipper) {
		instance.game = game;
		instance.flipper = flipper;
		return instance;
	}

	final void showBattleDialog(Battle battle) {
		Apis.getInstance().getGamehallService().startBattle(game, battle);
	}
}
