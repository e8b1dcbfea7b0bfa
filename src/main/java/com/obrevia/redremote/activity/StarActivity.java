package com.obrevia.redremote.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Start screen after the agreement: opens the home screen and leaves the back stack.
 */
public class StarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, HomeActivity.class));
        // finish() drops this screen, so Back from the home screen does not return here.
        finish();
    }
}
