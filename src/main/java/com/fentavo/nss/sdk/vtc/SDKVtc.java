/*
 * Connects the game's SDKInterface to the VTCid account SDK and to OneSignal push tags. init()
 * must run first: it configures and starts VTCid, keeps its singleton in vtcid, and registers the
 * one VTCidCallback that later login and card-payment requests report to. login(), pay() and
 * logout() open SDK screens on the UI thread. VTCidCallback.requestResult turns request results
 * into sdkLoginCallback and sdkPayCallback calls posted to the GL thread. The alias and tag
 * methods write OneSignal tags directly.
 */
package com.fentavo.nss.sdk.vtc;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.fentavo.nss.sdk.SDKBase;
import com.fentavo.nss.sdk.SDKInterface;
import com.onesignal.OneSignal;
import com.pelleren.vtcid.lib.IVTCid;
import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.common.AccountModel;
import com.pelleren.vtcid.lib.common.GameUserInfo;
import com.pelleren.vtcid.lib.common.InitModel;

import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKVtc extends SDKBase implements SDKInterface {

    /**
     * One listener shared by init, login and paymentByCard, so their results all arrive in
     * requestResult.
     */
    private VTCidCallback callback;
    /**
     * Assigned only in init(); pay, login, logout and the callback dereference it, so init() has
     * to run before them.
     */
    private VTCid vtcid;
    private AccountModel accountModel;
    private TextView txt_tk;

    private String gameToken = "1072,1,843777,3,10000,763,004002,0";
    /**
     * pay() overwrites this from the current account just before each card payment.
     */
    private int accountId = 0;
    /**
     * Passed to InitModel.setEnvironment; nothing here changes it from 0.
     */
    private int env = 0;

    @Override
    public void init() {
        callback = new VTCidCallback();

        InitModel initModel = new InitModel();
        initModel.setEnvironment(env);
        // Auto-login is turned off, so sign-in is left to login().
        initModel.setAutoLogin(false);
        initModel.setIvtCid(callback);
        initModel.setActivity(getActivity());
        // vtcid is read from getInstance only after initWithAppID has run, so it holds the SDK
        // configured above.
        VTCid.initWithAppID(initModel);
        vtcid = VTCid.getInstance();

        // OneSignal is started here, so the tag methods below run after it has been initialized.
        OneSignal.startInit(getActivity()).init();
    }

    @Override
    public String getPlatform() {
        return "vtc";
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void pay(JSONObject payData) {

        final String ptStr;
        final int amountInt;

        String pt = "";

        try {
            amountInt = payData.getInt("amount");
            GameUserInfo order = new GameUserInfo();
            order.setAmount(amountInt);
            vtcid.setCommonModel(order);
            int serverId = payData.getInt("serverId");
            String subject = payData.getString("subject");
            String desc = payData.getString("desc");
            pt = payData.getString("pt");
            String roleId = payData.getString("roleId");
            String product_id = payData.getString("product_id");
            String roleName;

            if (!payData.getString("roleName").equals("")) {
                roleName = payData.getString("roleName");
            }

            String level = payData.getString("level");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If the exception struck before pt was read, ptStr is empty and the payment screen still
        // opens with it. Copying into the final ptStr lets the Runnable capture it.
        ptStr = pt;

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The account is read on the UI thread when the payment starts and is dereferenced
                // without a check, so a login must already have succeeded.
                accountId = vtcid.getAccount().getAccountId();
                Intent intent = vtcid.paymentByCard(callback, ptStr, accountId, getActivity());
                // No screen is started when paymentByCard returns null.
                if (intent != null)
                    getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void loginSave(JSONObject loginData) {

    }

    @Override
    public void login() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = vtcid.login(callback, getActivity(), 7);
                getActivity().startActivity(intent);
            }
        });
    }

    @Override
    public void logout() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vtcid.logout(getActivity());
            }
        });
        getActivity().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                sdkLogout(SDK_SUCESS, "");
            }
        });
    }

    @Override
    public boolean exit() {
        return false;
    }

    @Override
    public void userCenter() {

    }

    @Override
    public String getDeviceId() {
        return "";
    }

    @Override
    public void setChannel(String channel) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent data) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void payDataCollect(JSONObject aJson) {

    }

    @Override
    public void createRoleCollect(JSONObject aJson) {

    }

    @Override
    public void roleUpdateCollect(JSONObject desc) {

    }

    @Override
    public void login(String data) {

    }

    /**
     * Handles VTCid request results: resultCode 0 leads to failure reports and -1 to success
     * handling, and requestId chooses which game callback fires. Game callbacks run on the GL
     * thread and toasts run on the UI thread.
     */
    class VTCidCallback implements IVTCid {

        @Override
        public void requestResult(int requestId, int resultCode, String result) {
            // On resultCode 0 the SDK's message is toasted. Only requests 1 (login) and 5
            // (payment) are also reported as SDK_ERROR; other ids get just the toast.
            if (resultCode == 0) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), result, Toast.LENGTH_LONG).show();
                    }
                });
                if (requestId == 1) {
                    getActivity().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            sdkLoginCallback(getPlatform(), SDK_ERROR, "");
                        }
                    });
                } else if (requestId == 5) {
                    getActivity().runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            sdkPayCallback(SDK_ERROR, "");
                        }
                    });
                }
            }
            if (resultCode == -1) {
                switch (requestId) {
                    case 1:
                        // A null account is reported as a login error instead of a success.
                        accountModel = vtcid.getAccount();

                        if (accountModel != null) {
                            final int accountId = accountModel.getAccountId();
                            final String accountName = accountModel.getAccount();
                            String accessToken = accountModel.getAccessToken();
                            Log.d("account id", "" + accountId);
                            Log.d("name demo", accountName);
                            // Login payload for the game, e.g.
                            // {"token":"<accessToken>","id":"42","name":"<account>"};
                            // concatenating with "" turns the int id into a string.
                            final JSONObject jo = new JSONObject();
                            try {
                                jo.put("token", accessToken);
                                jo.put("id", "" + accountId);
                                jo.put("name", accountName);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            getActivity().runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    sdkLoginCallback(getPlatform(), SDK_SUCESS, jo.toString());
                                }
                            });
                        } else {
                            getActivity().runOnGLThread(new Runnable() {
                                @Override
                                public void run() {
                                    sdkLoginCallback(getPlatform(), SDK_ERROR, "");
                                }
                            });
                        }
                        break;
                    case 18:
                        Log.d("list facebook", result);
                        break;
                    case 20:
                        Log.d("publish", result);
                        break;
                    // Payment success is reported with an empty message; the result text only goes
                    // to the log.
                    case 5:
                        Log.d("DemoActivity payment", result);
                        getActivity().runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                sdkPayCallback(SDK_SUCESS, "");
                            }
                        });
                        break;
                    case 16:
                        VTCid.getInstance().getEnhanceModel();
                        break;
                }
            }
        }
    }

    @Override
    public void setAliasAndTags(long func_handler, Context context, String serverId, Set<String> tags, long func_ptr) {
        try {
            for (String item : tags) {
                OneSignal.sendTag(item, serverId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setAlias(long func_handler, Context context, String serverId, long func_ptr) {
        // serverId is both the key and the value, e.g. "3" gives the tag 3=3.
        try {
            OneSignal.sendTag(serverId, serverId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTags(long func_handler, Context context, Set<String> tags, long func_ptr) {
        try {
            // Each tag is its own value, e.g. "vip" gives vip=vip.
            for (String item : tags) {
                OneSignal.sendTag(item, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
