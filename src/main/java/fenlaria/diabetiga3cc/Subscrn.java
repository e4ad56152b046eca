/*
 * Shows the status of one Google Play in-app billing subscription and lets the user buy it.
 * onCreate binds to the billing service. Once connected, onServiceConnected fetches product
 * details into skuDetails and then queryforsubs reads the first owned subscription: it either
 * shows the subscription as active or calls Checksubs to show the price. The button handler runs
 * Checksubs again to set sku before it asks for a buy intent, and onActivityResult handles the
 * purchase flow's reply. The brought flag goes back to the caller with result code 112, from the
 * home button or from paracheck.
 */
package fenlaria.diabetiga3cc;

import android.app.ActionBar;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class Subscrn extends Activity {
	
	TextView textView1;
	TextView textView2;
	TextView textView3;
	Button button1;
	Bundle extras;
	String subscr;
	String buysub;
	Bundle querySkus;
	String sku;
	/**
	 * Value sent back to the caller under the key "brought". It is 0 in the first 21 days after
	 * install or while a subscription is active, and 1 when no active subscription is found or a
	 * purchase completes.
	 */
	int brought;
	/**
	 * Read from the launching intent's "para" extra; when it is 1, paracheck closes the screen
	 * early.
	 */
	int para;
	Resources res;
	Context context;
	Bundle resultExtras;
	Bundle skuDetails;
	long numdays;
	String dbtccyrsubpr;
	IInAppBillingService mService;
	Intent serviceIntent;
	PendingIntent pendingIntent;
	Bundle buyIntentBundle;
	/**
	 * Callback for bindService; mService is usable only between onServiceConnected and
	 * onServiceDisconnected.
	 */
	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, 
				IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);


			textView2.setText("Checking Billing Availability");
			try {

				// Uses version 3 of the billing API. The result is kept in skuDetails because
				// Checksubs and the buy button read it later, so both depend on this call having
				// succeeded.
				skuDetails = mService.getSkuDetails(3,
						getPackageName(), "subs", querySkus);
				int response = skuDetails.getInt("RESPONSE_CODE");
				// A response code of 0 means success; any other code leaves the status text at its
				// current message.
				if (response == 0) {
					queryforsubs();
				}

			} catch (RemoteException e) {
				textView2.setText("Error Connecting to Billing");
			}


		}
	};

    /**
     * The home (up) button returns brought to the caller with result code 112 and closes the
     * screen; every other item is also reported as handled.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {   // Handle item selection
        switch (menuItem.getItemId()) 
        {
        case android.R.id.home:                            
            resultExtras.putInt("brought",brought);	
			Intent resultIntent3=new Intent();
			resultIntent3.putExtras(resultExtras);
			setResult(112,resultIntent3);

			finish();

            return true;
         default:
            return true;
        }
    }	
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscr);

		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		resultExtras = new Bundle(); 
		res = getResources();
		subscr = res.getString(R.string.subscr);
		buysub = res.getString(R.string.buysub);
		context = getApplicationContext();

		textView1= new TextView(this);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText(subscr);

		textView2= new TextView(this);
		textView2 = (TextView) findViewById(R.id.textView2);

		textView3= new TextView(this);
		textView3 = (TextView) findViewById(R.id.textView3);

		button1= new Button(this);
		button1 = (Button) findViewById(R.id.button1);
		button1.setText(buysub);
		button1.setOnClickListener(new Clicker());

		// The launching intent must carry extras, since para is read from them; installdate runs
		// here, before the billing service is bound.
		extras = getIntent().getExtras();
		para = extras.getInt("para");
		installdate();


		// Only this product ID is requested in the details query made once the service connects.
		ArrayList<String> skuList = new ArrayList<String> ();
		skuList.add("dbtccyrsub");


		querySkus = new Bundle();
		querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

		// Binding is asynchronous; its result arrives in mServiceConn.onServiceConnected.
		serviceIntent=new
				Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, 
				Context.BIND_AUTO_CREATE);

	}
	/**
	 * Counts whole days since the app was first installed. Under 21 days, brought is set to 0 and
	 * paracheck may end the screen right away; a failed package lookup skips the check.
	 */
	private void installdate() {
		try {
			context=this; 
			long installeddate = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
			long currtime = System.currentTimeMillis();
			// Integer division by the milliseconds in a day drops the remainder, e.g. 20 days and
			// 23 hours gives 20.
			numdays = (currtime-installeddate)/86400000;
			if(numdays<21){
				brought=0;
				paracheck();
			}                 
		} catch (PackageManager.NameNotFoundException e) {

		}
	}


	/**
	 * Only when para is 1, returns brought to the caller with result code 112 and finishes.
	 * finish() does not return from the calling method, so the caller's remaining code still runs.
	 */
	private void paracheck() {
		if(para == 1){
			resultExtras.putInt("brought",brought);	
			Intent resultIntent4=new Intent();
			resultIntent4.putExtras(resultExtras);
			setResult(112,resultIntent4);

			finish();
		}

	}



	public void onDestroy() {
		super.onDestroy();
		// The check avoids unbinding after onServiceDisconnected has cleared mService.
		if (mService != null) {
			unbindService(mServiceConn);
		}
	}


	/**
	 * Asks the service for owned subscriptions and inspects only the first entry of the purchase
	 * data list, reading its state, purchase time and auto-renew flag. With no purchases it sets
	 * brought to 1 and shows the price via Checksubs. Must run after mService is connected and
	 * skuDetails is set.
	 */
	protected void queryforsubs() {


		try {
			Bundle ownedItems = mService.getPurchases(3, 
					getPackageName(),   "subs", "");
			int responsecode = ownedItems.getInt("RESPONSE_CODE");
			if (responsecode == 0) {
				ArrayList<String> ownedSkus = 
						ownedItems.getStringArrayList(
								"INAPP_PURCHASE_ITEM_LIST");
				ArrayList<String> purchaseDataList = 
						ownedItems.getStringArrayList(
								"INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList = 
						ownedItems.getStringArrayList(
								"INAPP_DATA_SIGNATURE");
				String continuationToken = 
						ownedItems.getString(
								"INAPP_CONTINUATION_TOKEN");

				if(purchaseDataList.size() >0 ) {
					String purchaseData = 
							purchaseDataList.get(0);

					try {

						String purchasestates;
						String purchaseTimes;
						JSONObject jo = new JSONObject(purchaseData);
						purchasestates = jo.getString("purchaseState");
						purchaseTimes = jo.getString("purchaseTime");
						Boolean autor = jo.getBoolean("autoRenewing");
						String renew = "Manual Renew";
						int purchasestateint = Integer.parseInt(purchasestates);
						Long purchaseTimeint = Long.parseLong(purchaseTimes);
						// purchaseTime is in epoch milliseconds and is turned into a Date for
						// display.
						Date currentDate = new Date(purchaseTimeint);
						if(autor==true){
							renew = "Auto Renew";
						}
						// State 0 is an active purchase: paracheck runs first and may finish the
						// screen when para is 1, and the buy button is hidden.
						if(purchasestateint==0){	
							paracheck();
							textView2.setText("You are Subscribed");
							textView3.setText("\n" + 
									currentDate + 
									"\n" + renew);
							button1.setVisibility(View.GONE);
							brought = 0;
						}
						// States 1 and 2 both show the buy button again and reload the price text
						// through Checksubs.
						if(purchasestateint==1){
							brought = 1;
							textView3.setText("Cancelled Subscription " + "\n" + 
									currentDate + 
									"\n" + renew);
							button1.setVisibility(View.VISIBLE);
							Checksubs();
						}
						if(purchasestateint==2){
							brought = 1;
							textView3.setText("refunded Subscription" + "\n" + 
									currentDate + 
									"\n" + renew);
							button1.setVisibility(View.VISIBLE);
							Checksubs();
						}

					}
					catch(JSONException e){


					}

				}
				else{
					brought = 1;
					Checksubs();

				}

			}
		} catch (RemoteException e) {
			textView2.setText("Error Checking Purchases");
		}

	}


	/**
	 * Walks every entry of DETAILS_LIST in skuDetails, so skuDetails must be set first. sku ends
	 * up holding the productId of the last entry read, and the texts show the price only for the
	 * dbtccyrsub product.
	 */
	private void Checksubs() {
		ArrayList<String> responseList
		= skuDetails.getStringArrayList(
				"DETAILS_LIST");


		for (String thisResponse : responseList) {
			JSONObject object;

			try {
				object = new JSONObject(thisResponse);
				sku = object.getString("productId");
				String price = object.getString("price");

				if (sku.equals("dbtccyrsub")){
					dbtccyrsubpr=price;
					textView2.setText("Subscription Available");
					textView3.setText("Subscription Price " + price);
				}

			}
			catch (JSONException e) {
				textView2.setText("Error Getting Subscription Details");

			}

		}


	}


	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		// 1001 matches the request code the button handler passes to startIntentSenderForResult.
		if (requestCode == 1001) { 


			int responseCode = data.getIntExtra("RESPONSE_CODE",0);
			String purchaseData = 
					data.getStringExtra("INAPP_PURCHASE_DATA");
			String dataSignature = 
					data.getStringExtra("INAPP_DATA_SIGNATURE");

			// Only RESULT_OK is handled. The data must parse as JSON with a productId; otherwise
			// the error text is shown and brought stays unchanged.
			if (resultCode == RESULT_OK) {
				try {
					JSONObject jo = new JSONObject(purchaseData);
					String sku = jo.getString("productId");
					textView2.setText("You have bought Diabetiga cc Subscription. Excellent choice");
					brought = 1;



				}
				catch (JSONException e) {
					textView2.setText("Unknown Error");

				}




			}
		}
	}  






	/**
	 * Purchase button handler: refreshes sku through Checksubs and asks for a buy intent for that
	 * subscription. When the response code is 0, it launches the Play purchase screen, whose reply
	 * comes to onActivityResult with request code 1001.
	 */
	public class Clicker implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			if (v == button1 ) {
				Checksubs();
				try {
					buyIntentBundle = mService.getBuyIntent(
							3, getPackageName(), sku,"subs",
							"");
					int responsecode = buyIntentBundle.
							getInt("RESPONSE_CODE");
					if (responsecode == 0) {
						pendingIntent = 
								buyIntentBundle.getParcelable(
										"BUY_INTENT");

						// The three zeros are the flags mask, flag values and extra flags, so the
						// empty fill-in intent changes nothing.
						startIntentSenderForResult(pendingIntent.getIntentSender(),
								1001, new Intent(),Integer.valueOf(0),
								Integer.valueOf(0), Integer.valueOf(0));

					}

				} catch (RemoteException | IntentSender.SendIntentException e) {





				}


			}


		}


	}




}
