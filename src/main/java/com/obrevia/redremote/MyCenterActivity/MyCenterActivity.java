/*
 * Settings screen with a toggle that reads and writes the vibrate flag in MySharedPreferences,
 * plus entries that open the feedback and about screens. The back icon, feedback and about views
 * register this activity as their click listener. ViewClick then handles them by view id.
 */
package com.obrevia.redremote.MyCenterActivity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.AboutUsActivity;
import com.obrevia.redremote.activity.BaseActivity;
import com.obrevia.redremote.aircond.QuestionfeedbackActivity;
import com.obrevia.util.MySharedPreferences;

/**
 * 我的: the vibration switch that BaseActivity's click feedback follows, feedback and about us.
 */
public class MyCenterActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.vibrate)
    ToggleButton vibrate;
    @BindView(R.id.feedback)
    TextView feedback;
    @BindView(R.id.about)
    TextView about;
    /**
     * Holds only the intent built by the latest click.
     */
    Intent intent;

    @Override
    public void initView() {
        setContentView(R.layout.mycenter);
        // Binding needs the layout to be set first so the annotated views can be found in it.
        ButterKnife.bind(this);
        layoutTitleBarTitleTv.setText("我的");
        layoutTitleBarBackIv.setOnClickListener(this);
        feedback.setOnClickListener(this);
        about.setOnClickListener(this);
        // The stored value is applied before the listener is attached. That way, setting the
        // initial state does not write it back to preferences.
        vibrate.setChecked(MySharedPreferences.getInstance(this).getIsVibrate());
        vibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each flip is saved at once. There is no separate save step.
                MySharedPreferences.getInstance(MyCenterActivity.this).setIsVibrate(isChecked);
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
            case R.id.feedback:
                intent = new Intent(this, QuestionfeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.about:
                intent = new Intent(this, AboutUsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void dataAdd() {

    }
}
