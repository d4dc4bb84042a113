/*
 * Handles the quick-play button. If quick-play credentials are stored, it logs in with them.
 * Otherwise it starts a request for a new account with a random six-digit password.
 */
package com.pelleren.vtcid.lib.login;

import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.screen.LoginWithoutRegisterTask;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.HashUtil;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

import java.security.SecureRandom;
import java.util.Locale;

import vn.belretro.app360.sdk.scopedid.ScopedUser;

final class PlayNowClickListener implements android.view.View.OnClickListener {
    private LoginFragment loginFragment;

    PlayNowClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    public final void onClick(View v) {
        // Clears the social-login flag so LoginResultCallback treats this as a quick-play login.
        this.loginFragment.facebookLogin = false;
        boolean loadSuccess = SessionStore.loadCredentials(VTCidActivity.getInstance(), VTCid.deviceId, "accountPlayNow");
        ALog.d("isLogged", loadSuccess + "");
        if (loadSuccess)
        {
            // The stored password is sent as its MD5 hash, the same form used when the account was
            // requested below.
            this.loginFragment.login(SessionStore.userName, HashUtil.md5(SessionStore.password), true, false);
            ALog.d("user", SessionStore.userName);
        }
        else {
            VTCid.getInstance().setAccountModel(null);
            // deviceId is filled in lazily if it has not been set yet.
            if(VTCid.deviceId == null) VTCid.deviceId = Util.getDeviceId(VTCidActivity.getInstance());
            // six-digit password for the quick-play account
            String hash = String.format(Locale.US, "%06d", new SecureRandom().nextInt(1000000));
            String channel = "";
            String subChannel = "";
            String user = "";
            ScopedUser scopedUser = ScopedUser.getCurrentUser();
            // With no scoped user, channel, sub-channel and user stay empty strings.
            if(scopedUser != null)
            {
                channel = scopedUser.getChannel();
                subChannel = scopedUser.getSubChannel();
                user = scopedUser.getId();
            }
            // Set before the task starts, so the login result can take the association path.
            this.loginFragment.playNowLogin = true;
            String url = VtcidViewFactory.buildMerchantRequest(VTCid.partnerId,5,
                    "android",1,HashUtil.md5(hash),channel,subChannel,user,
                    VTCid.privateKey, VTCid.environment);
            LoginWithoutRegisterTask task = new LoginWithoutRegisterTask(VTCidActivity.getInstance(), hash);
            task.execute(new String[] { url});
            ALog.d("check play now first", url);
        }
    }
}
