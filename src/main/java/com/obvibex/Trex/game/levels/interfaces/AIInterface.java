/*
 * Declares the AI hooks: choosing a card for a player within a trick, recording played cards and
 * suits a player has run out of, and picking a layout card from the legal options.
 */
package com.obvibex.Trex.game.levels.interfaces;

import com.obvibex.Trex.game.constant.CARD_TYPE;
import com.obvibex.Trex.game.modal.Card;
import com.obvibex.Trex.game.modal.Player;
import com.obvibex.Trex.game.modal.Roll;

import java.util.Vector;

public interface AIInterface {
	public Card getAICard(Player player, Roll roll) throws Exception;

	public void playerFinishedCardType(Player player, CARD_TYPE cardType);

	public void playCard(Player player, Card card);

	public boolean doesPlayerFinishType(Player player, CARD_TYPE type);

	public Card getBestTrixCard(Player player, Vector<Card> possibleCards)
			throws Exception;
}
