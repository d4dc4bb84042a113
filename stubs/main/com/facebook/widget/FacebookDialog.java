// Stand-in for Facebook's native share dialog (Facebook, not rebuilt). It needs the Facebook app,
// which this host does not have, so canPresentShareDialog() is false and callers use WebDialog.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class FacebookDialog {
    public enum ShareDialogFeature {
        SHARE_DIALOG
    }

    public interface Callback {
        void onComplete(PendingCall pendingCall, Bundle data);

        void onError(PendingCall pendingCall, Exception error, Bundle data);
    }

    public static class PendingCall {
    }

    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        return false;
    }

    public static boolean getNativeDialogDidComplete(Bundle result) {
        return result.getBoolean("didComplete");
    }

    public static String getNativeDialogCompletionGesture(Bundle result) {
        return result.getString("completionGesture");
    }

    /**
     * Always throws, whereas Facebook's present() opens the Facebook app's share screen.
     */
    public PendingCall present() {
        throw new IllegalStateException("the Facebook app is not installed");
    }

    /**
     * The setters ignore their values, unlike Facebook's builder, which puts them into the shared
     * post.
     */
    public static class ShareDialogBuilder {
        public ShareDialogBuilder(Activity activity) {
        }

        public ShareDialogBuilder setName(String name) {
            return this;
        }

        public ShareDialogBuilder setLink(String link) {
            return this;
        }

        public ShareDialogBuilder setDescription(String description) {
            return this;
        }

        public ShareDialogBuilder setPicture(String picture) {
            return this;
        }

        public FacebookDialog build() {
            return new FacebookDialog();
        }
    }
}
