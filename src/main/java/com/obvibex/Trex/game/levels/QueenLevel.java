/*
 * Scores the four queens alone. Play and the end test come from Level, so the level closes after
 * the trick in which the last queen falls.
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

import java.util.Hashtable;
import java.util.Vector;

/**
 * Each queen costs its taker 25; the level ends when all four have been taken.
 */
public class QueenLevel extends Level {

	public QueenLevel(LevelInterface levelInterface) {
		super(levelInterface);
	}

	@Override
	public int getCardValue(Card card) {
		return card.getValue() == CARD_VALUE.QUEEN ? -25 : 0;
	}

	@Override
	public String getName() {
		return TrixApp.getTrixApp().getResources().getString(R.string.Queen);
	}

	@Override
	public Bitmap getIcon(Context context) throws Exception {
		return new CardsHelper().getBitmap(context, CARD_TYPE.SPADE, CARD_VALUE.QUEEN);
	}

	/**
	 * 100 without queens; else each queen's suit adds its share, scaled by the suit's length out
	 * of 7.
	 */
	@Override
	public int getSelectionRate(Vector<Card> myCards) {
		Hashtable<CARD_TYPE, Integer> typeCount = Player.getTypeCount(myCards);
		int queens = 0;
		double value = 0;
		for (CARD_TYPE type : CARD_TYPE.values()) {
			// A new Card is built for each suit and looked up with contains, which compares by
			// equals.
			if (myCards.contains(new Card(type, CARD_VALUE.QUEEN, null))) {
				queens++;
				// No cap per suit: a queen in a suit of eight cards adds 8/7.
				value += typeCount.get(type) / 7.0;
			}
		}
		if (queens == 0)
			return 100;
		// Example: the spade queen with 2 spades gives 2/7, the club queen with 4 clubs 4/7; 6/7
		// over 2 queens is 3/7, about 42.86, cut to 42.
		return (int) Math.min(100, value / queens * 100);
	}
}
