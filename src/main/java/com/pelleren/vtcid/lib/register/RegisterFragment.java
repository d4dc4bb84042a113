/*
 * Hosts the registration screen by building the view tree from RegisterLayout and wiring this
 * package's listener classes to it. Its package-private fields are the state those listeners
 * share: the input fields, the current progress dialog, the timeout handler, the result listener
 * and the password validator.
 */
package com.pelleren.vtcid.lib.register;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelleren.vtcid.lib.VTCid;
import com.pelleren.vtcid.lib.VTCidActivity;
import com.pelleren.vtcid.lib.util.PasswordValidator;
import com.pelleren.vtcid.lib.util.Util;

public final class RegisterFragment extends Fragment {

    EditText usernameInput;
    EditText passwordInput;
    EditText confirmInput;
    ProgressDialog progressDialog;
    Handler handler;
    RegisterResultListener resultListener;
    RegisterLayout ui;
    /**
     * Null until onCreateView runs. The text watchers read it, so it is created there before they
     * are attached.
     */
    PasswordValidator validator;

    public RegisterFragment() {
        this.validator = null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.ui = new RegisterLayout(this.getActivity());
        VTCidActivity.backState = 2;
        this.resultListener = new RegisterResultListener(this);
        this.ui.logo.setOnClickListener(new FinishClickListener(this));
        this.validator = new PasswordValidator();
        // These three are the same EditText objects as the ui fields, kept under separate names.
        this.usernameInput = this.ui.usernameField;
        this.passwordInput = this.ui.passwordField;
        this.confirmInput = this.ui.confirmField;
        this.ui.submitButton.setOnClickListener(new SubmitClickListener(this));
        this.passwordInput.setOnEditorActionListener(new EditorActionListener(this));
        // The device id is looked up once and then kept in the static VTCid field for later
        // screens.
        if (VTCid.deviceId == null) {
            VTCid.deviceId = Util.getDeviceId(this.getActivity());
        }
        this.ui.passwordField.addTextChangedListener(new PasswordWatcher(this));
        this.ui.confirmField.addTextChangedListener(new ConfirmPasswordWatcher(this));
        this.ui.showPasswordBox.setOnCheckedChangeListener(new ShowPasswordListener(this));
        return this.ui.rootLayout;
    }
}
