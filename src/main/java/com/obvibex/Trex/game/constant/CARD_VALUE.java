/*
 * CardsHelper.getCards adds each suit's cards in this order, ace first.
 */
package com.obvibex.Trex.game.constant;

/**
 * Card values; ONE is the ace, which Card.getCardValue ranks highest.
 */
public enum CARD_VALUE {
	ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, JACK, QUEEN, KING
}
