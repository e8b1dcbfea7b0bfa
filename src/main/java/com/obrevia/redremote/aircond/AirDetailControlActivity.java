/*
 * Shows a control panel for one saved air-conditioner remote, whose record is held in the static
 * mdata field. initView either takes the whole record from the launching intent or rebuilds it
 * from separate string extras. It then wires every control to this activity and positions the
 * readout views from the screen height. ViewClick keeps the temperature and three cycling settings
 * (mode, fan speed, wind direction) in instance fields and redraws the matching views on each tap.
 * The title-bar right button opens AirSettingActivity and passes it the current record.
 */
package com.obrevia.redremote.aircond;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;
import com.obrevia.redremote.bean.RemoteDB;

public class AirDetailControlActivity extends BaseActivity {


    /**
     * Static, so the record loaded by the most recent initView stays reachable from other code
     * after this activity finishes; each initView replaces it.
     */
    public static RemoteDB mdata;
    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.layout_title_bar_right_iv)
    ImageView layoutTitleBarRightIv;
    Intent intent;
    @BindView(R.id.powerimg)
    LinearLayout powerimg;
    @BindView(R.id.iceimg)
    ImageView iceimg;
    @BindView(R.id.icenumber)
    TextView icenumber;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.modetv)
    TextView modetv;
    @BindView(R.id.air_mode)
    TextView airMode;
    @BindView(R.id.reduce)
    TextView reduce;
    @BindView(R.id.speedtv)
    TextView speedtv;
    @BindView(R.id.speedwind)
    TextView speedwind;
    @BindView(R.id.wind_direction)
    TextView windDirection;
    @BindView(R.id.wind_dir_tv)
    TextView windDirTv;
    @BindView(R.id.tim)
    TextView tim;
    @BindView(R.id.sleeptv)
    TextView sleeptv;
    @BindView(R.id.saowind)
    TextView saowind;
    /**
     * Each cycling setting runs 1, 2, 3 and then wraps back to 1; the layout's starting state is
     * taken to be 1.
     */
    int modetype = 1;
    int speedtype = 1;
    int wind_type = 1;
    String types = "";
    String titlename = "";

    @Override
    public void initView() {
        setContentView(R.layout.aircondcontroldetail);
        ButterKnife.bind(this);

        // "1" means a full serialized RemoteDB came in as "mdata"; any other value means the
        // record must be rebuilt field by field from string extras, with the title taken from
        // "name".
        types = getIntent().getStringExtra("types");
        if (types.equals("1")) {
             mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
            layoutTitleBarTitleTv.setText(mdata.getName());
        } else {
            titlename=getIntent().getStringExtra("name");
            layoutTitleBarTitleTv.setText(titlename);
            mdata=new RemoteDB();
            mdata.setFactype(getIntent().getStringExtra("factype"));
            mdata.setBrand(getIntent().getStringExtra("brand"));
            mdata.setName(getIntent().getStringExtra("name"));
            // The stick, shake, shortcut and id extras must be decimal strings; Integer.valueOf
            // and Long.valueOf throw NumberFormatException for anything else, including a missing
            // extra.
            mdata.setStick(Integer.valueOf(getIntent().getStringExtra("stick")));
            mdata.setShake(Integer.valueOf(getIntent().getStringExtra("shake")));
            mdata.setShortcut(Integer.valueOf(getIntent().getStringExtra("shortcut")));
            mdata.setType(getIntent().getStringExtra("type"));
            mdata.setId(Long.valueOf(getIntent().getStringExtra("id")));
        }
        layoutTitleBarBackIv.setOnClickListener(this);
        layoutTitleBarRightIv.setOnClickListener(this);
        powerimg.setOnClickListener(this);
        modetv.setOnClickListener(this);
        speedtv.setOnClickListener(this);
        windDirection.setOnClickListener(this);
        reduce.setOnClickListener(this);
        add.setOnClickListener(this);
        tim.setOnClickListener(this);
        sleeptv.setOnClickListener(this);
        saowind.setOnClickListener(this);

        // Top margins scale with the display height; for a 1920 px screen the temperature text
        // sits 384 px down, the mode icon 510 px and the mode label 502 px.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        setMargins(icenumber, 0, height / 5, 0, 0);
        setMargins(iceimg, 5, height / 4 + 30, 0, 0);
        setMargins(airMode, 5, height / 4 + 22, 0, 0);

    }

    @Override
    public void initData() {


    }

    /**
     * Target temperature in °C, starting at 26 and clamped by the add and reduce handlers to the
     * range 22 to 30.
     */
    int icetem = 26;

    @Override
    public void ViewClick(View v) {
        switch (v.getId()) {
            // Increment, then clamp at 30: from 29 a tap gives 30, and from 30 the value briefly
            // becomes 31 and is set back to 30.
            case R.id.add:
                icetem++;
                if (icetem >= 30) {
                    icetem = 30;
                }
                System.out.println("点击了++++===");
                icenumber.setText(icetem + "°C");

                break;
            case R.id.layout_title_bar_back_iv:
              onBackPressed();
                break;
            case R.id.layout_title_bar_right_iv:
                intent = new Intent(this, AirSettingActivity.class);
                intent.putExtra("mdata", mdata);
                startActivity(intent);
                break;
            // Advance the mode and pick the icon and label; from 3 the counter becomes 4, falls to
            // the else branch and is reset to 1.
            case R.id.modetv:
                modetype++;
                if (modetype == 2) {
                    iceimg.setImageResource(R.drawable.kogntiao_zhire_ic);
                    airMode.setText("制热");
                } else if (modetype == 3) {
                    iceimg.setImageResource(R.drawable.kogntiao_chushi_ic);
                    airMode.setText("除湿");
                } else {
                    modetype = 1;
                    iceimg.setImageResource(R.drawable.kogntiao_zhileng_ic);
                    airMode.setText("制冷");
                }
                break;


            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is
            // sized to its intrinsic minimum before it is attached left of the text.
            case R.id.speedtv:
                speedtype++;
                if (speedtype == 2) {
                    Drawable drawable = getResources().getDrawable(R.drawable.kogntiao_fensuzhong_ic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    speedwind.setCompoundDrawables(drawable, null, null, null);
                    speedwind.setText("风速中");
                } else if (speedtype == 3) {
                    Drawable drawable = getResources().getDrawable(R.drawable.kogntiao_fensugao_ic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    speedwind.setCompoundDrawables(drawable, null, null, null);
                    speedwind.setText("风速大");
                } else {
                    speedtype = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.kogntiao_fensudi_ic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    speedwind.setCompoundDrawables(drawable, null, null, null);
                    speedwind.setText("风速小");
                }
                break;
            // Same 1-2-3 wrap as the fan speed, applied to the wind-direction icon and label.
            case R.id.wind_direction:
                wind_type++;
                if (wind_type == 2) {
                    Drawable drawable = getResources().getDrawable(R.drawable.kogntiao_fxz_ic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    windDirTv.setCompoundDrawables(drawable, null, null, null);
                    windDirTv.setText("风向中");
                } else if (wind_type == 3) {
                    Drawable drawable = getResources().getDrawable(R.drawable.kogntiao_fxs_ic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    windDirTv.setCompoundDrawables(drawable, null, null, null);
                    windDirTv.setText("风向上");
                } else {
                    wind_type = 1;
                    Drawable drawable = getResources().getDrawable(R.drawable.kogntiao_fxx_ic);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    windDirTv.setCompoundDrawables(drawable, null, null, null);
                    windDirTv.setText("风向下");
                }
                break;
            // Decrement, then clamp at 22, mirroring the add handler's upper limit.
            case R.id.reduce:
                icetem--;
                if (icetem <= 22) {
                    icetem = 22;
                }
                icenumber.setText(icetem + "°C");
                break;
            default:
                break;
        }
    }

    /**
     * @param v
     * @param l 左
     * @param t 上
     * @param r 右
     * @param b 下
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        // Only views whose layout params support margins are changed; any other view is left as it
        // is without an error. requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
    @Override
    public void dataAdd() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds the annotated views once the base onCreate has run.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
