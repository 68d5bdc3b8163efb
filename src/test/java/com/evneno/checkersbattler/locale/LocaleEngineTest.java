/*
 * getText picks the entry of a string array for the language number stored in SM, using index 0
 * when no language has been set.
 */
package com.evneno.checkersbattler.locale;

import static org.junit.Assert.assertEquals;

import com.evneno.checkersbattler.game.MyApp;
import com.evneno.checkersbattler.utils.SM;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocaleEngineTest {

	@Test
	public void aTextFollowsTheLanguageAndFallsBackToTheFirst() {
		Robolectric.buildActivity(MyApp.class).setup();
		new SM();
		String[] text = {"Yes", "Да", "Oui"};
		assertEquals("Yes", LocaleEngine.getText(text));
		SM.setServiceInfo(SM.LANGUAGE, 2);
		assertEquals("Oui", LocaleEngine.getText(text));
		SM.setServiceInfo(SM.LANGUAGE, 3);
		// Language 3 is past the three entries, so the text falls back to index 0.
		assertEquals("Yes", LocaleEngine.getText(text));
	}
}
