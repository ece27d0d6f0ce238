/*
 * Holds one playing card: its suit, rank, bitmap, and duplication settings, which the short
 * constructor sets to off and 0. getCardValue ranks the two as 1 up to the king as 12, with the
 * ace highest at 13. getSortedIndex turns that rank into a 0 to 51 position grouped by suit.
 * Equality looks only at suit and rank.
 */
package com.obvibex.Trex.game.modal;

import android.graphics.Bitmap;

import com.obvibex.Trex.game.constant.CARD_TYPE;
import com.obvibex.Trex.game.constant.CARD_VALUE;

public class Card {
	private CARD_TYPE type;
	private CARD_VALUE value;
	private Bitmap bitmap;
	private boolean canDublicate;
	private boolean duplicated;
	private int duplicationValue;

	public Card(CARD_TYPE type, CARD_VALUE value, Bitmap bitmap) {
		this(type, value, false, 0, bitmap);
	}

	public Card(CARD_TYPE type, CARD_VALUE value, boolean canDublicate,
			int duplicationValue, Bitmap bitmap) {
		setType(type);
		setValue(value);
		setCanDublicate(canDublicate);
		setDuplicationValue(duplicationValue);
		setBitmap(bitmap);
	}

	public CARD_TYPE getType() {
		return type;
	}

	public void setType(CARD_TYPE type) {
		this.type = type;
	}

	public CARD_VALUE getValue() {
		return value;
	}

	public void setValue(CARD_VALUE value) {
		this.value = value;
	}

	public boolean canDublicate() {
		return canDublicate;
	}

	public void setCanDublicate(boolean canDublicate) {
		this.canDublicate = canDublicate;
	}

	public boolean isDuplicated() {
		return duplicated;
	}

	public void setDuplicated(boolean duplicated) {
		this.duplicated = duplicated;
	}

	public int getDuplicationValue() {
		return duplicationValue;
	}

	public void setDuplicationValue(int duplicationValue) {
		this.duplicationValue = duplicationValue;
	}

	public String getName() {
		return getType().toString() + "-" + getValue().toString();
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	private void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Aces are high: ONE maps to 13, above the king. A value not listed here stays 0.
	 */
	public int getCardValue() {
		int cVal = 0;
		if (value == CARD_VALUE.ONE)
			cVal = 13;
		else if (value == CARD_VALUE.TWO)
			cVal = 1;
		else if (value == CARD_VALUE.THREE)
			cVal = 2;
		else if (value == CARD_VALUE.FOUR)
			cVal = 3;
		else if (value == CARD_VALUE.FIVE)
			cVal = 4;
		else if (value == CARD_VALUE.SIX)
			cVal = 5;
		else if (value == CARD_VALUE.SEVEN)
			cVal = 6;
		else if (value == CARD_VALUE.EIGHT)
			cVal = 7;
		else if (value == CARD_VALUE.NINE)
			cVal = 8;
		else if (value == CARD_VALUE.TEN)
			cVal = 9;
		else if (value == CARD_VALUE.JACK)
			cVal = 10;
		else if (value == CARD_VALUE.QUEEN)
			cVal = 11;
		else if (value == CARD_VALUE.KING)
			cVal = 12;
		return cVal;
	}

	public int getSortedIndex() {
		int cVal = 0;
		if (type == CARD_TYPE.HEART)
			cVal = 0;
		else if (type == CARD_TYPE.SPADE)
			cVal = 13;
		else if (type == CARD_TYPE.DIAMOND)
			cVal = 26;
		else if (type == CARD_TYPE.CLUB)
			cVal = 39;
		// Suits fill blocks of 13 (hearts, spades, diamonds, clubs) and the 1-based rank moves to
		// 0-based, so the two of hearts is 0, the queen of spades is 13 + 11 - 1 = 23, and the ace
		// of clubs is 51.
		return cVal + getCardValue() - 1;
	}

	public String toString() {
		return getType().toString() + getValue().toString() + "="
				+ getCardValue();
	}

	/**
	 * This casts with no type check, so the argument must be a Card; the bitmap and duplication
	 * fields are ignored.
	 */
	public boolean equals(Object o) {
		Card card = (Card) o;
		return card.getType() == getType() && card.getValue() == getValue();
	}
}
