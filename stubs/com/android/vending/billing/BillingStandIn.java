/*
 * Plain stand-in for the Play Store's billing service (see README: stubs/). Billing can't be had
 * here, so it always answers unpaid: the asked subscriptions are listed with a price, no purchase
 * is ever found and a buy intent is refused.
 */
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class BillingStandIn extends IInAppBillingService.Stub {
	static final int BILLING_RESPONSE_RESULT_OK = 0;
	static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
	static final String PRICE = "1.99 USD";

	@Override
	public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
		ArrayList<String> details = new ArrayList<String>();
		for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
			try {
				details.add(new JSONObject().put("productId", sku).put("type", type)
						.put("price", PRICE).toString());
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		answer.putStringArrayList("DETAILS_LIST", details);
		return answer;
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", new ArrayList<String>());
		answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
		answer.putStringArrayList("INAPP_DATA_SIGNATURE", new ArrayList<String>());
		return answer;
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
			String developerPayload) {
		Bundle answer = new Bundle();
		answer.putInt("RESPONSE_CODE", BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
		return answer;
	}
}
