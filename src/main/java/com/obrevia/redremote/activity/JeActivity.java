/*
 * Gate shown at launch. It displays a plain white layout, then reads the "isFirst" int from the
 * "loginUser" preferences. A non-zero value goes straight to StarActivity. Zero shows HhDialog:
 * accepting stores 1 and continues, while declining closes this activity.
 */
package com.obrevia.redremote.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class JeActivity extends Activity
{

    private SharedPreferences prefs;

    /**
     * StarActivity is started by its class name, and this activity then finishes, so pressing Back
     * from there does not return here.
     */
    private void startStarActivity()
    {
        Intent starIntent = new Intent();
        starIntent.setClassName(getApplicationContext(), "com.obrevia.redremote.activity.StarActivity");
        startActivity(starIntent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // 设置整个背景
        RelativeLayout layout = new RelativeLayout(this);

        layout.setBackgroundColor(Color.WHITE); // 背景设为白色
        // 设置显示窗口，第一个参数宽，第二个高
        RelativeLayout.LayoutParams mainParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        layout.setLayoutParams(mainParams);
        setContentView(layout);

        prefs = getSharedPreferences("loginUser", MODE_PRIVATE);
        // 0 is also the default when the key is missing, so the dialog appears until the user has
        // accepted it once.
        if (prefs.getInt("isFirst", 0) != 0)
        {
            startStarActivity();
            // The return skips building the dialog for users who have already accepted.
            return;
        }

        HhDialog hhDialog = new HhDialog(this);
        hhDialog.setListener(new HhDialog.Listener()
        {

            @Override
            public void onAccept()
            {
                SharedPreferences.Editor ep = prefs.edit();
                ep.putInt("isFirst", 1);
                // commit writes synchronously, so the flag is saved before StarActivity starts.
                ep.commit();
                startStarActivity();
            }

            @Override
            public void onDecline()
            {
                finish();

            }
        });
        hhDialog.show();

    }
}
