/*
 * Adds up the King and Queen penalties, plus diamonds and a per-trick charge. Level.play sums
 * getCardValue over each trick, and getRollScore here adds the trick's own -15 to that sum.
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
import com.obvibex.Trex.game.modal.Roll;

import java.util.Vector;

/**
 * King of hearts 75, each queen 25, each diamond 10 and each trick 15 cost the taker: 500 over
 * the 13 tricks. The level ends when the hands are empty.
 */
public class ComplexLevel extends Level {

	public ComplexLevel(LevelInterface levelInterface) {
		super(levelInterface);
	}

	@Override
	public int getCardValue(Card card) {
		// Values stack, so the queen of diamonds costs -25 - 10 = -35.
		int value = card.equals(KingLevel.KING_HEART) ? -75 : 0;
		if (card.getValue() == CARD_VALUE.QUEEN)
			value -= 25;
		if (card.getType() == CARD_TYPE.DIAMOND)
			value -= 10;
		return value;
	}

	@Override
	public int getRollScore(Roll roll) {
		// Over 13 tricks that is 195; add 75 for the king, 100 for the queens and 130 for the
		// diamonds to reach 500.
		return super.getRollScore(roll) - 15;
	}

	@Override
	protected boolean isLastRoll() {
		// The base rule would stop once no costly card remains, but tricks cost here too, so all
		// 13 are played; every seat holds equally many cards after a full trick, so seat 0's hand
		// stands for all four.
		return mPlayers[0].getCards().size() == 0;
	}

	@Override
	public String getName() {
		return TrixApp.getTrixApp().getResources().getString(R.string.Complex);
	}

	@Override
	public Bitmap getIcon(Context context) throws Exception {
		return new CardsHelper().getBitmap(context, CARD_TYPE.DIAMOND, CARD_VALUE.QUEEN);
	}

	/**
	 * The lower of the Queen and King rates.
	 */
	@Override
	public int getSelectionRate(Vector<Card> myCards) {
		// The null interface is never used by getSelectionRate; for example, rates of 42 (Queen)
		// and 57 (King) give 42.
		return Math.min(new QueenLevel(null).getSelectionRate(myCards),
				new KingLevel(null).getSelectionRate(myCards));
	}
}
