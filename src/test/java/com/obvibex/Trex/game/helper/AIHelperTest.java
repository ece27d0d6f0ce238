/*
 * Calls AIHelper.getBestRollCard directly, with a Queen level and a single seat, on an empty
 * trick.
 */
package com.obvibex.Trex.game.helper;

import static org.junit.Assert.assertEquals;

import com.obvibex.Trex.game.constant.CARD_TYPE;
import com.obvibex.Trex.game.constant.CARD_VALUE;
import com.obvibex.Trex.game.levels.QueenLevel;
import com.obvibex.Trex.game.modal.Card;
import com.obvibex.Trex.game.modal.Player;
import com.obvibex.Trex.game.modal.Roll;

import org.junit.Test;

import java.util.Arrays;
import java.util.Vector;

public class AIHelperTest {

	@Test
	public void onAnEmptyTrickALowerCardCarriesItsOwnScoreIntoTheNextComparison() throws Exception {
		Player player = new Player("P0", 2);
		// No level interface is needed, since no card is played here.
		AIHelper helper = new AIHelper(new QueenLevel(null), new Player[] { player });
		Card queen = new Card(CARD_TYPE.SPADE, CARD_VALUE.QUEEN, null);
		// The order is king, queen, ace, so the queen has to win the comparison against the card
		// that follows it.
		Vector<Card> cards = new Vector<Card>(Arrays.asList(new Card(CARD_TYPE.SPADE, CARD_VALUE.KING, null),
				queen, new Card(CARD_TYPE.SPADE, CARD_VALUE.ONE, null)));
		// the queen is both lower and costlier than the ace after it
		assertEquals(queen, helper.getBestRollCard(player, new Roll(), cards));
	}
}
