/*
 * Shows the control screen for one fan remote, holding its record in the static mdata. With types
 * "1" the record arrives serialized as "mdata"; otherwise it is rebuilt from the string extras a
 * launcher shortcut carries, with stick, shake, shortcut and id parsed from text. The title shows
 * the remote's name, and the settings icon passes mdata on to FanSettingActivity. ViewClick
 * handles only back and settings among the views it is registered on.
 */
package com.obrevia.redremote.fan;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;
import com.obrevia.redremote.bean.RemoteDB;

public class FanControlDetailActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.layout_title_bar_right_iv)
    ImageView layoutTitleBarRightIv;
    @BindView(R.id.powerimg)
    LinearLayout powerimg;
    @BindView(R.id.wind_speed)
    TextView windSpeed;
    @BindView(R.id.wind_dir_auto)
    TextView windDirAuto;
    Intent intent;
    String types = "";
    /**
     * Static and replaced on every initView, so it always holds the remote most recently opened on
     * this screen.
     */
    public static RemoteDB mdata;
    String titlename = "";

    @Override
    public void initView() {
        setContentView(R.layout.fancontroldetail);
        ButterKnife.bind(this);
        types = getIntent().getStringExtra("types");
        // The "types" extra must be present, since a null value makes equals throw here.
        if (types.equals("1")) {
            mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
            layoutTitleBarTitleTv.setText(mdata.getName());
        } else {
            titlename = getIntent().getStringExtra("name");
            layoutTitleBarTitleTv.setText(titlename);
            mdata = new RemoteDB();
            mdata.setFactype(getIntent().getStringExtra("factype"));
            mdata.setBrand(getIntent().getStringExtra("brand"));
            mdata.setName(getIntent().getStringExtra("name"));
            // Each parsed extra must be present and numeric, for example "0"; a missing or
            // non-numeric value makes valueOf throw and the screen fails to open.
            mdata.setStick(Integer.valueOf(getIntent().getStringExtra("stick")));
            mdata.setShake(Integer.valueOf(getIntent().getStringExtra("shake")));
            mdata.setShortcut(Integer.valueOf(getIntent().getStringExtra("shortcut")));
            mdata.setType(getIntent().getStringExtra("type"));
            mdata.setId(Long.valueOf(getIntent().getStringExtra("id")));

            mdata.setBrandid(getIntent().getStringExtra("brandid"));
        }
        layoutTitleBarBackIv.setOnClickListener(this);
        layoutTitleBarRightIv.setOnClickListener(this);
        powerimg.setOnClickListener(this);
        windSpeed.setOnClickListener(this);
        windDirAuto.setOnClickListener(this);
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
            case R.id.layout_title_bar_right_iv:
                // The record is passed on as a serializable extra, so the settings screen gets it
                // in the same form as a types "1" launch.
                intent = new Intent(FanControlDetailActivity.this, FanSettingActivity.class);
                intent.putExtra("mdata", mdata);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void dataAdd() {

    }
}
