/*
 * Drives GameActivity under Robolectric as a user would, reading the log, score and button views.
 * setup runs onCreate, which deals at once; the first deal then waits for a level tap because the
 * user is the first chooser.
 */
package com.obvibex.Trex.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvibex.Trex.R;
import com.obvibex.Trex.game.helper.CardsHelper;
import com.obvibex.Trex.game.levels.ComplexLevel;
import com.obvibex.Trex.game.levels.KingLevel;
import com.obvibex.Trex.game.levels.Level;
import com.obvibex.Trex.game.levels.QueenLevel;
import com.obvibex.Trex.game.levels.TrixLevel;
import com.obvibex.Trex.game.modal.Card;
import com.obvibex.Trex.game.modal.Player;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private GameActivity mActivity;

	@Before
	public void start() {
		// setup takes the activity through onCreate, so every test starts with a dealt table.
		mActivity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	private ViewGroup group(int id) {
		return (ViewGroup) mActivity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) mActivity.findViewById(id)).getText().toString();
	}

	/**
	 * Matches buttons by their text, so it depends on the level names in the string resources.
	 */
	private void tapLevel(String name) {
		ViewGroup levels = group(R.id.levels);
		for (int i = 0; i < levels.getChildCount(); i++)
			if (((TextView) levels.getChildAt(i)).getText().equals(name))
				levels.getChildAt(i).performClick();
	}

	/** Taps the first enabled card of the hand until the deal ends. */
	private void playDeal() {
		// Each tap plays the user's card and every computer turn up to the user's next move, so
		// one loop pass is one user card.
		ViewGroup hand = group(R.id.hand);
		while (mActivity.findViewById(R.id.next).getVisibility() != View.VISIBLE) {
			int i = 0;
			while (!hand.getChildAt(i).isEnabled())
				i++;
			hand.getChildAt(i).performClick();
		}
	}

	/**
	 * getSortedIndex serves as the card's identity here: 52 distinct values over four hands of 13
	 * means no card was dealt twice.
	 */
	private void assertDealt() {
		HashSet<Integer> deck = new HashSet<Integer>();
		for (Player player : mActivity.mPlayers) {
			assertEquals(13, player.getCards().size());
			for (Card card : player.getCards())
				deck.add(card.getSortedIndex());
		}
		assertEquals(52, deck.size());
	}

	@Test
	public void startDealsAndOffersTheContractsToTheUser() {
		assertDealt();
		ViewGroup levels = group(R.id.levels);
		assertEquals(4, levels.getChildCount());
		String[] names = { "Trex", "King", "Queen", "Complex" };
		for (int i = 0; i < 4; i++)
			assertEquals(names[i], ((TextView) levels.getChildAt(i)).getText());
		assertEquals(13, group(R.id.hand).getChildCount());
		// Before a level is chosen, the hand has no enabled card.
		assertTrue(!group(R.id.hand).getChildAt(0).isEnabled());
	}

	@Test
	public void theUserChoosesByTappingAndAComputerByTheHighestRate() {
		tapLevel("Trex");
		assertTrue(text(R.id.log).startsWith("You chose Trex\n"));
		assertEquals(0, group(R.id.levels).getChildCount());
		// Two pile views per suit.
		assertEquals(8, group(R.id.piles).getChildCount());
		playDeal();
		mActivity.findViewById(R.id.next).performClick();

		// seat 1 chooses and leads at once: its dealt hand is what it holds and what it played
		Vector<Card> dealt = new Vector<Card>(mActivity.mPlayers[1].getCards());
		for (Card card : new CardsHelper().getCards())
			if (text(R.id.log).contains("Computer 1: " + card.getName() + "\n"))
				dealt.add(card);
		Level best = null;
		// The same order and strict > as GameActivity.deal, so a tie resolves the same way.
		for (Level level : new Level[] { new TrixLevel(null), new KingLevel(null),
				new QueenLevel(null), new ComplexLevel(null) })
			if (best == null || level.getSelectionRate(dealt) > best.getSelectionRate(dealt))
				best = level;
		assertTrue(text(R.id.log).startsWith("Computer 1 chose " + best.getName() + "\n"));
	}

	@Test
	public void aPlayedDealShowsTheScoresAndOffersTheNextDeal() {
		tapLevel("Queen");
		playDeal();
		String[] log = text(R.id.log).split("\n");
		assertEquals("Queen is over", log[log.length - 1]);
		// the taker of each trick leads the next
		for (int i = 0; i < log.length; i++) {
			// After each take, the next card line, skipping score lines, must start with the
			// taker's name.
			if (!log[i].endsWith(" takes"))
				continue;
			int next = i + 1;
			while (!log[next].contains(": "))
				next++;
			assertTrue(log[next].startsWith(log[i].replace(" takes", ": ")));
		}
		String scores = "";
		for (Player player : mActivity.mPlayers)
			scores += player.getName() + ": " + player.getScore() + "   ";
		assertEquals(scores, text(R.id.scores));
		// Queens always cost something, so after a Queen deal the scores cannot all be 0.
		assertTrue(!scores.equals("You: 0   Computer 1: 0   Computer 2: 0   Computer 3: 0   "));

		mActivity.findViewById(R.id.next).performClick();
		// After the user's deal, the chooser is seat 1.
		assertTrue(text(R.id.log).startsWith("Computer 1 chose "));
		assertEquals(13, group(R.id.hand).getChildCount());
	}
}
