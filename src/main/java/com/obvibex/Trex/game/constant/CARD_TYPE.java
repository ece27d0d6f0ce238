/*
 * CardsHelper.getCards builds the deck suit by suit in this declaration order.
 */
package com.obvibex.Trex.game.constant;

/**
 * The four suits, in the order of Card.getSortedIndex.
 */
public enum CARD_TYPE {
	HEART, SPADE, DIAMOND, CLUB
}
