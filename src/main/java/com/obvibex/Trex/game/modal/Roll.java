/*
 * Records one trick: the cards added to it in order, the player who took it, and its score. The
 * trick's suit is read from the first card added. Copy and equality are shallow: clone shares the
 * PlayerCard objects, and equals compares the card vector and the taker by reference.
 */
package com.obvibex.Trex.game.modal;

import com.obvibex.Trex.game.constant.CARD_TYPE;

import java.util.Vector;

public class Roll {
	private Vector<PlayerCard> playerCards = new Vector<PlayerCard>();
	private Player toPlayer;
	private int score;

	/**
	 * This throws on an empty roll, because the suit can only come from the first card added.
	 */
	public CARD_TYPE getCardType() throws Exception {
		if (playerCards.size() == 0)
			throw new Exception("No available cards");
		return playerCards.get(0).getCard().getType();
	}

	public void addPlayerCard(PlayerCard playerCard) {
		getPlayerCards().add(playerCard);
	}

	public void removePlayerCard(PlayerCard playerCard) {
		getPlayerCards().remove(playerCard);
	}

	public Vector<PlayerCard> getPlayerCards() {
		return playerCards;
	}

	public void setPlayerCards(Vector<PlayerCard> playerCards) {
		this.playerCards = playerCards;
	}

	public Player getToPlayer() {
		return toPlayer;
	}

	public void setToPlayer(Player toPlayer) {
		this.toPlayer = toPlayer;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	/**
	 * The copy shares the same PlayerCard objects and starts with no taker and a score of 0.
	 */
	public Object clone() throws CloneNotSupportedException {
		Roll roll = new Roll();
		for (PlayerCard pc : playerCards) {
			roll.addPlayerCard(pc);
		}
		return roll;
	}

	public boolean equals(Object o) {
		Roll roll = (Roll) o;
		return roll.getPlayerCards() == getPlayerCards()
				&& roll.getToPlayer() == getToPlayer()
				&& roll.getScore() == getScore();
	}

	/**
	 * A taker must be set first, because its name is always read.
	 */
	public String toString() {
		String str = "eater: " + getToPlayer().getName() + ", score="
				+ getScore() + "(";
		for (PlayerCard pc : playerCards) {
			str += pc.getPlayer().getName() + "->" + pc.getCard().toString()
					+ ",";
		}
		str += ")";
		return str;
	}
}
