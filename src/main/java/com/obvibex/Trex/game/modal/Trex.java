/*
 * Tracks one suit's layout: the jack opens it as the bottom card, then cards build down from
 * bottom and up from top one rank at a time. The setters throw on a card of another suit or on the
 * wrong side of the jack. canPlay decides which card is legal next, and getPossibleCards filters a
 * hand with it. The two ImageViews hold views for the two ends.
 */
package com.obvibex.Trex.game.modal;

import android.widget.ImageView;

import com.obvibex.Trex.game.constant.CARD_TYPE;

import java.util.Vector;

public class Trex {
	private CARD_TYPE type;
	private Card top;
	private Card bottom;
	private ImageView topView;
	private ImageView bottomView;

	public Trex(CARD_TYPE type) {
		setType(type);
	}

	public CARD_TYPE getType() {
		return type;
	}

	public void setType(CARD_TYPE type) {
		this.type = type;
	}

	public Card getTop() {
		return top;
	}

	public void setTop(Card top) throws Exception {
		if (top.getType() != getType())
			throw new Exception("This object is used to "
					+ getType().toString());

		// Only the jack (10) and above pass this check; top holds the highest rank laid so far.
		if (top.getCardValue() < 10)
			throw new Exception("This card must be set as bottom");

		this.top = top;
	}

	public Card getBottom() {
		return bottom;
	}

	public void setBottom(Card bottom) throws Exception {
		if (bottom.getType() != getType())
			throw new Exception("This object is used for type: "
					+ getType().toString());

		// Only the jack (10) and below pass this check; bottom holds the lowest rank laid so far.
		if (bottom.getCardValue() > 10)
			throw new Exception("This card must be set as top");

		this.bottom = bottom;
	}

	public Vector<Card> getPossibleCards(Vector<Card> myCards) {
		Vector<Card> possibleCards = new Vector<Card>();
		for (Card card : myCards) {
			if (canPlay(card))
				possibleCards.add(card);
		}
		return possibleCards;
	}

	public boolean canPlay(Vector<Card> myCards) {
		for (Card card : myCards) {
			if (canPlay(card))
				return true;
		}
		return false;
	}

	public boolean canPlay(Card card) {
		boolean canplay = false;
		if (card.getType() == getType()) {
			// The jack is always accepted for its suit. Above it, a card must be one rank over
			// top, and the queen (11) is allowed while only the bottom (the jack) is set. Below
			// it, a card must be one rank under bottom: with bottom at the nine (8), the eight (7)
			// is playable.
			if (card.getCardValue() == 10)
				canplay = true;
			else if (getTop() != null && card.getCardValue() > 10
					&& getTop().getCardValue() + 1 == card.getCardValue())
				canplay = true;
			else if (getBottom() != null && getTop() == null
					&& card.getCardValue() == 11)
				canplay = true;
			else if (getBottom() != null
					&& getBottom().getCardValue() - 1 == card.getCardValue())
				canplay = true;
		}
		return canplay;
	}

	public ImageView getTopView() {
		return topView;
	}

	public void setTopView(ImageView topView) {
		this.topView = topView;
	}

	public ImageView getBottomView() {
		return bottomView;
	}

	public void setBottomView(ImageView bottomView) {
		this.bottomView = bottomView;
	}
}
