/*
 * Callbacks a level uses toward its host: score changes, turn passing, the level's end, and
 * onVisibleTwoCards.
 */
package com.obvibex.Trex.game.levels.interfaces;

import com.obvibex.Trex.game.modal.Player;

public interface LevelInterface {

	public void onVisibleTwoCards();

	public void onChangeScore(Player player, int score);

	public void nextPlayer(Player currentPlayer);

	public void onFinish(Player player);

}
