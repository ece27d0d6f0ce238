/*
 * Builds the 52-card deck, with the doubling values the levels score, and loads card art by
 * resource name.
 */
package com.obvibex.Trex.game.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvibex.Trex.game.constant.CARD_TYPE;
import com.obvibex.Trex.game.constant.CARD_VALUE;
import com.obvibex.Trex.game.modal.Card;

import java.util.Vector;

public class CardsHelper {

	/**
	 * A new deck of 52 new cards on each call. Queens can be doubled at 25, the king of hearts at
	 * 75.
	 */
	public Vector<Card> getCards() {
		Vector<Card> cards = new Vector<Card>();
		for (CARD_TYPE type : CARD_TYPE.values()) {
			for (CARD_VALUE value : CARD_VALUE.values()) {
				// Every queen can be doubled, but the king of hearts is the only king that can;
				// all other cards use the three-argument constructor.
				if (value == CARD_VALUE.QUEEN)
					cards.add(new Card(type, value, true, 25, null));
				else if (value == CARD_VALUE.KING && type == CARD_TYPE.HEART)
					cards.add(new Card(type, value, true, 75, null));
				else
					cards.add(new Card(type, value, null));
			}
		}
		return cards;
	}

	/**
	 * The card's art, res/drawable/type_value (for example heart_king).
	 */
	public Bitmap getBitmap(Context context, CARD_TYPE type, CARD_VALUE value)
			throws Exception {
		// An enum's toString is its name, so HEART and KING give heart_king.
		String name = (type.toString() + "_" + value.toString()).toLowerCase();
		// getIdentifier returns 0 when no drawable has that name.
		int id = context.getResources().getIdentifier(name, "drawable",
				context.getPackageName());
		return BitmapFactory.decodeResource(context.getResources(), id);
	}
}
