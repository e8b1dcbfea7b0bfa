/*
 * Walks the user through checking whether a TV answers an infrared key. A long press on the key
 * image starts a ripple animation, and three seconds later a bottom sheet asks whether the TV
 * responded. The counter counttest is shared by the arrow buttons and the no-response choice, and
 * onResume sets it back to 0. When no-response answers bring it to 5, or the right arrow steps
 * past 20, MissingEquipmentActivity opens. The sheet's other choice opens
 * CompileTvControlActivity.
 */
package com.obrevia.redremote.tv;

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
import com.obrevia.view.DiffuseView;

/**
 * @description 测试电视按键
 */
public class TvTestKeyControlActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    private DiffuseView mRippleDiffusionView;
    @BindView(R.id.left_icon)
    ImageView leftIcon;
    @BindView(R.id.test)
    TextView test;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.openfan)
    ImageView openfan;
    @BindView(R.id.opentv)
    TextView opentv;
    @BindView(R.id.fan)
    TextView fan;

    int changetype = 1;//测试的类型
    /**
     * Shared step counter: the arrows keep it between 1 and 20, no-response answers count toward
     * 5, and it is reset to 0 on each resume.
     */
    int counttest = 0;//测试次数
    Intent intent;
    Handler mHandler = new Handler();

    @Override
    public void initView() {
        setContentView(R.layout.fanpower);
        ButterKnife.bind(this);
        layoutTitleBarTitleTv.setText("添加电视遥控器");
        mRippleDiffusionView = findViewById(R.id.diffuseView);

        //根据屏幕高度选择进度条大小
        int hight = AddTvControlActivity.getScreenHeight(this);
        // Screens reported under 1920 px tall get a ripple width of 100 and taller ones get 160;
        // for example, a height of 1920 gets 160.
        if (hight < 1920) {
            mRippleDiffusionView.setMaxWidth(100);
        } else if (hight >= 1920) {
            mRippleDiffusionView.setMaxWidth(160);
        } else {
            mRippleDiffusionView.setMaxWidth(100);
        }

        layoutTitleBarBackIv.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        fan.setText("1.请对准电视按住按钮,电视响应时请立即松手.\n2.设备需要时间来响应您的操作,还请您操作后适当等待一下.");
        changetesttype(1);

        // 长按3秒后停止波纹并询问电视是否有响应
        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                mRippleDiffusionView.stop();
                showBottomDialog();
            }
        };
        openfan.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mRippleDiffusionView.start();
                // Each long press queues its own runnable on the main-thread handler, so the sheet
                // appears 3000 ms after the press whether or not the finger is lifted. Returning
                // true consumes the long press.
                mHandler.postDelayed(mRunnable, 3 * 1000);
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
            case R.id.left_icon:
                // Left arrow steps back. From 1 the counter drops to 0, which fails the check, so
                // it is set back to 1 and the label keeps its previous text.
                counttest--;
                if (counttest > 0) {
                    test.setText("测试按键(" + String.valueOf(counttest) + "/20)");
                } else {
                    counttest = 1;
                }
                break;
            case R.id.right_img:
                // Right arrow steps forward up to 20; a 21st step clamps the counter to 20 and
                // opens MissingEquipmentActivity without extras.
                counttest++;
                if (counttest <= 20) {
                    test.setText("测试按键(" + String.valueOf(counttest) + "/20)");
                } else {
                    counttest = 20;
                    //切换至失败界面，继续测试
                    intent = new Intent(this, MissingEquipmentActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void dataAdd() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to the screen, for example from a launched activity, starts the count over.
        counttest = 0;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runnables still queued by long presses are dropped with the screen, so no dialog opens
        // on a finished activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    //测试类型
    public void changetesttype(int type) {
        // Only types 1 to 3 change the label and icon; any other value leaves both as they are.
        if (type == 1) {
            opentv.setText("电源");
            openfan.setImageResource(R.drawable.fs_diany_ic);
        }
        if (type == 2) {
            opentv.setText("静音");
            openfan.setImageResource(R.drawable.ds_jy_ic);
        }
        if (type == 3) {
            opentv.setText("音量+");
            openfan.setImageResource(R.drawable.ds_ylj_ic);
        }

    }

    private void showBottomDialog() {

        /**
         * @description 初始化底部对话框
         */
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.bottom_anim_dialog_layout, null);
        TextView tvNoResponse = dialogView.findViewById(R.id.tv_item1);
        TextView tvItem2 = dialogView.findViewById(R.id.tv_item2);
        TextView tvItem3 = dialogView.findViewById(R.id.tv_item3);
        tvItem3.setText("电视是否有响应?");
        tvNoResponse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // No-response answers add to the same counter the arrows move. Starting from 0,
                // the fifth answer reaches 5, resets the counter to 0 and opens the
                // missing-equipment screen with type "2" and the remote name.
                counttest = counttest + 1;
                if (counttest < 5) {
                    test.setText("再试一次?");

                } else {
                    counttest = 0;
                    test.setText("再试一次?");

                    intent = new Intent(TvTestKeyControlActivity.this, MissingEquipmentActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("name",AddTvRedmoteActivity.tv_remote_name);
                    startActivity(intent);
                }

            }
        });
        tvItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The other choice leads straight to CompileTvControlActivity with type "1" and
                // leaves the counter unchanged.
                intent = new Intent(TvTestKeyControlActivity.this, CompileTvControlActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });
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
