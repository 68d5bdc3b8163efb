/*
 * Checks the secure coin store in SM: its initial value, a round trip of a value, and a value
 * written around it.
 */
package com.evneno.checkersbattler.utils;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import com.evneno.checkersbattler.game.GameParameters;
import com.evneno.checkersbattler.game.MyApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SMTest {

	@Before
	public void openStorage() {
		Robolectric.buildActivity(MyApp.class).setup();
		// The activity is set up before SM is created; after that the tests use only the static
		// methods of SM.
		new SM();
	}

	@Test
	public void theCoinStoreStartsWithTheInitialMoneyAndKeepsAValue() {
		assertEquals(GameParameters.INITITAL_MONEY, SM.getSecureData(SM.MONEY));
		SM.setSecureData(SM.MONEY, 1234);
		assertEquals(1234, SM.getSecureData(SM.MONEY));
	}

	@Test
	public void aValueChangedBehindTheStoreReadsAsNothing() {
		SM.setSecureData(SM.MONEY, 50);
		// setInfo stores plain Base64 of 5000 under the same key and bypasses setSecureData, so
		// getSecureData rejects it and returns 0 rather than 50 or 5000.
		SM.setInfo(SM.MONEY, Base64.encodeToString("5000".getBytes(), Base64.DEFAULT));
		assertEquals(0, SM.getSecureData(SM.MONEY));
	}
}
