/*
 * Runs the card table on screen. onCreate seats four players and deals, deal either shows level
 * buttons to the user or lets a computer chooser pick, and start hands the seats to the chosen
 * level and runs the turns. playTurns steps through the seats until the user must tap a card.
 * Meanwhile the level calls back through LevelInterface to move mTurn, log takes and scores, and
 * end the deal. The loop depends on every play moving mTurn through nextPlayer; otherwise the same
 * seat would be asked again.
 */
package com.obvibex.Trex.game;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvibex.Trex.R;
import com.obvibex.Trex.game.constant.CARD_TYPE;
import com.obvibex.Trex.game.helper.CardsHelper;
import com.obvibex.Trex.game.levels.ComplexLevel;
import com.obvibex.Trex.game.levels.KingLevel;
import com.obvibex.Trex.game.levels.Level;
import com.obvibex.Trex.game.levels.QueenLevel;
import com.obvibex.Trex.game.levels.TrixLevel;
import com.obvibex.Trex.game.levels.interfaces.LevelInterface;
import com.obvibex.Trex.game.modal.Card;
import com.obvibex.Trex.game.modal.Player;
import com.obvibex.Trex.game.modal.PlayerCard;
import com.obvibex.Trex.game.modal.Trex;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * The table: seat 0 is the user, seats 1-3 computer players that play at once. Each deal's
 * chooser picks the level and leads; the chooser moves one seat on with each deal.
 */
public class GameActivity extends Activity implements LevelInterface {

