/*
 * Handles the result of a credential login started by LoginFragment; it acts only on success
 * (status -1) for request code 1. When an account model exists, the handler fills in its download
 * link and version, saves the credentials and the remember-password choice, and then either opens
 * a confirmation dialog or calls owner.verifyAccount. When no account model exists, it dismisses
 * the progress dialog and shows the message on the form's message line.
 */
package com.pelleren.vtcid.lib.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.VTCidStyle;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.Util;

final class LoginResultHandler implements IVTCid {
    private LoginFragment owner;
    private Context context;

    public LoginResultHandler(LoginFragment loginFragment, Context context) {
        this.owner = loginFragment;
        this.context = context;
    }

    public final void requestResult(int requestCode, int statusCode, String message) {
        if(statusCode == -1)
        {
            switch(requestCode)
            {
                case 1:
                    AccountModel accountModel = VTCid.getInstance().getAccount();
                    if(accountModel != null) {
                        accountModel.setLoginType(0);
                        if (VTCid.getInstance().getEnhanceModel() != null) {
                            accountModel.setLinkDownload(VTCid.getInstance().getEnhanceModel().getLinkDownload());
                            accountModel.setVersion(VTCid.getInstance().getEnhanceModel().getVersion());
                        }
                        // If the server returned an empty account name, the name is taken from
                        // SessionStore.userName, which must still hold the name used for this
                        // login.
                        if(accountModel.getAccount().length() <= 0) accountModel.setAccount(SessionStore.userName);
                        // isTracking skips the save for exactly one result and is then cleared, so
                        // the next login saves again. The cast needs context to be an Activity.
                        if(!VTCid.isTracking) SessionStore.saveCredentials((Activity)context, VTCid.deviceId, accountModel.getAccount(), SessionStore.password, true, 0, "accountSave");
                        VTCid.isTracking = false;
                        // commit writes synchronously, so the remember flag is stored before the
                        // dialog or the verification step runs.
                        owner.prefs.edit().putBoolean("remember_pass", owner.rememberPass).commit();
                        ALog.d("remember pass", owner.rememberPass + "");
                        // A logged-in account gets the confirmation dialog, whose submit button is
                        // handled by ConfirmClickListener. On the other path the progress dialog
                        // stays open while verifyAccount continues.
                        if(accountModel.isLoggedIn())
                        {
                            Util.dissMisDialog(owner.progress);
                            Reserved xacthuc = new Reserved();
                            LoginViewHolder views = new LoginViewHolder(context);
                            views.titleView.setText("Xác thực đăng nhập");
                            final android.app.Dialog dialog = VTCidStyle.createDialog(context, views.layout);
                            dialog.show();
                            views.submitButton.setOnClickListener(new ConfirmClickListener(xacthuc, views, context, owner, dialog));
                        }else{
                            owner.verifyAccount();
                        }
                    }else{
                        Util.dissMisDialog(owner.progress);
                        owner.views.messageText.setText(message);
                    }
                    break;
            }
        }
    }
}
