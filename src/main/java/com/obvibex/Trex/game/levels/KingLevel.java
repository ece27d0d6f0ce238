/*
 * Scores the king of hearts alone. Play and the end test come from Level, whose isLastRoll ends
 * the level after the trick in which that king falls.
 */
package com.obvibex.Trex.game.levels;

import android.content.Context;
import android.graphics.Bitmap;

import com.obvibex.Trex.R;
import com.obvibex.Trex.analytics.TrixApp;
import com.obvibex.Trex.game.constant.CARD_TYPE;
import com.obvibex.Trex.game.constant.CARD_VALUE;
import com.obvibex.Trex.game.helper.CardsHelper;
import com.obvibex.Trex.game.levels.interfaces.LevelInterface;
import com.obvibex.Trex.game.modal.Card;
import com.obvibex.Trex.game.modal.Player;

import java.util.Vector;

/**
 * The king of hearts costs its taker 75; the level ends once it has been taken.
 */
public class KingLevel extends Level {

	/**
	 * Shared by ComplexLevel and the tests; hands are searched for it with equals, not identity.
	 */
	public static final Card KING_HEART = new Card(CARD_TYPE.HEART, CARD_VALUE.KING, null);

	public KingLevel(LevelInterface levelInterface) {
		super(levelInterface);
	}

	@Override
	public int getCardValue(Card card) {
		return card.equals(KING_HEART) ? -75 : 0;
	}

	@Override
	public String getName() {
		return TrixApp.getTrixApp().getResources().getString(R.string.King);
	}

	@Override
	public Bitmap getIcon(Context context) throws Exception {
		return new CardsHelper().getBitmap(context, CARD_TYPE.HEART, CARD_VALUE.KING);
	}

	/**
	 * 100 without the king of hearts; with it, the hearts that guard it, out of 7.
	 */
	@Override
	public int getSelectionRate(Vector<Card> myCards) {
		if (!myCards.contains(KING_HEART))
			return 100;
		// Integer division: four hearts give 4 * 100 / 7 = 57, and seven or more hearts reach the
		// cap of 100.
		return Math.min(100, Player.getTypeCount(myCards).get(CARD_TYPE.HEART) * 100 / 7);
	}
}
