/*
 * Plays two deals under Robolectric and prints only the newly added log text after each tap, then
 * the scores. In the first deal the user chooses, so a level button is tapped; in the second, seat
 * 1 chooses by itself and no buttons appear.
 */
package com.obvibex.Trex.game;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvibex.Trex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, under Robolectric as the app's host: taps as a user would through two deals and
 * prints the screen's texts. Surefire runs it only when named: see the README.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRun {

	private int mShown;

	@Test
	public void playTwoDeals() {
		GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
		for (int deal = 1; deal <= 2; deal++) {
			// deal clears the log, so the printed offset starts again at 0.
			mShown = 0;
			System.out.println("=== Deal " + deal);
			ViewGroup levels = (ViewGroup) activity.findViewById(R.id.levels);
			// Empty when a computer seat chose the level inside deal.
			if (levels.getChildCount() > 0) {
				// With four buttons, deal 1 taps index 1, the King level.
				TextView level = (TextView) levels.getChildAt(deal % levels.getChildCount());
				System.out.println("[tap] " + level.getText());
				level.performClick();
			}
			print(activity);
			ViewGroup hand = (ViewGroup) activity.findViewById(R.id.hand);
			while (activity.findViewById(R.id.next).getVisibility() != View.VISIBLE) {
				// Taps the first enabled card, then leaves the for loop, because the tap redraws
				// the hand.
				for (int i = 0; i < hand.getChildCount(); i++) {
					TextView card = (TextView) hand.getChildAt(i);
					if (card.isEnabled()) {
						System.out.println("[tap] " + card.getText());
						card.performClick();
						break;
					}
				}
				print(activity);
			}
			System.out.println(((TextView) activity.findViewById(R.id.scores)).getText());
			activity.findViewById(R.id.next).performClick();
		}
	}

	/**
	 * Prints the log from the last printed length on, so each line appears once.
	 */
	private void print(GameActivity activity) {
		String log = ((TextView) activity.findViewById(R.id.log)).getText().toString();
		System.out.print(log.substring(mShown));
		mShown = log.length();
	}
}
