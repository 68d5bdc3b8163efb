/*
 * Makes sure the player is signed in to Google Play games before running a callback. If already
 * signed in, the callback gets true at once. If the WAS_AUTH service flag is -1, a Yes/No dialog
 * is shown first; otherwise sign-in starts directly. A successful connection passes true, and on
 * the dialog path also sets WAS_AUTH to 1. A failed connection never calls the callback, and with
 * no GoogleService nothing happens.
 */
package com.calteto.interlayer.playservice;

import com.calteto.interlayer.system.UiApplication;
import com.calteto.interlayer.utils.DialogButton;
import com.calteto.interlayer.utils.SM;
import com.calteto.interlayer.utils.Utils;

public class DialogLogin {
	public final static String SIGN_IN = "Sign with Google to upload your achievements and share yours scores.";
	
	public static void askLogin(final LoginRunnable runnable) {
		final GoogleService googleService = UiApplication.getUiApplication().getGoogleService();
		if (googleService != null) {
			if (googleService.isSignUp()) {
				UiApplication.getUiApplication().invokeAndWait(new Runnable() {
					
					@Override
					public void run() {
						runnable.run(true);						
					}
				});
			} else if (SM.getServiceInfo(SM.WAS_AUTH) == -1) {
				DialogButton btnYes = new DialogButton("Yes") {
					@Override
					public void run() {
						UiApplication.getUiApplication()
								.setConnectListener(new IConnectListener() {

									@Override
									public void onSucces() {
										SM.setServiceInfo(SM.WAS_AUTH, 1);								
										UiApplication.getUiApplication().invokeAndWait(new Runnable() {
											
											@Override
											public void run() {
												runnable.run(true);
											}
										});
									}

									@Override
									public void onFail() {
									}
								});
						googleService.login();
					}
				};
				
				DialogButton btnNo = new DialogButton("No") {
					
					@Override
					public void run() {
						// Declining passes false and leaves WAS_AUTH at -1, so the dialog shows
						// again next time.
						runnable.run(false);
					}
				};
				Utils.showDialog(SIGN_IN, new DialogButton[] { btnYes, btnNo });

			} else {
				UiApplication.getUiApplication()
						.setConnectListener(new IConnectListener() {

							@Override
							public void onSucces() {
								UiApplication.getUiApplication().invokeAndWait(new Runnable() {
									
									@Override
									public void run() {
										runnable.run(true);										
									}
								});
							}

							@Override
							public void onFail() {
							}
						});
				googleService.login();
			}
		}
	}

}
