/*
 * Sends one request string over a SocketConnection off the main thread and shows a progress dialog
 * while waiting. It then reads the JSON reply on the main thread. onPreExecute shows the dialog,
 * doInBackground sends array[0], and onPostExecute dismisses the dialog and reads the status
 * field. On success it copies the fragment's username and newPassword into SessionStore, saves
 * them, shows a toast and switches to LoginFragment. Otherwise the error text goes to the
 * fragment's errorText.
 */
package com.pelleren.vtcid.lib.changepassword;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.login.LoginFragment;
import com.pelleren.vtcid.lib.login.SessionStore;
import com.pelleren.vtcid.lib.common.SocketConnection;
import com.pelleren.vtcid.lib.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

final class ChangePasswordTask extends AsyncTask
{
    private int mode;
    private Activity activity;
    private ProgressDialog progressDialog;
    private ChangePasswordFragment fragment;
    
    public ChangePasswordTask(final ChangePasswordFragment fragment, final Activity activity, final int mode) {
        this.fragment = fragment;
        this.activity = activity;
        this.mode = mode;
    }
    
    @Override
    protected final Object doInBackground(final Object... array) {
        return new SocketConnection(this.activity, VTCid.DEFAULT_HOST, VTCid.DEFAULT_PORT, true, false, 60000).send((String) array[0]);
    }
    
    @Override
    protected final void onPostExecute(final Object o) {
        final String s = (String)o;
        Log.d("GMO", s);
        // The dialog is dismissed before parsing, so it closes on the success, error and
        // parse-failure paths alike.
        Util.dissMisDialog(this.progressDialog);
        try {
            final JSONObject jsonObject = new JSONObject(s);
            String errorText;
            int responseStatus;
            if (this.mode != ChangePasswordFragment.modeAlternate) {
                // The normal reply carries its own Description, which becomes the error shown on
                // failure.
                responseStatus = jsonObject.getInt("ResponseStatus");
                errorText = jsonObject.getString("Description");
            }
            else {
                // The alternate reply has no description field
                responseStatus = jsonObject.getInt("@_ResponseStatus");
                errorText = "Đổi mật khẩu không thành công!";
            }
            // Any status of zero or above counts as success. For example, 0 saves the credentials,
            // while -1 shows errorText.
            if (responseStatus >= 0) {
                // These are the values captured when submitChange last ran, not whatever is in the
                // input boxes now.
                SessionStore.userName = this.fragment.username;
                SessionStore.password = this.fragment.newPassword;
                SessionStore.saveCredentials(this.fragment.getActivity(), VTCid.deviceId, SessionStore.userName, SessionStore.password, true, 0, "accountSave");
                Toast.makeText(this.fragment.getActivity(), "Bạn đã đổi mật khẩu thành công.\nTài khoản của bạn sẽ đăng nhập vào các dịch vụ của Acme với mật khẩu mới.", Toast.LENGTH_SHORT).show();
                VTCidActivity.getInstance().showFragment(new LoginFragment());
            } else {
                this.fragment.views.errorText.setText(errorText);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
            this.fragment.views.errorText.setText("Đổi mật khẩu không thành công!");
        }
    }
    
    @Override
    protected final void onPreExecute() {
        this.progressDialog = ProgressDialog.show(this.activity, null, "Xin vui lòng đợi trong giây lát", true);
    }
}
