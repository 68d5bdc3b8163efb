/*
 * Wraps an IabHelper billing object. onStart builds it from the stored public key and starts
 * setup, and every other method forwards to it only while it is non-null. Calls made before
 * onStart, or after setup threw, do nothing. Consuming an item is two async steps: an inventory
 * query, then a consume of that item's purchase.
 */
package com.calteto.interlayer.inapp;

import android.content.Context;
import android.content.Intent;

import com.calteto.interlayer.system.UiApplication;

public class InAppHelper {
	/**
	 * Request code given to every purchase flow started by initPurchase.
	 */
	public static final int REQUEST_PURCHASE = 1024;
	private IabHelper inAppHelper;
	private String base64EncodedPublicKey;

	public InAppHelper(String base64EncodedPublicKey) {
		setBase64EncodedPublicKey(base64EncodedPublicKey);
	}
	
	public void onStart(Context ctx) {
		inAppHelper = new IabHelper(ctx, base64EncodedPublicKey);
		try {
			inAppHelper
					.startSetup(new IabHelper.OnIabSetupFinishedListener() {
						@Override
						public void onIabSetupFinished(IabResult response) {
						}
					});
		} catch (Exception e) {
			// A null helper turns the other methods into no-ops instead of letting them fail.
			inAppHelper = null;
		}
	}

	public void onDestroy() {
		if (inAppHelper != null) {
			inAppHelper.dispose();
		}
	}

	public void consumeItem(final String skuItem,
			final IabHelper.OnConsumeFinishedListener listener) {
		if (inAppHelper != null) {
			inAppHelper
			.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
				@Override
				public void onQueryInventoryFinished(IabResult result,
						Inventory inventory) {
					// If the inventory query fails, the listener is never called.
					if (!result.isFailure()) {
						inAppHelper.consumeAsync(inventory.getPurchase(skuItem),
								listener);
					}
				}
			});
		}
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (inAppHelper != null) {
			inAppHelper.handleActivityResult(requestCode,
					resultCode, data);
		}
	}

	public void initPurchase(String skuItem,
			IabHelper.OnIabPurchaseFinishedListener listener, String extra) {
		if (inAppHelper != null) {
			inAppHelper.launchPurchaseFlow(UiApplication.getUiApplication(),
					skuItem, REQUEST_PURCHASE, listener, extra);
		}
	}

	private void setBase64EncodedPublicKey(String base64EncodedPublicKey) {
		this.base64EncodedPublicKey = base64EncodedPublicKey;
	}

}
