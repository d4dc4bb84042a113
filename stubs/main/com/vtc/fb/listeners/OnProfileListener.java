// Stand-in for SimpleFacebook's profile listener (see SimpleFacebook).
package com.vtc.fb.listeners;

public abstract class OnProfileListener {
    public void onComplete(Object response) {
    }

    public void onThinking() {
    }

    public void onException(Throwable throwable) {
    }

    public void onFail(String reason) {
    }
}