	/**
	 * Package-private: GameActivityTest reads the hands through it.
	 */
	Player[] mPlayers = new Player[4];
	private Level mLevel;
	/**
	 * Starts at 0, so the user chooses in the first deal; onFinish moves it one seat on after each
	 * level.
	 */
	private int mChooser;
	/**
	 * Seat to move next; start sets it to the chooser, and after that only nextPlayer changes it.
	 */
	private int mTurn;
	private CardsHelper mCardsHelper = new CardsHelper();
	private TextView mScores;
	private TextView mLog;
	private LinearLayout mLevels;
	private LinearLayout mPiles;
	private GridLayout mHand;
	private Button mNext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		mScores = (TextView) findViewById(R.id.scores);
		mLog = (TextView) findViewById(R.id.log);
		mLevels = (LinearLayout) findViewById(R.id.levels);
		mPiles = (LinearLayout) findViewById(R.id.piles);
		mHand = (GridLayout) findViewById(R.id.hand);
		mNext = (Button) findViewById(R.id.next);
		// deal hides this button and onFinish shows it again, so a new deal starts only after a
		// level ends.
		mNext.setOnClickListener(v -> deal());
		// The user's seat gets strong level 2 as well, but playTurns asks the AI only for seats 1
		// to 3.
		for (int i = 0; i < 4; i++)
			mPlayers[i] = new Player(i == 0 ? "You" : "Computer " + i, 2);
		// (i + 2) % 4 pairs seat 0 with seat 2 and seat 1 with seat 3.
		for (int i = 0; i < 4; i++)
			mPlayers[i].setPartner(mPlayers[(i + 2) % 4]);
		showScores();
		deal();
	}

	/**
	 * Deals 13 cards of a shuffled deck to each seat and offers the levels to the chooser: buttons
	 * for the user, the highest selection rate for a computer seat.
	 */
	private void deal() {
		Vector<Card> deck = mCardsHelper.getCards();
		Collections.shuffle(deck);
		for (int i = 0; i < 4; i++) {
			// Each Player keeps one hand Vector for the whole game, so it is emptied before it is
			// refilled.
			mPlayers[i].getCards().clear();
			// Seat i takes deck positions i*13 to i*13+12; for example, seat 2 gets positions 26
			// to 38.
			mPlayers[i].getCards().addAll(deck.subList(i * 13, i * 13 + 13));
		}
		mNext.setVisibility(View.GONE);
		mLog.setText("");
		// No card is enabled yet: mLevel is null on the first deal and already finished on later
		// ones.
		showHand();
		// New level objects for every deal, so no rolls and no finished flag carry over from the
		// last one.
		Level[] levels = { new TrixLevel(this), new KingLevel(this), new QueenLevel(this),
				new ComplexLevel(this) };
		Player chooser = mPlayers[mChooser];
		if (mChooser == 0) {
			for (Level level : levels) {
				Button button = new Button(this);
				button.setText(level.getName());
				// A missing icon only loses the picture; the button still works.
				try {
					setIcon(button, level.getIcon(this));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				button.setOnClickListener(v -> start(level));
				mLevels.addView(button);
			}
			return;
		}
		Level best = levels[0];
		// Strict > keeps the earliest of equal rates, so the array order settles ties.
		for (Level level : levels)
			if (level.getSelectionRate(chooser.getCards()) > best.getSelectionRate(chooser.getCards()))
				best = level;
		start(best);
	}

	private void start(Level level) {
		mLevels.removeAllViews();
		log(mPlayers[mChooser].getName() + " chose " + level.getName());
		mLevel = level;
		mTurn = mChooser;
		mPiles.removeAllViews();
		if (level instanceof TrixLevel) {
			for (CARD_TYPE type : CARD_TYPE.values()) {
				Trex trex = ((TrixLevel) level).mTypeTrix.get(type.toString());
				trex.setBottomView(addPileView());
				trex.setTopView(addPileView());
			}
		}
		level.setPlayers(mPlayers);
		playTurns(null);
	}

	private ImageView addPileView() {
		ImageView view = new ImageView(this);
		mPiles.addView(view);
		return view;
	}

	/**
	 * Plays the user's card, if any, then every turn up to the user's next move or the end of the
	 * level. A seat that cannot play passes.
	 */
	private void playTurns(Card userCard) {
		try {
			if (userCard != null)
				play(mPlayers[0], userCard);
			while (!mLevel.isFinished()) {
				Player player = mPlayers[mTurn];
				// A seat whose hand is empty passes without a log line.
				if (!mLevel.canPlay(player)) {
					if (player.getCards().size() > 0)
						log(player.getName() + " passes");
					nextPlayer(null);
				} else if (mTurn == 0) {
					// The user's move: the loop stops, and the hand redrawn below enables the
					// allowed cards.
					break;
				} else {
					play(player, mLevel.getAICard(player));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		showHand();
	}

	private void play(Player player, Card card) throws Exception {
		// Logged before mLevel.play, so the card's line comes before the take and score lines that
		// the level triggers.
		log(player.getName() + ": " + card.getName());
		mLevel.play(new PlayerCard(card, player));
		if (mLevel instanceof TrixLevel) {
			// only the played card's pile changes
			Trex trex = ((TrixLevel) mLevel).mTypeTrix.get(card.getType().toString());
			if (trex.getBottom() != null)
				trex.getBottomView().setImageBitmap(getBitmap(trex.getBottom()));
			if (trex.getTop() != null)
				trex.getTopView().setImageBitmap(getBitmap(trex.getTop()));
		}
	}

	/**
	 * The user's hand in suit order; only the cards the level allows now are enabled.
	 */
	private void showHand() {
		mHand.removeAllViews();
		Vector<Card> possible = mLevel == null || mLevel.isFinished() ? new Vector<Card>()
				: mLevel.getPossibleCards(mPlayers[0]);
		// A copy, so sorting for display leaves the seat's own hand order alone.
		Vector<Card> hand = new Vector<Card>(mPlayers[0].getCards());
		hand.sort(Comparator.comparingInt(Card::getSortedIndex));
		for (Card card : hand) {
			Button button = new Button(this);
			button.setText(card.getName());
			try {
				setIcon(button, getBitmap(card));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			button.setEnabled(possible.contains(card));
			button.setOnClickListener(v -> playTurns(card));
			mHand.addView(button);
		}
	}

	private Bitmap getBitmap(Card card) throws Exception {
		return mCardsHelper.getBitmap(this, card.getType(), card.getValue());
	}

	private void setIcon(Button button, Bitmap bitmap) {
		button.setCompoundDrawablesWithIntrinsicBounds(null,
				new BitmapDrawable(getResources(), bitmap), null, null);
	}

	private void showScores() {
		String scores = "";
		for (Player player : mPlayers)
			scores += player.getName() + ": " + player.getScore() + "   ";
		mScores.setText(scores);
	}

	private void log(String line) {
		mLog.append(line + "\n");
	}

	@Override
	public void onVisibleTwoCards() {
		for (Player player : mPlayers)
			for (Card card : player.getCards())
				if (card.isDuplicated())
					log(player.getName() + " doubles " + card.getName());
	}

	@Override
	public void onChangeScore(Player player, int score) {
		// Only positive scores get a +; for example 75 logs " +75" and -25 logs " -25".
		log(player.getName() + (score > 0 ? " +" : " ") + score);
		showScores();
	}

	@Override
	public void nextPlayer(Player currentPlayer) {
		if (currentPlayer == null) {
			mTurn = (mTurn + 1) % 4;
		} else {
			// After a trick the taker leads; indexOf finds the seat by identity, since Player does
			// not override equals.
			mTurn = Arrays.asList(mPlayers).indexOf(currentPlayer);
			log(currentPlayer.getName() + " takes");
		}
	}

	@Override
	public void onFinish(Player player) {
		log(mLevel.getName() + " is over");
		mChooser = (mChooser + 1) % 4;
		mNext.setVisibility(View.VISIBLE);
	}
}
