/*
 * Collects the username, current password and new password from a change-password form, checks
 * them on the device, and passes the request string it builds to ChangePasswordTask, which sends
 * it in the background. onCreateView creates the views and wires three listeners back to this
 * fragment. The submit listener calls submitChange, which fills the username and newPassword
 * fields that the task later reads after a successful reply. The mode value chooses between two
 * request builders and is handed to the task so it parses the matching reply format.
 */
package com.pelleren.vtcid.lib.changepassword;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.util.PasswordValidator;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

public final class ChangePasswordFragment extends Fragment
{
    /**
     * Set in submitChange from the new-password box and read by ChangePasswordTask to store
     * credentials once the server accepts the change.
     */
    public String newPassword;
    private PasswordValidator passwordValidator;
    public static int modeAlternate;
    private int mode;
    ChangePasswordViews views;
    public String username;
    private String currentPassword;
    public static int modeNormal;

    public ChangePasswordFragment() {
        this.username = "";
        this.currentPassword = "";
        this.newPassword = "";
        // 0 equals modeNormal, so submitChange builds the normal change-password request unless
        // mode is changed.
        this.mode = 0;
    }

    static {
        ChangePasswordFragment.modeNormal = 0;
        ChangePasswordFragment.modeAlternate = 1;
    }

    /**
     * Checks run in this order: username length 6 to 16, the validator on the confirmation text,
     * new equals confirmation, then length 6 to 18. The first failing check writes its message to
     * errorText and returns false. For example, username "abc" fails at once whatever the
     * passwords are. Returns true only once a request has been attempted.
     */
    final boolean submitChange(final View currentFocus) {
        // Requires the fragment to be attached, since getActivity supplies the system service and
        // the clicked view supplies the window token.
        final InputMethodManager inputMethodManager = (InputMethodManager)this.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        this.views.errorText.setText("");
        this.currentPassword = this.views.currentPasswordInput.getText().toString();
        this.username = this.views.usernameInput.getText().toString();
        final String password = this.views.confirmPasswordInput.getText().toString();
        this.newPassword = this.views.newPasswordInput.getText().toString();
        boolean submitted = false;
        if (this.username.length() >= 6 && this.username.length() <= 16) {
            // The validator sees the confirmation text, but the equality check that follows means
            // both boxes must hold the same accepted value.
            if (!this.passwordValidator.validatePassword(password)) {
                this.views.errorText.setText(Html.fromHtml(this.passwordValidator.getErrorMessage()));
                return submitted;
            }
            if (!this.newPassword.equals(password)) {
                this.views.errorText.setText("Mật khẩu nhập lại không đúng!");
                return submitted;
            }
            if (password.length() >= 6 && password.length() <= 18) {
                // Set before the try block, so true is returned even if building or starting the
                // request throws.
                submitted = true;
                try {
                    // The request carries the username, the current password and the confirmed new
                    // password.
                    String url = VtcidViewFactory.buildChangePasswordRequest(VTCid.partnerId, 58, "android", 1, VTCid.environment, this.username, this.currentPassword, password);
                    // In the alternate mode the request carries the device id instead of the current password
                    if (this.mode == ChangePasswordFragment.modeAlternate) {
                        url = VtcidViewFactory.buildDeviceRegisterRequest(VTCid.partnerId, 60, "android", 1, VTCid.environment, password, this.username, Util.getDeviceId(this.getActivity()));
                    }
                    Log.d("GMO", "change password request, mode " + this.mode);
                    // The task gets the same mode so it reads the reply field that matches the
                    // request that was sent.
                    new ChangePasswordTask(this, this.getActivity(), this.mode).execute(new String[] { url });
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                return submitted;
            }
            this.views.errorText.setText("Mật khẩu của bạn phải dài từ 6 đến 18 ký tự");
            return submitted;
        }
        else {
            this.views.errorText.setText("Bạn nhập sai tên tài khoản!");
            return submitted;
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final Bundle bundle) {
        // The views exist only from here on, so submitChange and every listener that touches views
        // must not run earlier.
        this.views = new ChangePasswordViews(this.getActivity());
        this.views.logoView.setOnClickListener(new FinishActivityListener(this));
        VTCidActivity.backState = 1;
        this.passwordValidator = new PasswordValidator();
        this.views.submitButton.setOnClickListener(new SubmitClickListener(this));
        this.views.showPasswordCheck.setOnCheckedChangeListener(new PasswordVisibilityListener(this));
        return this.views.rootLayout;
    }
}
