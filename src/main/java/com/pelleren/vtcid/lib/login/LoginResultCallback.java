/*
 * Callback for a login request started from LoginFragment; it acts only on success (status -1) for
 * request code 1 and ignores everything else. It first dismisses the fragment's progress dialog,
 * then picks where the user goes next. A forced login goes straight back to the host app. A
 * quick-play account that is not yet associated is sent to an AssociateFragment, and every other
 * case returns to the host app. Returning means forwarding request 1 with status -1 to the IVTCid
 * listener registered on VTCid, if there is one, and then finishing the activity. The choice
 * depends on flags LoginFragment sets before the request (forcedLogin, playNowLogin,
 * facebookLogin) and on credentials loaded from SessionStore.
 */
package com.pelleren.vtcid.lib.login;

import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.screen.AssociateFragment;
import com.pelleren.vtcid.lib.screen.QuickAccountFragment;
import com.pelleren.vtcid.lib.util.ALog;
import com.pelleren.vtcid.lib.util.Util;

final class LoginResultCallback implements IVTCid {
    private LoginFragment owner;

    LoginResultCallback(LoginFragment owner) {
        this.owner = owner;
    }

    public final void requestResult(int requestCode, int statusCode, String message) {
        if(statusCode == -1)
        {
            switch(requestCode)
            {
                case 1:
                    Util.dissMisDialog(owner.progress);
                    if(owner.forcedLogin)
                    {
                        // This forced path clears linkRequested before reporting and finishes the
                        // VTCidActivity singleton, not the fragment's own activity.
                        QuickAccountFragment.linkRequested = false;
                        IVTCid iVTCid = VTCid.getInstance().getIVTCid();
                        if(iVTCid != null) iVTCid.requestResult(1, -1, "Login thành công");
                        VTCidActivity.getInstance().finish();
                    }else{
                        // A missing key reads as false, so a device that never stored this flag
                        // takes the association checks below.
                        boolean check = owner.prefs.getBoolean("checkAssociatePlayNow", false);
                        ALog.d("isClickChoiNgay", owner.playNowLogin + "");
                        ALog.d("checkAssociatePlayNow", check + "");
                        // A quick-play login that is not yet associated always opens the
                        // association screen for the current account.
                        if(owner.playNowLogin && !check)
                        {
                            AccountModel account = VTCid.getInstance().getAccount();
                            AssociateFragment associateFragment = new AssociateFragment(account.getAccountId(), account.getAccount());
                            VTCidActivity.getInstance().showFragment(associateFragment);
                        }
                        else if(!owner.facebookLogin && !check)
                        {
                            // loadCredentials fills the static SessionStore.userName and password
                            // as a side effect. This first load copies the quick-play pair into
                            // owner before the "accountSave" load below overwrites those statics,
                            // so the order of the two calls matters.
                            if(SessionStore.loadCredentials(VTCidActivity.getInstance(), VTCid.deviceId, "accountPlayNow"))
                            {
                                owner.savedUser = SessionStore.userName;
                                owner.savedPass = SessionStore.password;
                            }
                            boolean hasSaved = SessionStore.loadCredentials(VTCidActivity.getInstance(), VTCid.deviceId, "accountSave");
                            ALog.d("u1", owner.savedUser);
                            ALog.d("u2", SessionStore.userName);
                            // The association screen opens only if the saved account exactly
                            // matches the quick-play pair, both are non-empty and sdkInitialized
                            // is false. For example, quick-play "abc"/"123" and saved "abc"/"123"
                            // lead to association, while a saved "xyz" reports success instead.
                            if(hasSaved && owner.savedUser.length() > 0 && owner.savedPass.length() > 0 && owner.savedUser.equals(SessionStore.userName) && owner.savedPass.equals(SessionStore.password) && !VTCid.sdkInitialized)
                            {
                                ALog.d("check play now", "yess");
                                AccountModel account = VTCid.getInstance().getAccount();
                                AssociateFragment associateFragment = new AssociateFragment(account.getAccountId(), account.getAccount());
                                VTCidActivity.getInstance().showFragment(associateFragment);
                            }else{
                                IVTCid iVTCid = VTCid.getInstance().getIVTCid();
                                if(iVTCid != null) iVTCid.requestResult(1, -1, "Login thành công");
                                try
                                {
                                    // getActivity() returns null once the fragment is detached.
                                    // The exception is swallowed because the listener has already
                                    // been told about the success.
                                    owner.getActivity().finish();
                                }catch(Exception e){}
                            }
                        }else{
                            IVTCid iVTCid = VTCid.getInstance().getIVTCid();
                            if(iVTCid != null) iVTCid.requestResult(1, -1, "Login thành công");
                            try
                            {
                                owner.getActivity().finish();
                            }catch(Exception e){}
                        }
                    }
                    break;
            }
        }
    }
}
