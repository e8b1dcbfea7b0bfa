/*
 * Walks the user through testing a TV remote's keys one at a time before the remote is saved.
 * Arrow taps step through three test keys (1/3 to 3/3), swapping the key's image, label and the
 * arrow images. A long press on the key starts a ripple and, 3 seconds later, a bottom sheet asks
 * whether the TV responded. "Responded" opens CompileTvControlActivity. Repeated "no" answers on
 * the same key eventually lead to MissingEquipmentActivity, using the name kept in
 * AddTvRedmoteActivity's static field.
 */
package com.obrevia.redremote.tv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.BottomSheetDialog;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;
import com.obrevia.redremote.aircond.MissingEquipmentActivity;
import com.obrevia.view.DiffuseView;

public class AddTvControlActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.fan)
    TextView fan;
    @BindView(R.id.left_icon)
    ImageView leftIcon;
    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.openfan)
    ImageView openfan;
    @BindView(R.id.butomtv)
    LinearLayout butomtv;
    @BindView(R.id.opentv)
    TextView opentv;
    @BindView(R.id.test)
    TextView test;
    /**
     * Long presses on the current key since the last arrow tap; each arrow tap sets it back to 0.
     */
    int counttest = 0;
    /**
     * Index of the test key on show, kept between 1 and 3 by the arrow handlers.
     */
    int changetype = 1;
    Intent intent;
    private DiffuseView mRippleDiffusionView;
    /**
     * Created on the main thread, so the delayed runnables run there and may touch views.
     */
    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runnables still queued by long presses are dropped with the screen, so no dialog opens
        // on a finished activity.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initView() {
        setContentView(R.layout.addtvcontrol);
        ButterKnife.bind(this);
        mRippleDiffusionView = findViewById(R.id.diffuseView);
        // Screens at least 1920 px tall get a wider ripple: 160 instead of 100.
        int hight = AddTvControlActivity.getScreenHeight(this);
        if (hight < 1920) {
            mRippleDiffusionView.setMaxWidth(100);
        } else if (hight >= 1920) {
            mRippleDiffusionView.setMaxWidth(160);
        } else {
            mRippleDiffusionView.setMaxWidth(100);
        }
        layoutTitleBarTitleTv.setText("添加电视遥控器");
        layoutTitleBarBackIv.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        leftIcon.setOnClickListener(this);
        fan.setText("1.请对准电视按住按钮,电视响应时请立即松手.\n" +
                "2.设备需要时间来响应您的操作,还请您操作后适当等待一下.");

        leftIcon.setImageResource(R.drawable.fs_zuo_ic);

        // Shared by every long press; each press posts it again, so it runs once per press.
        final Runnable mRunnable = new Runnable() {
            @Override
            public void run() {

                //停止扩散动画并询问电视是否响应
                mRippleDiffusionView.stop();
                showBottomDialog();
            }
        };
        openfan.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mRippleDiffusionView.start();
                // The count is raised when the press starts, before any answer, so the fifth press
                // has already counted when its dialog opens.
                counttest = counttest + 1;
                // Waits 3000 ms so the device has time to react before the question appears.
                mHandler.postDelayed(mRunnable, 3000);
                return true;
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void dataAdd() {

    }

    @Override
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back_iv:
                onBackPressed();
                break;
            case R.id.left_icon:
                counttest = 0;
                // Stepping left from key 1 gives 0, which fails the check below and is reset to 1
                // without any change on screen.
                changetype = changetype - 1;
                Animation left_anim = AnimationUtils.loadAnimation(this, R.anim.animationrighttoleft);
                if (changetype > 0) {
                    if (changetype == 2) {
                        openfan.setImageResource(R.drawable.ds_jy_ic);
                        leftIcon.setImageResource(R.drawable.fs_zuoann_ic);
                        rightImg.setImageResource(R.drawable.fs_you_ic);
                        openfan.startAnimation(left_anim);
                        // Key 2 uses the left-arrow drawable shared with key 3; only key 1 shows
                        // fs_zuo_ic.
                        opentv.setText("静音");
                        test.setText("测试按键(2/3)");
                    }
                    if (changetype == 1) {
                        openfan.setImageResource(R.drawable.ds_cd_ic);
                        leftIcon.setImageResource(R.drawable.fs_zuo_ic);
                        rightImg.setImageResource(R.drawable.fs_you_ic);
                        openfan.startAnimation(left_anim);
                        opentv.setText("目录");
                        test.setText("测试按键(1/3)");
                    }
                } else {
                    changetype = 1;
                }
                break;
            case R.id.right_img:
                counttest = 0;
                // Stepping right from key 3 gives 4, which matches neither branch and is clamped
                // back to 3 below, so nothing changes on screen.
                changetype = changetype + 1;
                Animation rightanim = AnimationUtils.loadAnimation(AddTvControlActivity.this, R.anim.animationlefttoright);
                if (changetype == 3) {
                    // Key 3 is the only state that shows fs_youann_ic on the right arrow.
                    openfan.setImageResource(R.drawable.ds_ylj_ic);
                    leftIcon.setImageResource(R.drawable.fs_zuoann_ic);
                    rightImg.setImageResource(R.drawable.fs_youann_ic);
                    openfan.startAnimation(rightanim);
                    opentv.setText("音量+");
                    test.setText("测试按键(3/3)");
                }
                if (changetype == 2) {
                    openfan.setImageResource(R.drawable.ds_jy_ic);
                    openfan.startAnimation(rightanim);
                    leftIcon.setImageResource(R.drawable.fs_zuoann_ic);
                    rightImg.setImageResource(R.drawable.fs_you_ic);
                    opentv.setText("静音");
                    test.setText("测试按键(2/3)");
                }
                if (changetype > 3) {
                    changetype = 3;
                }
                break;
            default:
                break;
        }
    }

    /**
     * The first item is the "no response" answer and the second the "responded" answer; the title
     * text is set here while the answer labels come from the layout.
     */
    private void showBottomDialog() {
        //1、使用Dialog
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        //2、设置布局
        if (!dialog.isShowing()) {
            View dialog_layout = View.inflate(this, R.layout.bottom_anim_dialog_layout, null);
            TextView tv_noresponse = dialog_layout.findViewById(R.id.tv_item1);
            TextView tv_item2 = dialog_layout.findViewById(R.id.tv_item2);
            TextView tv_item3 = dialog_layout.findViewById(R.id.tv_item3);
            tv_item3.setText("电视是否有响应?");
            tv_noresponse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    test.setText("再试一次?");
                    // Example: five long presses on one key, each answered "no", leave counttest
                    // at 5, so the fifth answer resets it and opens MissingEquipmentActivity.
                    if (counttest >= 5) {
                        counttest = 0;
                        test.setText("再试一次?");
                        intent = new Intent(AddTvControlActivity.this, MissingEquipmentActivity.class);
                        intent.putExtra("type", "2");
                        // The name comes from the static field AddTvRedmoteActivity fills in its
                        // initView.
                        intent.putExtra("name", AddTvRedmoteActivity.tv_remote_name);
                        startActivity(intent);
                    }
                }
            });
            tv_item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Opens the edit screen in mode "1", with no remote passed.
                    intent = new Intent(AddTvControlActivity.this, CompileTvControlActivity.class);
                    intent.putExtra("type", "1");
                    startActivity(intent);
                }
            });
            dialog.setCanceledOnTouchOutside(true); //点击外部允许取消
            dialog.setContentView(dialog_layout);
            dialog.show();
        }

    }

    /**
     * Returns the display height in pixels.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }

    /*
  * 获取屏幕宽度
  * */

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getWidth();
    }

    /**
     * Divides by the display density and adds 0.5 so the cast rounds to nearest; for example, 301
     * px at density 2.0 gives 150.5 + 0.5 = 151.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
