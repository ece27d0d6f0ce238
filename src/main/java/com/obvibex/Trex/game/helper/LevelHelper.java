/*
 * Applies the follow-suit rule for the trick levels; Level.getPossibleCards passes in its current
 * roll.
 */
package com.obvibex.Trex.game.helper;

import com.obvibex.Trex.game.constant.CARD_TYPE;
import com.obvibex.Trex.game.modal.Card;
import com.obvibex.Trex.game.modal.Player;
import com.obvibex.Trex.game.modal.Roll;

import java.util.Vector;

public class LevelHelper {

	/**
	 * Follow suit: the hand's cards of the led suit, or the whole hand when the roll is null or
	 * empty or the hand has none of that suit. Always a new Vector.
	 */
	public static Vector<Card> getPossibleCards(Player player, Roll roll) {
		Vector<Card> cards = new Vector<Card>();
		if (roll != null && roll.getPlayerCards().size() > 0) {
			// The led suit is the suit of the roll's first card.
			CARD_TYPE type = roll.getPlayerCards().get(0).getCard().getType();
			for (Card card : player.getCards())
				if (card.getType() == type)
					cards.add(card);
		}
		// Still empty means either nothing has been led yet or the hand is void in the led suit;
		// both allow any card.
		if (cards.size() == 0)
			cards.addAll(player.getCards());
		return cards;
	}
}
