/*
 * Runs the layout round, in which each suit is built outward from the jack by its own Trex, and a
 * player may only play a card that extends some suit's layout. play lays the card, takes it from
 * the hand, and pays 200, 150, 100 and then 50 points to players in the order they empty their
 * hands, reporting each award through the LevelInterface. The fourth award brings the prize to
 * zero and ends the level; before that, every play passes the turn on.
 */
package com.obvibex.Trex.game.levels;

import android.content.Context;
import android.graphics.Bitmap;

import com.obvibex.Trex.R;
import com.obvibex.Trex.analytics.TrixApp;
import com.obvibex.Trex.game.constant.CARD_TYPE;
import com.obvibex.Trex.game.constant.CARD_VALUE;
import com.obvibex.Trex.game.helper.CardsHelper;
import com.obvibex.Trex.game.levels.interfaces.LevelInterface;
import com.obvibex.Trex.game.modal.Card;
import com.obvibex.Trex.game.modal.Player;
import com.obvibex.Trex.game.modal.PlayerCard;
import com.obvibex.Trex.game.modal.Roll;
import com.obvibex.Trex.game.modal.Trex;

import java.util.Hashtable;
import java.util.Vector;

public class TrixLevel extends Level {

	/**
	 * Keyed by each suit enum's toString, with one layout per suit added in the constructor; the
	 * lookups in this class use the same key form.
	 */
	public Hashtable<String, Trex> mTypeTrix = new Hashtable<String, Trex>();

	/**
	 * Prize for the next player who empties their hand. It drops by 50 after each award, so it
	 * runs 200, 150, 100, 50, and reaching 0 ends the level.
	 */
	private int mScore = 200;

	public TrixLevel(LevelInterface levelInterface) {
		super(levelInterface);
		mTypeTrix.put(CARD_TYPE.CLUB.toString(), new Trex(CARD_TYPE.CLUB));
		mTypeTrix.put(CARD_TYPE.HEART.toString(), new Trex(CARD_TYPE.HEART));
		mTypeTrix.put(CARD_TYPE.SPADE.toString(), new Trex(CARD_TYPE.SPADE));
		mTypeTrix
				.put(CARD_TYPE.DIAMOND.toString(), new Trex(CARD_TYPE.DIAMOND));
	}

	@Override
	public boolean canPlay(Player player) {
		boolean canPlay = false;
		for (CARD_TYPE cardType : CARD_TYPE.values()) {
			Trex trix = mTypeTrix.get(cardType.toString());
			if (trix.canPlay(player.getCards())) {
				canPlay = true;
				break;
			}
		}
		return canPlay;
	}

	@Override
	public Vector<Card> getPossibleCards(Player player) {
		Vector<Card> cards = new Vector<Card>();
		// Gathers the playable cards from every suit's layout; a hand with no legal card gives an
		// empty vector.
		for (CARD_TYPE cardType : CARD_TYPE.values()) {
			Trex trix = mTypeTrix.get(cardType.toString());
			cards.addAll(trix.getPossibleCards(player.getCards()));
		}
		return cards;
	}

	@Override
	public void play(PlayerCard playerCard) {
		try {
			Card card = playerCard.getCard();
			Player player = playerCard.getPlayer();
			Trex trix = mTypeTrix.get(card.getType().toString());
			// The queen (11) to the ace (13) extend the top, and the jack (10) and below go to the
			// bottom, which matches the limits that setTop and setBottom enforce.
			if (card.getCardValue() > 10)
				trix.setTop(card);
			else
				trix.setBottom(card);
			// A setter exception jumps to the catch before this line, so the card stays in the
			// hand, the turn does not pass, and the exception is only printed.
			player.getCards().remove(card);
			if (player.getCards().size() == 0) {
				player.setScore(player.getScore() + mScore);
				getLevelInterface().onChangeScore(player, mScore);
				mScore -= 50;
			}

			// This is checked after the award: the fourth player to finish takes 50, which leaves
			// 0, so the level ends with that player.
			if (mScore == 0) {
				getLevelInterface().onFinish(player);
				setFinished(true);
			} else {
				getLevelInterface().nextPlayer(null);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public Card getAICard(Player player) {
		Vector<Card> canPlay = getPossibleCards(player);
		try {
			return mAiHelper.getBestTrixCard(player, canPlay);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Used only when the AI helper throws: it picks a uniformly random playable card.
		int index = (int) (Math.random() * canPlay.size());
		return canPlay.get(index);
	}

	@Override
	public String getName() {
		String name = "Trex";
		try {
			name = TrixApp.getTrixApp().getResources().getString(R.string.Trex);
		} catch (Exception ex) {
		}
		return name;
	}

	@Override
	public Bitmap getIcon(Context context) throws Exception {
		return new CardsHelper().getBitmap(context, CARD_TYPE.SPADE, CARD_VALUE.JACK);
	}

	@Override
	public Player getToPlayer(Roll roll) {
		return null;
	}

	@Override
	public int getRollScore(Roll roll) {
		return 0;
	}

	@Override
	public int getCardValue(Card card) {
		return 0;
	}

	/**
	 * With no twos the result is 100. Otherwise each suit that holds a two adds 100 divided by the
	 * count of twos, times its length over 7, and every += truncates to int. For example, twos in
	 * clubs (3 cards) and hearts (4 cards) give 50*3/7 = 21.43, kept as 21, then 21 + 28.57, kept
	 * as 49.
	 */
	@Override
	public int getSelectionRate(Vector<Card> myCards) {
		int value = 0;
		int totalTwoCards = 0;
		int totalClubCards = 0;
		int totalSpadeCards = 0;
		int totalDiamondCards = 0;
		int totalHeartCards = 0;
		int totalTwoHeartCards = 0;
		int totalTwoDiamondCards = 0;
		int totalTwoSpadeCards = 0;
		int totalTwoClubCards = 0;
		for (Card card : myCards) {
			boolean isTwo = false;
			if (card.getValue() == CARD_VALUE.TWO) {
				totalTwoCards++;
				isTwo = true;
			}
			if (card.getType() == CARD_TYPE.CLUB) {
				totalClubCards++;
				if (isTwo)
					totalTwoClubCards++;
			} else if (card.getType() == CARD_TYPE.SPADE) {
				totalSpadeCards++;
				if (isTwo)
					totalTwoSpadeCards++;
			} else if (card.getType() == CARD_TYPE.HEART) {
				totalHeartCards++;
				if (isTwo)
					totalTwoHeartCards++;
			} else if (card.getType() == CARD_TYPE.DIAMOND) {
				totalDiamondCards++;
				if (isTwo)
					totalTwoDiamondCards++;
			}
		}
		if (totalTwoCards == 0)
			return 100;

		// each suit holding a two adds its share, scaled by the suit's length out of 7
		double equalRate = 1.0 / totalTwoCards * 100.0;
		if (totalTwoClubCards > 0)
			value += equalRate * (totalClubCards / 7.0);
		if (totalTwoSpadeCards > 0)
			value += equalRate * (totalSpadeCards / 7.0);
		if (totalTwoHeartCards > 0)
			value += equalRate * (totalHeartCards / 7.0);
		if (totalTwoDiamondCards > 0)
			value += equalRate * (totalDiamondCards / 7.0);
		return value;

	}

	public Player getBenefitPlayer(Roll roll, Vector<Roll> rolls) {
		return null;
	}

	public int getBenefitScore(Roll roll, Vector<Roll> rolls) {
		return 0;
	}
}
