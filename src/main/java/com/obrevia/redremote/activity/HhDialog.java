/*
 * Modal dialog with accept and decline buttons that reports the choice through a Listener. The
 * Listener must be set before a button is pressed. Both buttons share one onClick, which dismisses
 * the dialog first and then calls the matching callback.
 */
package com.obrevia.redremote.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.obrevia.redremote.R;

/**
 * First-launch agreement. The listener hears the user's choice; the dialog only closes itself.
 */
public class HhDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onAccept();

        void onDecline();
    }

    private Listener listener;

    public HhDialog(Context context) {
        super(context);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.hhdialog);
        // Not cancelable, so the back key or a tap outside cannot close it without a choice.
        setCancelable(false);
        findViewById(R.id.accept).setOnClickListener(this);
        findViewById(R.id.decline).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any view other than accept counts as decline. Only these two views are registered.
        if (v.getId() == R.id.accept) {
            listener.onAccept();
        } else {
            listener.onDecline();
        }
    }
}
