package com.pelleren.vtcid.lib.login;

import android.view.View;

final class RegisterClickListener2 implements android.view.View.OnClickListener {
    private LoginFragment owner;

    RegisterClickListener2(LoginFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        owner.startFacebookLogin();
    }
}
