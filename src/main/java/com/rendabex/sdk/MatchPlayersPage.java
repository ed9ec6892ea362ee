/*
 * Singleton page that lists the matched players as check boxes, all checked at first, and sends a
 * battle confirmation for the checked ones. showPlayers builds the view and records players and
 * boxes in matching order; onClick relies on that order to map each checked box back to its
 * player. The built layout is added to the flipper and shown next.
 */
package com.rendabex.sdk;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import java.util.List;
import java.util.Vector;

/**
 * The players matched for a battle book, each with a check box; 下战书 sends the book to the
 * checked ones.
 */
public class MatchPlayersPage extends BasePage implements View.OnClickListener {

	private static MatchPlayersPage instance = new MatchPlayersPage();

	private List players;

	private List boxes;

	private MatchPlayersPage() {
	}

	/**
	 * Each call rebinds the shared instance to the given activity and flipper.
	 */
	public static synchronized MatchPlayersPage getInstance(RendaBex game, ViewFlipper flipper) {
		instance.game = game;
		instance.flipper = flipper;
		return instance;
	}

	public final void showPlayers(BattleBookList list) {
		players = list.players;
		// Boxes are rebuilt on each show, so index i of boxes matches index i of players.
		boxes = new Vector();
		LinearLayout layout = createPageLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);
		ScrollView scrollView = createScrollView();
		LinearLayout rows = new LinearLayout(game);
		rows.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < players.size(); i++) {
			CheckBox box = new CheckBox(game);
			box.setText(((PlayerInfo) players.get(i)).nickname);
			box.setTextSize(18);
			// Every player starts checked, so pressing the button at once challenges them all.
			box.setChecked(true);
			boxes.add(box);
			rows.addView(box);
		}
		scrollView.addView(rows);
		Button send = new Button(game);
		send.setText("下战书");
		send.setOnClickListener(this);
		layout.addView(createTitleView("下战书"));
		layout.addView(scrollView);
		layout.addView(send);
		flipper.addView(layout);
		flipper.showNext();
	}

	@Override
	public void onClick(View v) {
		List chosen = new Vector();
		for (int i = 0; i < boxes.size(); i++) {
			if (((CheckBox) boxes.get(i)).isChecked()) {
				chosen.add(players.get(i));
			}
		}
		// With every box unchecked nothing is sent and a toast asks for a choice.
		if (chosen.size() == 0) {
			showMessage("请选择要挑战的玩家!");
			return;
		}
		// The chosen players go to the service's battle confirm with an empty name and an
		// EmptyFinishCallback built on this page.
		Apis.getInstance().getGamehallService().showBattleConfirm(game, "", chosen, new EmptyFinishCallback(this));
	}
}
