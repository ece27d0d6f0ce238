/*
 * Drives the tricks of one contract. setPlayers must come first, since it creates the mAiHelper
 * that play and getAICard use. Each play moves a card from the hand into mRoll. The fourth card
 * closes the trick: the taker is found, the roll is scored and stored in mRolls, every seat is
 * settled for doubled cards, and then either onFinish or nextPlayer(taker) is called.
 */
package com.obvibex.Trex.game.levels;

import android.content.Context;
import android.graphics.Bitmap;

import com.obvibex.Trex.game.helper.AIHelper;
import com.obvibex.Trex.game.helper.LevelHelper;
import com.obvibex.Trex.game.levels.interfaces.LevelInterface;
import com.obvibex.Trex.game.levels.interfaces.ScoreInterface;
import com.obvibex.Trex.game.modal.Card;
import com.obvibex.Trex.game.modal.Player;
import com.obvibex.Trex.game.modal.PlayerCard;
import com.obvibex.Trex.game.modal.Roll;

import java.util.Vector;

/**
 * One contract of a deal. The trick play that King, Queen and Complex share is here: follow suit,
 * the highest card of the led suit takes the roll, and each card's getCardValue (negative) costs
 * its taker. TrixLevel overrides the play.
 */
public abstract class Level implements ScoreInterface {

	private LevelInterface mLevelInterface;
	/**
	 * Set after the last trick; GameActivity's turn loop stops on it.
	 */
	private boolean mFinished;
	protected AIHelper mAiHelper;
	protected Player[] mPlayers;
	/**
	 * The trick in progress; replaced by an empty Roll after each fourth card.
	 */
	protected Roll mRoll = new Roll();
	protected Vector<Roll> mRolls = new Vector<Roll>();

	public Level(LevelInterface levelInterface) {
		mLevelInterface = levelInterface;
	}

	/**
	 * Takes the four seats, dealt, and marks each seat's doubled cards, for the helper too.
	 */
	public void setPlayers(Player[] players) {
		mPlayers = players;
		mAiHelper = new AIHelper(this, players);
		Vector<Card> duplicated = new Vector<Card>();
		for (Player player : players)
			duplicated.addAll(AIHelper.getDuplicationCards(player, this));
		for (Card card : duplicated)
			mAiHelper.setDuplicatedCard(card);
		// One callback in all, and only when at least one seat holds a doubled card.
		if (duplicated.size() > 0)
			getLevelInterface().onVisibleTwoCards();
	}

	public LevelInterface getLevelInterface() {
		return mLevelInterface;
	}

	public boolean isFinished() {
		return mFinished;
	}

	public void setFinished(boolean finished) {
		mFinished = finished;
	}

	public abstract String getName();

	public abstract Bitmap getIcon(Context context) throws Exception;

	public abstract int getSelectionRate(Vector<Card> myCards);

	public boolean canPlay(Player player) {
		// Always true here, so GameActivity's pass branch applies only to levels that override
		// this.
		return true;
	}

	public Vector<Card> getPossibleCards(Player player) {
		return LevelHelper.getPossibleCards(player, mRoll);
	}

	public Card getAICard(Player player) throws Exception {
		return mAiHelper.getAICard(player, mRoll);
	}

	public void play(PlayerCard playerCard) throws Exception {
		Card card = playerCard.getCard();
		Player player = playerCard.getPlayer();
		// A seat playing off the led suit is void in it, and the helper is told.
		if (mRoll.getPlayerCards().size() > 0 && card.getType() != mRoll.getCardType())
			mAiHelper.playerFinishedCardType(player, mRoll.getCardType());
		mAiHelper.playCard(player, card);
		player.getCards().remove(card);
		mRoll.addPlayerCard(playerCard);
		if (mRoll.getPlayerCards().size() < 4) {
			getLevelInterface().nextPlayer(null);
			return;
		}

		Player taker = getToPlayer(mRoll);
		mRoll.setToPlayer(taker);
		mRoll.setScore(getRollScore(mRoll));
		mRolls.add(mRoll);
		for (Player p : mPlayers) {
			// Every seat is checked, not only the taker, because a doubled card pays the seat that
			// played it.
			int score = checkDuplicatedCards(p, mRoll, mRolls);
			if (p == taker)
				score += mRoll.getScore();
			if (score != 0) {
				p.setScore(p.getScore() + score);
				getLevelInterface().onChangeScore(p, score);
			}
		}
		// Reset before the callbacks, so the leader of the next trick sees an empty roll and may
		// play any card.
		mRoll = new Roll();
		if (isLastRoll()) {
			getLevelInterface().onFinish(taker);
			setFinished(true);
		} else {
			getLevelInterface().nextPlayer(taker);
		}
	}

	/**
	 * The level ends when no card left in the hands costs anything.
	 */
	protected boolean isLastRoll() {
		// For KingLevel this turns true once the king of hearts is gone, since no other card has a
		// value there.
		for (Player player : mPlayers)
			for (Card card : player.getCards())
				if (getCardValue(card) != 0)
					return false;
		return true;
	}

	@Override
	public Player getToPlayer(Roll roll) {
		PlayerCard best = roll.getPlayerCards().get(0);
		// Only cards of the led suit compete: with the five of hearts led, then the ace of spades
		// and the king of hearts, the king of hearts takes.
		for (PlayerCard pc : roll.getPlayerCards())
			if (pc.getCard().getType() == best.getCard().getType()
					&& pc.getCard().getCardValue() > best.getCard().getCardValue())
				best = pc;
		return best.getPlayer();
	}

	@Override
	public int getRollScore(Roll roll) {
		int score = 0;
		for (PlayerCard pc : roll.getPlayerCards())
			score += getCardValue(pc.getCard());
		return score;
	}

	/**
	 * What the roll's doubled cards mean to player: each costs its taker its duplication value once
	 * more, and gives that value to the seat that played it when another seat takes it.
	 */
	@Override
	public int checkDuplicatedCards(Player player, Roll round, Vector<Roll> rounds) {
		int score = 0;
		for (PlayerCard pc : round.getPlayerCards()) {
			if (!pc.getCard().isDuplicated())
				continue;
			// Example: seat 1's doubled king of hearts taken by seat 2 gives seat 2 -75 here plus
			// the roll's -75, and gives seat 1 +75; if seat 1 takes its own king it gets -150 in
			// all and no payback.
			if (round.getToPlayer() == player)
				score -= pc.getCard().getDuplicationValue();
			else if (pc.getPlayer() == player)
				score += pc.getCard().getDuplicationValue();
		}
		return score;
	}
}
