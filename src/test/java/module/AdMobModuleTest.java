/*
 * Checks that the chance list loaded after launch lets an interstitial show on the results screen
 * and not on the main menu or the pause menu.
 */
package module;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calteto.interlayer.system.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdMobModuleTest {

	@Test
	public void theChanceListFromTheStudioDecidesWhereAnInterstitialMayShow() {
		GameDriver game = new GameDriver().launch();
		game.chooseLanguage(0);
		AdMobChancePairs chances = GameDriver.get(AdMobModule.getInstance(), "adMobChancePairs");
		// The list arrives after launch, so the test waits in 50 ms steps, for at most 5000 ms,
		// until its holder is set.
		for (int waited = 0; GameDriver.get(chances, "holder") == null && waited < 5000; waited += 50) game.pass(50);
		assertTrue(chances.getChanceFor("onResultsScreen"));
		assertFalse(chances.getChanceFor("onMainMenu"));
		assertFalse(chances.getChanceFor("onPauseMenu"));
		game.finish();
	}
}
