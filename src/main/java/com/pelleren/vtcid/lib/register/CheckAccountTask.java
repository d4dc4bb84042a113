/*
 * Checks whether a chosen username is free and, if it is, starts registration. The request string
 * built by the submit or editor listener is sent over a SocketConnection off the main thread.
 * onPostExecute then reads the JSON reply on the UI thread. It either reports the name as taken,
 * or saves the credentials in SessionStore and hands the still-showing progress dialog to a
 * RegisterTask.
 */
package com.pelleren.vtcid.lib.register;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.tasks.RegisterTask;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.HashUtil;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckAccountTask extends AsyncTask<String, Void, String> {
    private Activity activity;

    private RegisterFragment owner;

    public CheckAccountTask(RegisterFragment fragment, Activity activity) {
        this.owner = fragment;
        this.activity = activity;
    }

    @Override
    protected final String doInBackground(String... params) {
        // Only params[0] is sent, because callers pass one prebuilt request string. The string
        // returned by send goes straight to onPostExecute as its result.
        return new SocketConnection(this.activity, VTCid.DEFAULT_HOST, VTCid.DEFAULT_PORT, true, false, 60000).send(params[0]);
    }

    @Override
    protected final void onPostExecute(String result) {
        ALog.d("checkAccountExist", result);
        try {
            // A status above zero means the name already exists, so the dialog is dismissed and no
            // registration is attempted. A reply that is not JSON, or that lacks an integer status
            // field, ends up in the catch block.
            if (new JSONObject(result).getInt("@_ResponseStatus") > 0) {
                this.owner.ui.messageView.setText("Tên đăng nhập đã tồn tại trên hệ thống.");
                Util.dissMisDialog(this.owner.progressDialog);
                return;
            }
            // SessionStore is static, so these values outlive the fragment. They feed the
            // registration request built below, where the password goes through HashUtil.md5.
            SessionStore.userName = this.owner.usernameInput.getText().toString().trim();
            SessionStore.password = this.owner.passwordInput.getText().toString().trim();
            // Dismiss the progress dialog if no result arrives within 60 seconds.
            this.owner.handler = new Handler(new DismissDialogCallback(this.owner));
            // Message code 1 is the only code DismissDialogCallback acts on.
            this.owner.handler.sendEmptyMessageDelayed(1, 60000);
            new RegisterTask(this.owner.resultListener, this.owner.getActivity(), this.owner.progressDialog).execute(new String[]{
                VtcidViewFactory.buildRegisterRequest("android", 1, 1, SessionStore.userName, HashUtil.md5(SessionStore.password), VTCid.privateKey, VTCid.environment)
            });
        } catch (JSONException e) {
            Util.dissMisDialog(this.owner.progressDialog);
            e.printStackTrace();
            this.owner.ui.messageView.setText("Lỗi hệ thống. Tạo tài khoản thất bại.");
        }
    }
}
