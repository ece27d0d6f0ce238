/*
 * Scoring hooks for trick levels: a trick's taker and score, a card's point value, and a count of
 * duplicated cards across rounds.
 */
package com.obvibex.Trex.game.levels.interfaces;

import com.obvibex.Trex.game.modal.Card;
import com.obvibex.Trex.game.modal.Player;
import com.obvibex.Trex.game.modal.Roll;

import java.util.Vector;

public interface ScoreInterface {
	public Player getToPlayer(Roll roll);

	public int getRollScore(Roll roll);

	public int getCardValue(Card card);

	public int checkDuplicatedCards(Player taker, Roll round,
			Vector<Roll> rounds);
}
