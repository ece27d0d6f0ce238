/*
 * Pairs a card with the seat that played it, so the trick code knows both who takes and who played
 * each doubled card.
 */
package com.obvibex.Trex.game.modal;

/**
 * A card as played by a seat.
 */
public class PlayerCard {
	private Card card;
	private Player player;

	public PlayerCard(Card card, Player player) {
		this.card = card;
		this.player = player;
	}

	public Card getCard() {
		return card;
	}

	public Player getPlayer() {
		return player;
	}
}
