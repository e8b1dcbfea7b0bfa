/*
 * Walks the user through a power test for a fan remote. initView stores the brand name and id from
 * the extras in static fields, which CompileFanControlActivity reads later. A long press on the
 * power image starts a ripple animation, and 3000 ms later the animation stops and a bottom sheet
 * asks whether the fan responded. A yes opens the naming screen with type "1"; repeated noes lead
 * to MissingEquipmentActivity.
 */
package com.obrevia.redremote.fan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;
import com.obrevia.redremote.aircond.MissingEquipmentActivity;
import com.obrevia.redremote.tv.AddTvControlActivity;
import com.obrevia.view.DiffuseView;

public class FanPowerTestActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    private DiffuseView mRippleDiffusionView;
    @BindView(R.id.fan)
    TextView fan;
    @BindView(R.id.test)
    TextView test;
    @BindView(R.id.left_icon)
    ImageView leftIcon;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.openfan)
    ImageView openfan;
    Intent intent;
    BottomSheetDialog dialog;
    /**
     * Static so that CompileFanControlActivity, opened with only a type extra, can read the brand
     * and its id; each initView overwrites both.
     */
    public static String fan_remote_name = "";
    public static String brandid = "";
    Handler mHandler = new Handler();

    /**
     * Counts "no response" answers; reset in onResume and after the fifth answer.
     */
    int counttest = 0;
    TextView opentv;

    @Override
    public void initView() {
        setContentView(R.layout.fanpower);
        ButterKnife.bind(this);
        intent = getIntent();
        fan_remote_name = intent.getStringExtra("fanremote_name");
        brandid = intent.getStringExtra("brandid");
        layoutTitleBarTitleTv.setText("添加风扇遥控器");
        layoutTitleBarBackIv.setOnClickListener(this);
        mRippleDiffusionView = findViewById(R.id.diffuseView);
        int hight = AddTvControlActivity.getScreenHeight(FanPowerTestActivity.this);
        // Screens at least 1920 pixels tall get a ripple width of 160, shorter ones 100.
        if (hight < 1920) {
            mRippleDiffusionView.setMaxWidth(100);
        } else if (hight >= 1920) {
            mRippleDiffusionView.setMaxWidth(160);
        } else {
            mRippleDiffusionView.setMaxWidth(100);
        }
        rightImg.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        fan.setText(
                "1.请对准风扇按住按钮,风扇响应时请立即松手.\n2.设备需要时间来响应您的操作,还请您操作后适当等待一下.");
        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                mRippleDiffusionView.stop();
                showBottomDialog();
            }
        };
        openfan.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mRippleDiffusionView.start();
                // Each long press posts its own runnable, so presses inside one 3000 ms window
                // each lead to a dialog.
                mHandler.postDelayed(mRunnable, 3000);
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back_iv:
                onBackPressed();
                break;


        }
    }

    @Override
    public void dataAdd() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen, for example from MissingEquipmentActivity, starts the
        // failure count again.
        counttest = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A long press still waiting out its 3000 ms is dropped with the screen, so no dialog
        // opens on a finished activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void showBottomDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.bottom_anim_dialog_layout, null);
        TextView tvNoResponse = dialogView.findViewById(R.id.tv_item1);
        TextView tvItem2 = dialogView.findViewById(R.id.tv_item2);
        TextView tv_name = dialogView.findViewById(R.id.tv_item3);
        tv_name.setText("风扇是否有响应?");
        tvNoResponse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Example: answers one to four set the count to 1 through 4 and only show the
                // retry text; the fifth brings it to 5, resets it to 0 and opens
                // MissingEquipmentActivity with type "3" and the brand name.
                counttest = counttest + 1;
                if (counttest < 5) {
                    test.setText("再试一次?");
                } else {
                    counttest = 0;
                    test.setText("再试一次?");
                    intent = new Intent(FanPowerTestActivity.this, MissingEquipmentActivity.class);
                    intent.putExtra("type", "3");
                    intent.putExtra("name", fan_remote_name);
                    startActivity(intent);
                }
            }
        });
        tvItem2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Only the type is passed; the naming screen takes the brand and its id from this
                // class's static fields.
                intent = new Intent(FanPowerTestActivity.this, CompileFanControlActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        // Touching outside dismisses the sheet without either answer, so the count stays as it
        // was.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
