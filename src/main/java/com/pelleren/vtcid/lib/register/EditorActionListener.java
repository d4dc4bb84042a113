/*
 * Runs the registration form check when the keyboard's Done action fires on the password field. It
 * uses the same rules, in the same order, as SubmitClickListener. Valid input shows a progress
 * dialog and starts a CheckAccountTask; a failed rule leaves a message in the message line
 * instead.
 */
package com.pelleren.vtcid.lib.register;

import android.app.ProgressDialog;
import android.text.Html;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

final class EditorActionListener implements TextView.OnEditorActionListener {
    private RegisterFragment owner;

    EditorActionListener(RegisterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false so that the system handles them as usual.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        String username = this.owner.usernameInput.getText().toString().trim();
        String password = this.owner.passwordInput.getText().toString();
        this.owner.ui.messageView.setText("");
        boolean validated = true;
        // The rules run in order and stop at the first failure: a space inside the trimmed name, a
        // name length outside 6..16, a password and confirmation that differ, then a password
        // length outside 6..18. For example, "john doe" fails the first rule and "alice" (5
        // characters) fails the second.
        if (username.indexOf(' ') >= 0) {
            this.owner.ui.messageView.setText("Tên tài khoản không được chứa dấu cách!");
            validated = false;
        } else if (username.length() < 6 || username.length() > 16) {
            this.owner.ui.messageView.setText("Tên tài khoản phải từ 6 ký tự trở lên");
            validated = false;
        } else if (!this.owner.passwordInput.getText().toString().equals(this.owner.confirmInput.getText().toString())) {
            this.owner.ui.messageView.setText("Nhập lại mật khẩu không trùng nhau!");
            validated = false;
        } else if (password.length() < 6 || password.length() > 18) {
            this.owner.ui.messageView.setText("Mật khẩu của bạn phải dài từ 6 đến 18 ký tự");
            validated = false;
        } else {
            if (!username.equals("") && !password.equals("")) {
                String requestContent = VtcidViewFactory.buildUserCheckRequest(VTCid.partnerId, 2, "android", 1, username, VTCid.privateKey, VTCid.environment);
                this.owner.progressDialog = ProgressDialog.show(this.owner.getActivity(), "", "Vui lòng đợi trong giây lát", true);
                new CheckAccountTask(this.owner, this.owner.getActivity()).execute(new String[]{requestContent});
            } else {
                this.owner.ui.messageView.setText(Html.fromHtml("Bạn chưa nhập đầy đủ thông tin"));
            }
            Util.hideKeyboard(this.owner.getActivity());
        }
        // Returning true consumes the Done action; after a failed rule, returning false lets the
        // action be handled normally.
        return validated;
    }
}
