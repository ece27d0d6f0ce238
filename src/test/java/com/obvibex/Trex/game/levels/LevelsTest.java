/*
 * Tests the levels without the screen. Each test builds a Table, which takes GameActivity's place
 * as the LevelInterface and holds the four seats. Whole deals are played out by the computer and
 * checked through mRolls and the seats' scores; hand-built positions check single computer moves
 * and doubled-card scoring. Robolectric runs the tests because level names come from string
 * resources through TrixApp.
 */
package com.obvibex.Trex.game.levels;

import static com.obvibex.Trex.game.constant.CARD_TYPE.CLUB;
import static com.obvibex.Trex.game.constant.CARD_TYPE.DIAMOND;
import static com.obvibex.Trex.game.constant.CARD_TYPE.HEART;
import static com.obvibex.Trex.game.constant.CARD_TYPE.SPADE;
import static com.obvibex.Trex.game.constant.CARD_VALUE.*;
import static com.obvibex.Trex.game.levels.Table.card;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obvibex.Trex.game.modal.Card;
import com.obvibex.Trex.game.modal.Player;
import com.obvibex.Trex.game.modal.PlayerCard;
import com.obvibex.Trex.game.modal.Roll;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	private static int total(Level level) {
		int total = 0;
		// Sums only the roll scores, so the doubled-card settlements that reach the seats' scores
		// are left out.
		for (Roll roll : level.mRolls)
			total += roll.getScore();
		return total;
	}

	private static boolean taken(Level level, Card card) {
		// Only the last roll is searched, so a true result also means the level ended on the trick
		// holding that card.
		for (PlayerCard pc : level.mRolls.lastElement().getPlayerCards())
			if (pc.getCard().equals(card))
				return true;
		return false;
	}

	/** The level gets the table's seats and the computer plays it to its end. */
	private static Level playOut(Level level, Table table) throws Exception {
		// setPlayers first, since Level needs its helper before any play.
		level.setPlayers(table.players);
		table.playOut(level);
		return level;
	}

	@Test
	public void trexDealPlayedByTheComputerPays200_150_100_50() throws Exception {
		Table table = new Table().deal(1);
		playOut(new TrixLevel(table), table);
		int[] scores = new int[4];
		for (int i = 0; i < 4; i++)
			scores[i] = table.players[i].getScore();
		// Sorted, because which seat earns which amount depends on the play.
		Arrays.sort(scores);
		assertArrayEquals(new int[] { 50, 100, 150, 200 }, scores);
	}

	@Test
	public void trexComputerMoveTakesPriorityAThenFallsBackToAnyPossibleCard() throws Exception {
		// A: a low card of the suit where it holds the 3 and its partner the 2, before B's spades
		Table table = new Table();
		TrixLevel level = new TrixLevel(table);
		Player me = table.players[0];
		me.getCards().addAll(Arrays.asList(card(SPADE, TWO), card(SPADE, JACK), card(CLUB, THREE),
				card(CLUB, TEN)));
		table.players[2].getCards().add(card(CLUB, TWO));
		table.players[3].getCards().add(card(CLUB, JACK));
		level.setPlayers(table.players);
		// Seat 3 plays the jack of clubs first, and then seat 0's move is asked for.
		table.play(level, table.players[3], card(CLUB, JACK));
		assertEquals(card(CLUB, TEN), level.getAICard(me));

		// no priority matches: the helper throws and a possible card is taken at random
		table = new Table();
		level = new TrixLevel(table);
		table.players[0].getCards().addAll(Arrays.asList(card(SPADE, QUEEN), card(HEART, KING)));
		table.players[1].getCards().add(card(SPADE, JACK));
		level.setPlayers(table.players);
		table.play(level, table.players[1], card(SPADE, JACK));
		// The second table gives seat 0 only a queen of spades and a king of hearts after seat 1's
		// jack of spades.
		assertEquals(card(SPADE, QUEEN), level.getAICard(table.players[0]));
	}

	@Test
	public void kingDealEndsWhenTheKingOfHeartsIsTaken() throws Exception {
		Table table = new Table().deal(2);
		Level level = playOut(new KingLevel(table), table);
		// -75 means the king was the only card that cost anything, and taken shows it fell in the
		// last trick.
		assertEquals(-75, total(level));
		assertTrue(taken(level, KingLevel.KING_HEART));
	}

	@Test
	public void queenDealEndsWhenTheFourQueensAreTaken() throws Exception {
		Table table = new Table().deal(3);
		Level level = playOut(new QueenLevel(table), table);
		// Four queens at -25 each.
		assertEquals(-100, total(level));
		// it ends on the trick that takes the last queen
		assertTrue(level.mRolls.lastElement().getScore() < 0);
	}

	@Test
	public void complexDealCosts500Over13Tricks() throws Exception {
		Table table = new Table().deal(4);
		Level level = playOut(new ComplexLevel(table), table);
		// All 13 tricks are played, and their roll scores add up to the full 500.
		assertEquals(-500, total(level));
		assertEquals(13, level.mRolls.size());
	}

	/** A King trick: seat 1 leads its king of hearts, doubled by five hearts; seat 2 plays third. */
	private static Table kingTrick(Card third) throws Exception {
		Table table = new Table();
		KingLevel level = new KingLevel(table);
		table.players[0].getCards().add(card(HEART, TWO));
		table.players[1].getCards().addAll(Arrays.asList(card(HEART, KING), card(HEART, THREE),
				card(HEART, FOUR), card(HEART, FIVE), card(HEART, SIX)));
		table.players[2].getCards().add(third);
		table.players[3].getCards().add(card(HEART, SEVEN));
		level.setPlayers(table.players);
		// setPlayers calls onVisibleTwoCards once, however many doubled cards there are.
		assertEquals(1, table.visibleTwoCards);
		// Seat 1 leads, so the loop below plays seats 1, 2, 3, 0 with each seat's first card.
		table.turn = 1;
		for (int i = 1; i < 5; i++)
			table.play(level, table.players[i % 4], table.players[i % 4].getCards().get(0));
		// With the king of hearts played, no hand has a costly card, so this single trick ends the
		// level.
		assertEquals(1, table.finished);
		return table;
	}

	@Test
	public void aDoubledKingCostsItsTakerTwiceAndPaysItsOwner() throws Exception {
		Table table = kingTrick(card(HEART, ONE));
		// The ace of hearts outranks the king, so seat 2 takes: -75 for the roll and -75 for the
		// doubling, while seat 1 gets +75.
		assertEquals(-150, table.players[2].getScore());
		assertEquals(75, table.players[1].getScore());
		// taking its own doubled king pays nothing back
		table = kingTrick(card(HEART, EIGHT));
		// The eight, seven and two all rank below the king, so seat 1 takes its own card, and the
		// else-if in checkDuplicatedCards pays it nothing.
		assertEquals(-150, table.players[1].getScore());
		// Seat 2 took nothing, and the doubled card was not its own.
		assertEquals(0, table.players[2].getScore());
	}

	@Test
	public void theComputerLeadsNoAceUnderAnotherSeatsDoubledQueen() throws Exception {
		Table table = new Table();
		QueenLevel level = new QueenLevel(table);
		table.players[0].getCards().addAll(Arrays.asList(card(SPADE, ONE), card(CLUB, TWO),
				card(CLUB, THREE)));
		table.players[2].getCards().addAll(Arrays.asList(card(SPADE, QUEEN), card(SPADE, TWO),
				card(SPADE, THREE), card(SPADE, FOUR), card(SPADE, FIVE)));
		level.setPlayers(table.players);
		// Seat 2 holds the queen of spades with four more spades; seat 0 is expected to lead a
		// club rather than its ace of spades.
		assertEquals(card(CLUB, TWO), level.getAICard(table.players[0]));
	}

	@Test
	public void aComputerSeatVoidInTheLedSuitPlaysOnlyCardsItHolds() throws Exception {
		Table table = new Table();
		KingLevel level = new KingLevel(table);
		table.players[0].getCards().addAll(Arrays.asList(card(SPADE, TWO), card(SPADE, THREE),
				card(DIAMOND, THREE)));
		table.players[1].getCards().addAll(Arrays.asList(card(HEART, TWO), card(CLUB, FIVE),
				card(CLUB, SIX)));
		table.players[2].getCards().addAll(Arrays.asList(card(SPADE, FOUR), card(SPADE, SEVEN),
				card(HEART, KING)));
		table.players[3].getCards().addAll(Arrays.asList(card(SPADE, FIVE), card(SPADE, SIX),
				card(DIAMOND, TWO)));
		level.setPlayers(table.players);
		// Seat 0 leads the two of spades and seat 1 discards a heart; seat 3's five takes the
		// trick and leads the six, and seat 0 follows with the three.
		for (Card card : Arrays.asList(card(SPADE, TWO), card(HEART, TWO), card(SPADE, FOUR),
				card(SPADE, FIVE), card(SPADE, SIX), card(SPADE, THREE)))
			table.play(level, table.players[table.turn], card);
		// seat 1, void in spades since the first trick, is to play on a spade
		assertEquals(1, table.turn);
		// The test passes when the computer plays the rest of the level without throwing.
		table.playOut(level);
	}

	@Test
	public void aComputerSeatFollowsSuitAfterADiscardFromADoubledQueensSuit() throws Exception {
		Table table = new Table();
		QueenLevel level = new QueenLevel(table);
		table.players[0].getCards().addAll(Arrays.asList(card(HEART, TWO), card(CLUB, TWO),
				card(CLUB, SEVEN), card(DIAMOND, TWO), card(DIAMOND, THREE)));
		table.players[1].getCards().addAll(Arrays.asList(card(SPADE, TWO), card(SPADE, QUEEN),
				card(SPADE, THREE), card(SPADE, FOUR), card(SPADE, FIVE)));
		table.players[2].getCards().addAll(Arrays.asList(card(HEART, THREE), card(SPADE, ONE),
				card(CLUB, THREE), card(CLUB, FOUR), card(DIAMOND, FOUR)));
		table.players[3].getCards().addAll(Arrays.asList(card(HEART, FOUR), card(CLUB, FIVE),
				card(CLUB, SIX), card(DIAMOND, FIVE), card(DIAMOND, SIX)));
		level.setPlayers(table.players);
		// Seat 0 leads a heart, and seat 1, with no hearts, discards a spade.
		table.play(level, table.players[0], card(HEART, TWO));
		// Next comes seat 2, which holds the three of hearts.
		table.play(level, table.players[1], card(SPADE, TWO));
		// seat 2 holds the ace of the doubled queen's suit but must follow hearts
		table.playOut(level);
	}

	@Test
	public void levelsTakeTheirNamesFromStringsAndACardAsIcon() throws Exception {
		// Null interfaces are enough, since names and icons need no callbacks.
		Level[] levels = { new TrixLevel(null), new KingLevel(null), new QueenLevel(null),
				new ComplexLevel(null) };
		String[] names = { "Trex", "King", "Queen", "Complex" };
		for (int i = 0; i < 4; i++) {
			assertEquals(names[i], levels[i].getName());
			// The application context comes from Robolectric, so CardsHelper can find the
			// drawables.
			assertNotNull(levels[i].getIcon(RuntimeEnvironment.getApplication()));
		}
	}

	@Test
	public void selectionRatesWeighQueensAndTheKingOfHeartsAgainstTheirSuits() {
		Vector<Card> hand = new Vector<Card>(Arrays.asList(card(HEART, KING), card(HEART, TWO),
				card(HEART, THREE), card(HEART, FOUR), card(SPADE, QUEEN), card(SPADE, TWO),
				card(CLUB, QUEEN), card(CLUB, TWO), card(CLUB, THREE), card(CLUB, FOUR)));
		// The king of hearts with four hearts: 4 * 100 / 7 = 57.
		assertEquals(57, new KingLevel(null).getSelectionRate(hand));
		// The spade queen with 2 spades and the club queen with 4 clubs average 3/7, which becomes
		// 42.
		assertEquals(42, new QueenLevel(null).getSelectionRate(hand));
		// Complex takes the lower of 42 and 57.
		assertEquals(42, new ComplexLevel(null).getSelectionRate(hand));
		// No king of hearts and no queen, so both rates take their early return of 100.
		Vector<Card> safe = new Vector<Card>(Collections.singletonList(card(HEART, TWO)));
		assertEquals(100, new KingLevel(null).getSelectionRate(safe));
		assertEquals(100, new QueenLevel(null).getSelectionRate(safe));
	}
}
