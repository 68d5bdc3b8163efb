/*
 * Plays the launched game and reads what the Flurry and TapJoy classes recorded. The Flurry
 * session follows the activity's lifecycle, and screens send events. TapJoy reports no offers,
 * zero points and a failed spend. An install referrer's source is stored at once and sent as a
 * single "referral" event on the next start, never again.
 */
package com.calteto.interlayer.partners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.calteto.interlayer.screens.elements.Field;
import com.calteto.interlayer.system.GameDriver;
import com.evneno.checkersbattler.screens.MainMenuScreen;
import com.flurry.android.FlurryAgent;
import com.tapjoy.TapjoyNotifier;
import com.tapjoy.TapjoyOffersNotifier;
import com.tapjoy.TapjoySpendPointsNotifier;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PartnersTest {

	private final GameDriver game = new GameDriver();

	@Before
	public void start() {
		// The event list is static and outlives each test, so clearing it leaves each test only
		// its own events.
		FlurryAgent.events.clear();
	}

	/**
	 * The "referral" value of each referral event, in the order sent.
	 */
	private List<String> referrals() {
		List<String> referrals = new ArrayList<>();
		for (FlurryAgent.Event event : FlurryAgent.events) {
			if (event.name.equals("referral")) referrals.add(event.params.get("referral"));
		}
		return referrals;
	}

	@Test
	public void flurryHasASessionWhileTheGameShowsAndTheEventsItIsSent() {
		MainMenuScreen menu = game.launch().chooseLanguage(0);
		assertEquals("checkersbattler", FlurryAgent.sessionKey);
		game.tap((Field) GameDriver.get(menu, "BtnAchievements"));
		assertEquals("screen_achievement", FlurryAgent.events.get(FlurryAgent.events.size() - 1).name);
		game.app().getSponsorPay().doEvent("achievements");
		// The restart destroys the activity and launches it again, and the session key must come
		// back.
		game.restart();
		game.await(MainMenuScreen.class);
		assertEquals("checkersbattler", FlurryAgent.sessionKey);
		// Finishing the game ends the session, leaving the key null.
		game.finish();
		assertNull(FlurryAgent.sessionKey);
	}

	@Test
	public void tapJoyHasNoOffersAndNoPoints() {
		TapJoyPartner tapJoy = game.launch().app().getTapJoyPartner();
		final List<String> heard = new ArrayList<>();
		tapJoy.openOffers(new TapjoyOffersNotifier() {
			public void onOffersUnavailable(String reason) {
				heard.add("no offers");
			}
		});
		tapJoy.getTotalPoints(new TapjoyNotifier() {
			public void onPointsTotal(String currencyName, int total) {
				heard.add(total + " " + currencyName);
			}
		});
		tapJoy.spendPoints(10, new TapjoySpendPointsNotifier() {
			public void onSpendFailed(String reason) {
				heard.add("not spent");
			}
		});
		// All three notifiers have been called by now, in the order the requests were made.
		assertEquals(List.of("no offers", "0 points", "not spent"), heard);
		game.finish();
	}

	@Test
	public void anInstallsSourceIsKeptAndTheNextStartSendsItOnce() {
		game.launch().chooseLanguage(0);
		Intent install = new Intent("com.android.vending.INSTALL_REFERRER")
				.setPackage(game.app().getPackageName())
				.putExtra("referrer", "utm_medium=banner&utm_source=studio%20site&utm_campaign=spring");
		game.app().sendBroadcast(install);
		// Gives the broadcast time to be delivered and handled.
		game.pass(100);
		assertEquals("studio site", game.app().getSharedPreferences("installPrefrences", Context.MODE_PRIVATE)
				.getString("InstallReferral", ""));
		// Storing the source sends nothing yet; only the next start does.
		assertTrue(referrals().isEmpty());
		game.restart();
		game.await(MainMenuScreen.class);
		assertEquals(List.of("studio site"), referrals());
		game.restart();
		game.await(MainMenuScreen.class);
		// A second restart adds no event, so the source is sent just once.
		assertEquals(List.of("studio site"), referrals());
		game.finish();
	}

	@Test
	public void aReferrerWithoutASourceLeavesNothingToSend() {
		game.launch().chooseLanguage(0);
		// The receiver is called directly with a referrer that lacks utm_source.
		new ReceiverExtended().onReceive(game.app(), new Intent().putExtra("referrer", "utm_medium=banner"));
		game.restart();
		game.await(MainMenuScreen.class);
		assertTrue(referrals().isEmpty());
		game.finish();
	}
}
