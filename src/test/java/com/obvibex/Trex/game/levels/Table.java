/*
 * Deals a seeded deck to four seats and plays a Level to its end while serving as that level's
 * listener. The level's callbacks move turn and count events, and playOut reads turn to pick each
 * seat, so deal must run before any play.
 */
package com.obvibex.Trex.game.levels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obvibex.Trex.game.constant.CARD_TYPE;
import com.obvibex.Trex.game.constant.CARD_VALUE;
import com.obvibex.Trex.game.helper.CardsHelper;
import com.obvibex.Trex.game.levels.interfaces.LevelInterface;
import com.obvibex.Trex.game.modal.Card;
import com.obvibex.Trex.game.modal.Player;
import com.obvibex.Trex.game.modal.PlayerCard;

import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.Vector;

/**
 * Four seats driving a level through LevelInterface, as the activity does.
 */
class Table implements LevelInterface {
	Player[] players = new Player[4];
	int turn;
	int finished;
	int visibleTwoCards;

	Table() {
		for (int i = 0; i < 4; i++)
			players[i] = new Player("P" + i, 2);
		// Partners sit opposite: seat i pairs with (i + 2) % 4, so 0 with 2 and 1 with 3.
		for (int i = 0; i < 4; i++)
			players[i].setPartner(players[(i + 2) % 4]);
	}

	/** A shuffled deck, 13 cards a seat. */
	Table deal(long seed) {
		Vector<Card> deck = new CardsHelper().getCards();
		Collections.shuffle(deck, new Random(seed));
		// Seat i takes deck positions i*13 to i*13+12, so seat 2 gets 26 to 38; a fixed seed
		// repeats the deal.
		for (int i = 0; i < 4; i++)
			players[i].getCards().addAll(deck.subList(i * 13, i * 13 + 13));
		return this;
	}

	static Card card(CARD_TYPE type, CARD_VALUE value) {
		// The index works only if getCards lists 13 cards per type, grouped in CARD_TYPE order.
		return new CardsHelper().getCards().get(type.ordinal() * 13 + value.ordinal());
	}

	/** Plays a card and checks that the level allowed it. */
	void play(Level level, Player player, Card card) throws Exception {
		assertTrue(player.getName() + " may not play " + card,
				level.getPossibleCards(player).contains(card));
		level.play(new PlayerCard(card, player));
	}

	/** The computer plays every seat to the level's end; each move is allowed and keeps the hand. */
	void playOut(Level level) throws Exception {
		while (!level.isFinished()) {
			Player player = players[turn];
			if (!level.canPlay(player)) {
				// Seats that cannot play are skipped by moving turn on one seat.
				nextPlayer(null);
				continue;
			}
			// Copying the hand first lets the asserts prove getAICard neither removed nor added
			// cards.
			Vector<Card> hand = new Vector<Card>(player.getCards());
			Card card = level.getAICard(player);
			assertEquals(hand.size(), player.getCards().size());
			assertTrue(player.getCards().containsAll(hand));
			play(level, player, card);
		}
		assertEquals(1, finished);
	}

	public void onVisibleTwoCards() {
		visibleTwoCards++;
	}

	public void onChangeScore(Player player, int score) {
	}

	public void nextPlayer(Player currentPlayer) {
		// A null player advances one seat, wrapping 3 to 0; otherwise turn jumps to that player's
		// seat.
		turn = currentPlayer == null ? (turn + 1) % 4 : Arrays.asList(players).indexOf(currentPlayer);
	}

	public void onFinish(Player player) {
		finished++;
	}
}
