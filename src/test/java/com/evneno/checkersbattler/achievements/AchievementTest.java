/*
 * Tests one achievement's level cycle against values kept in SM. A stored counter makes a level
 * ready once it reaches that level's target, and claim() marks it claimed. increaseLevel() then
 * moves to the next target and clears both flags. Each test builds the MyApp activity and a new SM
 * before creating the Achievement at index 4.
 */
package com.evneno.checkersbattler.achievements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.game.MyApp;
import com.evneno.checkersbattler.utils.SM;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementTest {

	private static final byte ONE_SHOT = 4;
	private Achievement oneShot;

	@Before
	public void openStorage() {
		Robolectric.buildActivity(MyApp.class).setup();
		new SM();
		oneShot = new Achievement(ONE_SHOT);
	}

	@Test
	public void aLevelIsReadyAtItsTargetAndAClaimMovesToTheNext() {
		SM.setServiceInfo(SM.ONE_SHOT_HIT, 1);
		// Not ready at 1 but ready at 2, so the first target of this achievement is 2.
		assertFalse(oneShot.isReady());
		SM.setServiceInfo(SM.ONE_SHOT_HIT, 2);
		assertTrue(oneShot.isReady());
		oneShot.claim();
		assertTrue(oneShot.isClaim());
		// increaseLevel() comes after claim(); the next level starts unclaimed and, with the
		// counter still 2, not ready.
		oneShot.increaseLevel();
		assertEquals(1, oneShot.getLevel());
		assertEquals(GameParameters.ACHIEVEMENTS_TARGET[ONE_SHOT][1], oneShot.getTarget());
		assertFalse(oneShot.isClaim());
		assertFalse(oneShot.isReady());
	}

	@Test
	public void theLastLevelClaimedIsTheMaximumAndTheLevelStopsThere() {
		int last = GameParameters.ACHIEVEMENTS_TARGET[ONE_SHOT].length - 1;
		// The stored level lies three past the table's end, yet getLevel() reports the last index.
		SM.setServiceInfo(SM.ACH_ONE_SHOT_HIT + SM.ACH_LEVEL, last + 3);
		assertEquals(last, oneShot.getLevel());
		// At the last level the maximum counts as reached only after that level has been claimed.
		assertFalse(oneShot.isMaxLevel());
		oneShot.claim();
		assertTrue(oneShot.isMaxLevel());
	}

	@Test
	public void progressShownIsCappedAtTheTarget() {
		// getCurrent() clamps the stored counter to the range 0 to the target, checked with 40
		// above it and -3 below it.
		SM.setServiceInfo(SM.ONE_SHOT_HIT, 40);
		assertEquals(oneShot.getTarget(), oneShot.getCurrent());
		SM.setServiceInfo(SM.ONE_SHOT_HIT, -3);
		assertEquals(0, oneShot.getCurrent());
	}
}
