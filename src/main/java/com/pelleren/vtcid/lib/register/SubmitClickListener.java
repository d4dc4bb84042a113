/*
 * Validates the registration form when the submit bar is tapped. If the form passes, it shows a
 * progress dialog and starts a CheckAccountTask with a user-check request. The checks and their
 * order match EditorActionListener.
 */
package com.pelleren.vtcid.lib.register;

import android.app.ProgressDialog;
import android.text.Html;
import android.view.View;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.util.Util;
import com.pelleren.vtcid.ui.VtcidViewFactory;

final class SubmitClickListener implements View.OnClickListener {
    private RegisterFragment owner;

    SubmitClickListener(RegisterFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Only the username is trimmed; the password is checked exactly as typed, so a leading
        // space counts toward its length.
        String username = this.owner.usernameInput.getText().toString().trim();
        String password = this.owner.passwordInput.getText().toString();
        this.owner.ui.messageView.setText("");
        // Checks stop at the first failure. Because the name is already trimmed, the space test
        // only catches inner spaces: "ann smith" fails here, while " annsmith " does not.
        if (username.indexOf(' ') >= 0) {
            this.owner.ui.messageView.setText("Tên tài khoản không được chứa dấu cách!");
        } else if (username.length() < 6 || username.length() > 16) {
            this.owner.ui.messageView.setText("Tên tài khoản phải từ 6 ký tự trở lên");
        } else if (!this.owner.passwordInput.getText().toString().equals(this.owner.confirmInput.getText().toString())) {
            this.owner.ui.messageView.setText("Nhập lại mật khẩu không trùng nhau!");
        } else if (password.length() < 6 || password.length() > 18) {
            this.owner.ui.messageView.setText("Mật khẩu của bạn phải dài từ 6 đến 18 ký tự");
        } else {
            if (!username.equals("") && !password.equals("")) {
                String requestContent = VtcidViewFactory.buildUserCheckRequest(VTCid.partnerId, 2, "android", 1, username, VTCid.privateKey, VTCid.environment);
                // The dialog is stored on the fragment so that CheckAccountTask, RegisterTask and
                // the timeout callback can dismiss it.
                this.owner.progressDialog = ProgressDialog.show(this.owner.getActivity(), "", "Vui lòng đợi trong giây lát", true);
                new CheckAccountTask(this.owner, this.owner.getActivity()).execute(new String[]{requestContent});
            } else {
                this.owner.ui.messageView.setText(Html.fromHtml("Bạn chưa nhập đầy đủ thông tin"));
            }
            Util.hideKeyboard(this.owner.getActivity());
        }
    }
}
