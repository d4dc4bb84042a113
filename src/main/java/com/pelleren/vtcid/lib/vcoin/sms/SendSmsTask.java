/*
 * Runs the asynchronous step of the SMS top-up. onPreExecute shows a progress dialog, and
 * doInBackground sends the request string over a SocketConnection off the UI thread. onPostExecute
 * treats a positive integer reply as success: it closes the input dialog, texts the account and
 * reply to the chosen number, and swaps the Activity to a result screen. Any other reply, or an
 * exception while sending the SMS, shows only an error toast.
 */
package com.pelleren.vtcid.lib.vcoin.sms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;

public final class SendSmsTask extends AsyncTask {

	private SmsPaymentController controller;
	private Activity activity;
	private ProgressDialog progressDialog = null;
	private String phoneNumber="";

	public SendSmsTask(SmsPaymentController controller,Activity activity, String phoneNumber) {
		this.controller=controller;
		this.activity = activity;
		this.phoneNumber=phoneNumber;
	}

	protected Object doInBackground(Object[] params) {
		// The params must be the single-element String array built by SendSmsClickListener; any
		// other array type fails this cast.
		String dataStr = ((String[]) params)[0];
		SocketConnection socket = new SocketConnection(this.activity, VTCid.DEFAULT_HOST,
				VTCid.DEFAULT_PORT, true,false,60000);
		String response = socket.send(dataStr);

		return response;
	}

	protected void onPostExecute(Object result) {
		String response = (String) result;
		
		// The progress dialog is dismissed before the reply is checked, so it closes on both the
		// success and the error path.
		Util.dissMisDialog(this.progressDialog);
		int amount = 0;
		try{
		 // A null or non-numeric reply throws NumberFormatException and leaves amount at 0, so it
		 // joins zero and negative replies in the error branch. A reply of "20" passes with amount
		 // 20.
		 amount = Integer.valueOf(response);
		}catch(NumberFormatException e){}
		if (amount<=0) {
			Toast.makeText(this.controller.activity, "Có lỗi trong quá trình gửi SMS",
					Toast.LENGTH_SHORT).show();
		} else {
			Util.dissMisDialog(this.controller.dialog);
			
			String message="";
			AccountModel account = VTCid.getInstance().getAccount();

			// With an account, the message becomes, for example, "NAPTT name 20" for account name
			// and reply "20". It uses the raw reply string, not the parsed int.
			if (account != null) {
				message=String.format("NAPTT %s %s", account.getAccount(),response);
			}
			
			
			try {
				SmsManager s = SmsManager.getDefault();
				s.sendTextMessage(phoneNumber, null, message,
						null, null);

				Toast.makeText(this.controller.activity, "Tin nhắn đã được gửi!",
						Toast.LENGTH_LONG).show();
				// The result screen is stored in the controller's static field, and its view
				// replaces the Activity's whole content.
				SmsPaymentController.resultInapp = new ResultScreen(
						this.controller.activity,
						"Giao dịch thành công");
				((Activity) this.controller.activity).setContentView(SmsPaymentController.resultInapp.getContentView());
			} catch (Exception e) {
				Toast.makeText(this.controller.activity,"Có lỗi trong quá trình gửi SMS", Toast.LENGTH_LONG)
					.show();

			}

		}

	}

	protected void onPreExecute() {
		
		this.progressDialog = ProgressDialog.show(this.activity, null,
				"Xin vui lòng đợi trong giây lát", true);
	}
}
