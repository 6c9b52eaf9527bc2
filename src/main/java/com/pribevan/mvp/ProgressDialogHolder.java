/*
 * Keeps one ProgressDialog per holder; show builds it on its first call with a non-null context,
 * and later calls reuse it with new text.
 */
package com.pribevan.mvp;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A screen's progress dialog, made on first use.
 */
class ProgressDialogHolder {

    private ProgressDialog dialog;

    void show(Context context, String msg, boolean cancelable) {
        if (context == null) return;
        // The dialog stays tied to the context of that first show; contexts passed later are
        // ignored.
        if (dialog == null) dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
