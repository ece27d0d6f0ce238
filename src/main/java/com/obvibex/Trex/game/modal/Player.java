/*
 * Holds one seat's state. getCards returns the live hand, so deal and Level.play change it in
 * place, and the score is added to by Level.play.
 */
package com.obvibex.Trex.game.modal;

import com.obvibex.Trex.game.constant.CARD_TYPE;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A seat: its hand, its running score, its partner across the table, and for a computer seat how
 * many tricks AIHelper looks ahead (strong level).
 */
public class Player {
	private String name;
	/**
	 * The same Vector for the seat's whole life; GameActivity clears and refills it each deal.
	 */
	private Vector<Card> cards = new Vector<Card>();
	private int score;
	/**
	 * Set after all four seats exist, since each partner is another seat.
	 */
	private Player partner;
	private int strongLevel;

	public Player(String name, int strongLevel) {
		this.name = name;
		this.strongLevel = strongLevel;
	}

	public String getName() {
		return name;
	}

	public Vector<Card> getCards() {
		return cards;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public Player getPartner() {
		return partner;
	}

	public void setPartner(Player partner) {
		this.partner = partner;
	}

	public int getStrongLevel() {
		return strongLevel;
	}

	/**
	 * Cards of each suit in the hand; every suit has an entry, 0 included.
	 */
	public Hashtable<CARD_TYPE, Integer> getTypeCount() {
		return getTypeCount(cards);
	}

	public static Hashtable<CARD_TYPE, Integer> getTypeCount(Vector<Card> cards) {
		Hashtable<CARD_TYPE, Integer> typeCount = new Hashtable<CARD_TYPE, Integer>();
		// Every suit starts at 0, so get never returns null; KingLevel and QueenLevel unbox the
		// result directly.
		for (CARD_TYPE type : CARD_TYPE.values())
			typeCount.put(type, 0);
		// For example, the king, two and three of hearts with one club give HEART 3, CLUB 1 and 0
		// for the others.
		for (Card card : cards)
			typeCount.put(card.getType(), typeCount.get(card.getType()) + 1);
		return typeCount;
	}
}
