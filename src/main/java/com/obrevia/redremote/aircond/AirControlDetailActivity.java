/*
 * Drives an air conditioner through the phone's infrared emitter, with one button per control.
 * initView binds the views and loads the device record into the static mdata. If "types" is "1"
 * the record arrives as one serialized RemoteDB; otherwise it is assembled from separate string
 * extras. Each press in ViewClick updates shared state (temperature, mode, speed and direction
 * counters, power flag) and the on-screen labels, then sends infrared patterns. For brand id
 * "510400", SendMsg encodes the whole airBean state into a copy of CodeCommand.base; for other
 * brands, pattern arrays from RedBranddata are sent only when non-empty. Every transmission goes
 * through sendIrMsg, and nothing is sent unless initView found an emitter.
 */
package com.obrevia.redremote.aircond;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;
import com.obrevia.redremote.bean.AirBean;
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.data.RedBranddata;
import com.obrevia.redremote.data.airData.ZhigaoConstants;
import com.obrevia.redremote.date.CodeCommand;
import com.obrevia.util.ToastUtils;

public class AirControlDetailActivity extends BaseActivity {
    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.layout_title_bar_right_iv)
    ImageView layoutTitleBarRightIv;
    @BindView(R.id.modetv)
    TextView modetv;
    @BindView(R.id.sleeptv)
    TextView sleeptv;
    @BindView(R.id.speedtv)
    TextView speedtv;
    @BindView(R.id.saowind)
    TextView saowind;
    @BindView(R.id.speed)
    LinearLayout speed;
    @BindView(R.id.speedwind)
    TextView speedwind;
    @BindView(R.id.wind_direction)
    TextView windDirection;
    @BindView(R.id.add)
    TextView add;
    @BindView(R.id.tim)
    TextView tim;
    @BindView(R.id.reduce)
    TextView reduce;
    @BindView(R.id.iceimg)
    ImageView iceimg;
    @BindView(R.id.icenumber)
    TextView icenumber;
    @BindView(R.id.powerimg)
    LinearLayout powerimg;
    @BindView(R.id.auto_wind)
    TextView autoWind;
    @BindView(R.id.wind_dir_tv)
    TextView windDirTv;
    @BindView(R.id.wind_dir)
    LinearLayout windDir;
    @BindView(R.id.icereal)
    RelativeLayout icereal;
    @BindView(R.id.air_mode)
    TextView airMode;
    /**
     * Obtained once in initView; sendIrMsg transmits every pattern through it.
     */
    private ConsumerIrManager IR;
    /**
     * Becomes true only when the platform is at least KitKat and an emitter is present. While
     * false, ViewClick only shows a toast and changes no state.
     */
    boolean IRBack;
    Intent intent;
    /**
     * Static, so one record is shared by every instance of this screen. It is replaced on each
     * initView, read through getBrandid() in every click branch, and handed to AirSettingActivity
     * by the title bar's right icon.
     */
    public static RemoteDB mdata;
    /**
     * Scratch value for stepping one airBean counter: read it, add one, wrap, then write it back.
     */
    int data;
    /**
     * Stays 0 until the first mode press, then cycles 1, 2, 3. It is the mode argument of every
     * RedBranddata lookup, so temperature, speed and direction patterns depend on the last mode
     * chosen.
     */
    int modetype = 0;
    /**
     * Cycles 1, 2, 3 on each speed press and is passed to RedBranddata.getwindspeed.
     */
    int speedtype = 0;
    /**
     * Cycles 1, 2, 3 on each direction press and is passed to RedBranddata.getwinddir.
     */
    int wind_type = 0;
    String types = "";
    String titlename = "";       //ActionBar上面的title
    /**
     * Displayed temperature in °C, kept between 16 and 30 by the add and reduce buttons.
     */
    int icetem = 25;
    /**
     * State that SendMsg encodes for brand "510400". ViewClick steps its mode, wind count and wind
     * direction in place and sets its temperature and power, so each frame carries the full
     * current state.
     */
    private AirBean airBean = new AirBean(0, 25, 0, 0, 0, 0);
    /**
     * Stays empty unless a power press sees brand "510406". An empty array suppresses sending, so
     * other brands send nothing from the power button through this path.
     */
    int[] on_off = new int[0];     //开关的数组
    int[] mode = new int[0];                      //模式的数组
    int[] winspeed = new int[0];                 //风速的数组
    int[] windir = new int[0];                   //风向的数组
    int[] windsweeper = new int[0];              //扫风的数组
    /**
     * Flips between 1 and 0 on each sweep press. The value before the flip is the one passed to
     * RedBranddata.getsaowind.
     */
    int winddirtype = 1;
    /**
     * Carrier frequency in Hz handed to sendIrMsg. It starts at 38000 and is overwritten with
     * ZhigaoConstants.redsign before most non-frame sends.
     */
    int redsign = 38000;
    /**
     * Every button other than power sets this to 0. Any control press therefore counts as the unit
     * being on, and the next power press sends "off".
     */
    int poweroff = 1;             //1为关    0为开
    /**
     * Toggled by the sweep button and forced back to 1 by the direction button.
     */
    int wind_dir = 1;                             //1为手动   0为自动
    int[] guan = new int[0];

    @Override
    public void initView() {
        // The layout must be inflated before ButterKnife.bind, because binding looks the annotated
        // views up in it.
        setContentView(R.layout.aircondcontroldetail);
        ButterKnife.bind(this);
        // Null on a device without the infrared service; IRBack then stays false.
        IR = (ConsumerIrManager) getSystemService(Context.CONSUMER_IR_SERVICE);
        // hasIrEmitter needs API level 19. Below that, IRBack keeps its default false and every
        // control button only shows the no-device toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            IRBack = IR != null && IR.hasIrEmitter();
            if (!IRBack) {
            }
        }
        // The caller must supply "types". Any value other than "1" takes the branch that builds
        // the record from individual extras.
        types = getIntent().getStringExtra("types");
        if (types.equals("1")) {
            mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
            layoutTitleBarTitleTv.setText(mdata.getName());
            System.out.println("空调id" + mdata.getBrandid());
        } else {
            titlename = getIntent().getStringExtra("name");
            layoutTitleBarTitleTv.setText(titlename);
            mdata = new RemoteDB();
            mdata.setFactype(getIntent().getStringExtra("factype"));
            mdata.setBrand(getIntent().getStringExtra("brand"));
            mdata.setName(getIntent().getStringExtra("name"));
            // The "stick", "shake", "shortcut" and "id" extras must be numeric strings; a missing
            // or non-numeric one makes valueOf throw while the screen is being set up.
            mdata.setStick(Integer.valueOf(getIntent().getStringExtra("stick")));
            mdata.setShake(Integer.valueOf(getIntent().getStringExtra("shake")));
            mdata.setShortcut(Integer.valueOf(getIntent().getStringExtra("shortcut")));
            mdata.setType(getIntent().getStringExtra("type"));
            mdata.setId(Long.valueOf(getIntent().getStringExtra("id")));
            mdata.setBrandid(getIntent().getStringExtra("brandid"));
        }
        layoutTitleBarBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        layoutTitleBarRightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(AirControlDetailActivity.this, AirSettingActivity.class);
                intent.putExtra("mdata", mdata);
                startActivity(intent);
            }
        });
        // These nine controls share this activity as their click listener, and ViewClick tells
        // them apart by view id.
        powerimg.setOnClickListener(this);
        modetv.setOnClickListener(this);
        speedtv.setOnClickListener(this);
        windDirection.setOnClickListener(this);
        reduce.setOnClickListener(this);
        add.setOnClickListener(this);
        tim.setOnClickListener(this);
        sleeptv.setOnClickListener(this);
        saowind.setOnClickListener(this);
        // Margins are fractions of the display height. For example, a 1920 px tall display gives
        // icenumber a top margin of 384, iceimg 510 and airMode 502.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        setMargins(icenumber,0,height/5,0,0);
        setMargins(iceimg,5,height/4+30,0,0);
        setMargins(airMode,5,height/4+22,0,0);
    }

    @Override
    public void initData() {

    }

    @Override
    public void ViewClick(View v) {
        // A single gate for all buttons: without an emitter, no state changes and nothing is
        // transmitted.
        if (!IRBack) {
            ToastUtils.showToast(this, "无红外设备！");
        } else {
            switch (v.getId()) {
                case R.id.add:                                       //加
                    icereal.setVisibility(View.VISIBLE);              //显示
                    windDir.setVisibility(View.VISIBLE);
                    poweroff = 0;                                        //设此时为开
                    // Example: 29 becomes 30; at 30 it becomes 31 and is clamped back to 30.
                    // Pressing at the limit still resends 30.
                    icetem += 1;                                 //自加1
                    if (icetem >= 30) {
                        icetem = 30;
                    }
                    System.out.println("点击了++++===");
                    icenumber.setText(icetem + "°C");        //显示最后的结果
                    // The full frame for "510400" and the RedBranddata lookup below are
                    // independent checks, so both run whenever both apply.
                    if (mdata.getBrandid().equals("510400")) {
                        airBean.setmTmp(icetem);
                        SendMsg(airBean);
                    }
                    // Looked up by brand, current mode and new temperature, and sent at
                    // ZhigaoConstants.redsign; an empty result means this brand has no pattern
                    // here.
                    int[] temperadd = RedBranddata.getredsign(mdata.getBrandid(), modetype, icetem);
                    if (temperadd.length != 0) {
                        sendIrMsg(ZhigaoConstants.redsign, temperadd);
                    }
                    break;
                case R.id.powerimg:
                    // Brand "510406" loads real on and off patterns; "510400" sends airBean with
                    // its power flag. For any other brand on_off stays empty and nothing is sent.
                    if (poweroff == 1) {                                 //为关,此时打开,显示
                        if (mdata.getBrandid().equals("510406")) {     //如果是志高
                            redsign = ZhigaoConstants.redsign;
                            on_off = ZhigaoConstants.kai;
                        }
                        airBean.setmPower(1);
                        icereal.setVisibility(View.VISIBLE);
                        windDir.setVisibility(View.VISIBLE);
                        // Only this branch and the one below change visibility according to power;
                        // hiding the temperature area and direction row marks the unit as off.
                        poweroff = 0;
                    } else {                                    //打开,此时设为关,隐藏
                        if (mdata.getBrandid().equals("510406")) {     //如果是志高
                            redsign = ZhigaoConstants.redsign;
                            on_off = ZhigaoConstants.guan;
                        }
                        airBean.setmPower(0);
                        icereal.setVisibility(View.INVISIBLE);
                        windDir.setVisibility(View.INVISIBLE);
                        poweroff = 1;
                    }
                    // Brand "510400" always takes the frame path. on_off keeps its last value
                    // between presses but is only ever filled for "510406".
                    if (mdata.getBrandid().equals("510400")) {
                        SendMsg(airBean);
                    } else if (on_off.length != 0) {
                        sendIrMsg(redsign,on_off);
                    }
                    System.out.print("开关");
                    break;
                case R.id.modetv:                      //模式
                    System.out.println("空调id" + mdata.getBrandid());

                    // For "510400" the mode cycles 0..4 inside airBean and is sent as a full frame
                    // by SendMsg. modetype and the label advance once, in the shared code below.
                    if (mdata.getBrandid().equals("510400")) {
                        data = airBean.getmMode();
                        data++;
                        if (data > 4) {
                            data = 0;
                        }
                        airBean.setmMode(data);
                        SendMsg(airBean);
                    }

                    // From here on, the code is shared by all brands, including "510400" after its
                    // frame has been sent.
                    icereal.setVisibility(View.VISIBLE);              //显示温度区域
                    windDir.setVisibility(View.VISIBLE);
                    poweroff = 0;                                         //状态为开
                    // Example: 0 becomes 1 on the first press; 3 becomes 4, which falls to the
                    // last branch and resets to 1. The cycle is cooling, heating, dehumidify, and
                    // back.
                    modetype++;                                 //模式*1
                    if (modetype == 1) {                        //制冷对应图片
                        iceimg.setVisibility(View.VISIBLE);
                        iceimg.setImageResource(R.drawable.kogntiao_zhileng_ic);
                        airMode.setText("制冷");
                    } else if (modetype == 2) {                 //制热对应图片
                        iceimg.setVisibility(View.VISIBLE);
                        iceimg.setImageResource(R.drawable.kogntiao_zhire_ic);
                        airMode.setText("制热");
                    } else if (modetype == 3) {                 //除湿对应图片
                        iceimg.setVisibility(View.VISIBLE);
                        iceimg.setImageResource(R.drawable.kogntiao_chushi_ic);
                        airMode.setText("除湿");
                    } else {
                        modetype = 1;                                 //模式*1
                        iceimg.setVisibility(View.VISIBLE);
                        iceimg.setImageResource(R.drawable.kogntiao_zhileng_ic);
                        airMode.setText("制冷");
                    }
                    // This local array shadows the mode field; only the lookup result is sent.
                    int[] mode = RedBranddata.getmode(mdata.getBrandid(), modetype);
                    if (mode.length != 0) {
                        redsign = ZhigaoConstants.redsign;
                        sendIrMsg(redsign,mode);
                    }
                    break;
                case R.id.speedtv:                            //**************风速
                    // airBean's wind count wraps 3 to 0, while speedtype below cycles 1 to 3. The
                    // two counters advance separately, so the frame value and the label are not
                    // tied to each other.
                    if (mdata.getBrandid().equals("510400")) {
                        data = airBean.getmWindCount();
                        data++;
                        if (data > 3) {
                            data = 0;
                        }
                        airBean.setmWindCount(data);
                        SendMsg(airBean);
                    }
                    icereal.setVisibility(View.VISIBLE);              //显示温度区域
                    windDir.setVisibility(View.VISIBLE);
                    poweroff = 0;                                         //状态为开
                    // Example: 0 becomes 1 on the first press; 3 becomes 4, which resets to 1 in
                    // the last branch.
                    speedtype++;                                //风速*1
                    if (speedtype == 1) {                       //风速小对应图片
                        Drawable drawable = getResources()
                                .getDrawable(R.drawable.kogntiao_fensudi_ic);
                        // setCompoundDrawables uses the drawable's own bounds, so they must be set
                        // first or the icon is drawn with zero size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        speedwind.setCompoundDrawables(drawable, null, null, null);    //设置左图标
                        speedwind.setText("风速小");                                      //文字对应
                    } else if (speedtype == 2) {                       //风速中对应图片
                        Drawable drawable = getResources()
                                .getDrawable(R.drawable.kogntiao_fensuzhong_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        speedwind.setCompoundDrawables(drawable, null, null, null);    //设置左图标
                        speedwind.setText("风速中");                                      //文字对应
                    } else if (speedtype == 3) {                       //风速大对应图片
                        Drawable drawable = getResources()
                                .getDrawable(R.drawable.kogntiao_fensugao_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        speedwind.setCompoundDrawables(drawable, null, null, null);    //设置左图标
                        speedwind.setText("风速大");//文字对应
                    } else {
                        speedtype = 1;
                        Drawable drawable = getResources()
                                .getDrawable(R.drawable.kogntiao_fensudi_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        speedwind.setCompoundDrawables(drawable, null, null, null);    //设置左图标
                        speedwind.setText("风速小");                                      //文字对应
                    }
                    // The current modetype is passed as well, so the pattern sent depends on the
                    // last mode chosen.
                    int[] speeds = RedBranddata.getwindspeed(mdata.getBrandid(), modetype, speedtype);

                    if (speeds.length != 0) {
                        redsign = ZhigaoConstants.redsign;
                        sendIrMsg(redsign,speeds);
                    }
                    break;
                case R.id.wind_direction:                         //************风向
                    // The same wrap as for speed: 0 to 3, then back to 0, stepped in airBean
                    // before the frame is sent.
                    if (mdata.getBrandid().equals("510400")) {
                        data = airBean.getmWindDir();
                        data++;
                        if (data > 3) {
                            data = 0;
                        }
                        airBean.setmWindDir(data);
                        SendMsg(airBean);
                    }
                    icereal.setVisibility(View.VISIBLE);              //显示温度区域
                    windDir.setVisibility(View.VISIBLE);
                    windDirTv.setVisibility(View.VISIBLE);
                    poweroff = 0;                                         //状态为开
                    // Choosing a direction always returns the sweep control to its manual state,
                    // so a later sweep press switches to automatic.
                    wind_dir = 1;                                 //点击风向以后,扫风显示的是手动风向
                    autoWind.setText("手动风向");
                    Drawable drawable1 = getResources()
                            .getDrawable(R.drawable.kogntiao_sd_ic);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    autoWind.setCompoundDrawables(drawable1, null, null, null);
                    // Example: 0 becomes 1 on the first press; 3 becomes 4, which resets to 1 and
                    // shows the upward label again.
                    wind_type++;
                    if (wind_type == 1) {
                        Drawable drawable = getResources().getDrawable(R.drawable.kogntiao_fxs_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        windDirTv.setCompoundDrawables(drawable, null, null, null);    //设置左图标
                        windDirTv.setText("风向上");
                    } else if (wind_type == 2) {
                        Drawable drawable = getResources().getDrawable(R.drawable.kogntiao_fxz_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        windDirTv.setCompoundDrawables(drawable, null, null, null);    //设置左图标
                        windDirTv.setText("风向中");
                    } else if (wind_type == 3) {
                        Drawable drawable = getResources().getDrawable(R.drawable.kogntiao_fxx_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        windDirTv.setCompoundDrawables(drawable, null, null, null);    //设置左图标
                        windDirTv.setText("风向下");
                    } else {
                        wind_type = 1;
                        Drawable drawable = getResources().getDrawable(R.drawable.kogntiao_fxs_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        windDirTv.setCompoundDrawables(drawable, null, null, null);    //设置左图标
                        windDirTv.setText("风向上");
                    }
                    // Keyed on brand, mode and the new wind_type; the send is skipped when the
                    // lookup is empty.
                    int[] windirs = RedBranddata.getwinddir(mdata.getBrandid(), modetype, wind_type);
                    if (windirs.length != 0) {
                        redsign = ZhigaoConstants.redsign;
                        sendIrMsg(redsign,windirs);
                    }
                    break;
                case R.id.saowind:                               //自动风向
                    icereal.setVisibility(View.VISIBLE);
                    windDir.setVisibility(View.VISIBLE);
                    poweroff = 0;
                    // In automatic mode the direction label is removed from the layout (GONE).
                    // Switching back to manual shows it again.
                    if (wind_dir == 1) {                         //此时为手动风向,点击后变为自动风向,并且不显示风向
                        autoWind.setText("自动风向");
                        Drawable drawable = getResources().getDrawable(R.drawable.kogntiao_sdww_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        autoWind.setCompoundDrawables(drawable, null, null, null);    //设置左图标
                        windDirTv.setVisibility(View.GONE);
                        wind_dir = 0;
                    } else {
                        wind_dir = 1;
                        autoWind.setText("手动风向");
                        Drawable drawable = getResources().getDrawable(R.drawable.kogntiao_sd_ic);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        autoWind.setCompoundDrawables(drawable, null, null, null);    //设置左图标
                        windDirTv.setVisibility(View.VISIBLE);
                    }
                    // For "510400" this press steps the same airBean wind direction as the
                    // direction button does.
                    if (mdata.getBrandid().equals("510400")) {
                        data = airBean.getmWindDir();
                        data++;
                        if (data > 3) {
                            data = 0;
                        }
                        airBean.setmWindDir(data);
                        SendMsg(airBean);
                    }
                    // Both branches send; they differ only in which value goes out and which comes
                    // next. As on the other buttons, an empty result is not sent.
                    if (winddirtype == 1) {
                        int[] saowindirs = RedBranddata.getsaowind(mdata.getBrandid(), modetype, winddirtype);
                        redsign = ZhigaoConstants.redsign;
                        if (saowindirs.length != 0) {
                            sendIrMsg(redsign,saowindirs);
                        }
                        winddirtype = 0;
                    } else {
                        int[] saowindirs = RedBranddata.getsaowind(mdata.getBrandid(), modetype, winddirtype);
                        redsign = ZhigaoConstants.redsign;
                        if (saowindirs.length != 0) {
                            sendIrMsg(redsign,saowindirs);
                        }
                        winddirtype = 1;
                    }
                    break;
                case R.id.reduce:                                  //减
                    icereal.setVisibility(View.VISIBLE);
                    windDir.setVisibility(View.VISIBLE);
                    poweroff = 0;
                    // Example: 17 becomes 16; at 16 it becomes 15 and is clamped back to 16. This
                    // mirrors the upper limit of 30 on the add button.
                    icetem -= 1;
                    if (icetem <= 16) {
                        icetem = 16;
                    }
                    icenumber.setText(icetem + "°C");
                    System.out.println("什么模式下" + modetype);
                    if (mdata.getBrandid().equals("510400")) {
                        airBean.setmTmp(icetem);
                        SendMsg(airBean);
                    }
                    // The same lookup as the add button, keyed on the lowered temperature.
                    int[] temper = RedBranddata.getredsign(mdata.getBrandid(), modetype, icetem);
                    if (temper.length != 0) {
                        sendIrMsg(ZhigaoConstants.redsign, temper);
                    }
                    break;
                default:
            }
        }
    }

    @Override
    public void dataAdd() {

    }

    /**
     * Changes nothing unless the view's layout params carry margins. requestLayout makes the new
     * margins take effect on the next layout pass.
     */
    public static void setMargins(View v, int l, int t, int r, int b) {
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound here after super.onCreate, and again in initView after its
        // setContentView.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Builds one complete infrared frame from the bean. It clones the CodeCommand.base template
     * and overwrites fixed index ranges for checksum, power, temperature, mode, energy, horizontal
     * direction and fan level. The frame then goes out at 38 kHz. Values outside the handled cases
     * leave the template's durations in place.
     */
    public void SendMsg(AirBean airBean_Event) {
        Log.e("gaoyu", "要发送的信息" + airBean_Event.toString());
        int mPower = airBean_Event.getmPower();
        int mTmp = airBean_Event.getmTmp();
        int mMode = airBean_Event.getmMode();
        int menergy = airBean_Event.getmenergy();
        int mWindDir = airBean_Event.getmWindDir();//横向
        int mWindCount = airBean_Event.getmWindCount();//风速
        int tmWindDir = 0;//纵向风向
        // Direction 2 maps to 1 and every other value maps to 0; the result feeds only the
        // checksum below.
        if (mWindDir == 2) {
            tmWindDir = 1;
        } else if (mWindDir == 1) {
            tmWindDir = 0;
        }

        // Example: mode 1, temperature 25, direction 0, energy 0 gives 0 + 9 + 5 + 0 + 0 + 0 = 14.
        // The energy value is counted twice.
        int check = (mMode - 1) + (mTmp - 16) + 5 + tmWindDir + menergy + menergy;
        String two_chack = Integer.toBinaryString(check);
        //如果前面高位位空的用0补齐
        switch (two_chack.length()) {
            case 1:
                two_chack = "000" + two_chack;
                break;
            case 2:
                two_chack = "00" + two_chack;
                break;
            case 3:
                two_chack = "0" + two_chack;
                break;

        }
        //对二级制进行倒序并且只取后四位
        two_chack = two_chack.substring(two_chack.length() - 4, two_chack.length());
        // After reversing, item[0] holds the least significant bit. For example, 14 ("1110")
        // becomes "0111", so bits 1 to 3 are set and bit 0 is clear.
        String Cut = new StringBuffer(two_chack).reverse().toString();
        Log.e("gaoyu", "裁剪之前" + two_chack + "裁剪倒序之后" + Cut);
        char[] item = new char[5];
        for (int i = 0; i < Cut.length(); i++) {
            item[i] = Cut.charAt(i);
        }
        // Cloning means each call starts from the untouched template, and the edits below never
        // build up in CodeCommand.base.
        int[] base = CodeCommand.base.clone();//获取现在数值的副本
        //第一个位待校验的数
        int one = Integer.valueOf(String.valueOf(item[0]));
        int two = Integer.valueOf(String.valueOf(item[1]));
        int three = Integer.valueOf(String.valueOf(item[2]));
        int four = Integer.valueOf(String.valueOf(item[3]));

        // Bit i of the checksum occupies slots 130+2i and 131+2i. A set bit writes the
        // check_d/check_u pair; a clear bit leaves the template pair.
        if (one == 1) {
            Log.e("gaoyu", "第一个数是1");
            base[130] = CodeCommand.check_d;
            base[131] = CodeCommand.check_u;
        } else {
            Log.e("gaoyu", "第一个数是0");
        }
        if (two == 1) {
            Log.e("gaoyu", "第二个数是1");
            base[132] = CodeCommand.check_d;
            base[133] = CodeCommand.check_u;
        } else {
            Log.e("gaoyu", "第二个数是0");
        }
        if (three == 1) {
            Log.e("gaoyu", "第三个数是1");
            base[134] = CodeCommand.check_d;
            base[135] = CodeCommand.check_u;
        } else {
            Log.e("gaoyu", "第三个数是0");
        }
        if (four == 1) {
            Log.e("gaoyu", "第四个数是1");
            base[136] = CodeCommand.check_d;
            base[137] = CodeCommand.check_u;
        } else {
            Log.e("gaoyu", "第四个数是0");
        }

        //1.判断下发的开关
        if (mPower == 1) {
            Log.e("gaoyu", "开");
            base[8] = 600;
            base[9] = 1600;
        } else {
            base[8] = 600;
            base[9] = 600;
            Log.e("gaoyu", "关");
        }
        //2.设置的温度转换为2进制
        switch (mTmp) {
            case 17:
                base[18] = 600;
                base[19] = 1600;
                base[20] = 600;
                base[21] = 600;
                base[22] = 600;
                base[23] = 600;
                base[24] = 600;
                base[25] = 600;
                break;
            case 18:
                base[18] = 600;
                base[19] = 600;
                base[20] = 600;
                base[21] = 1600;
                base[22] = 600;
                base[23] = 600;
                base[24] = 600;
                base[25] = 600;
                break;
            case 19:
                base[18] = 600;
                base[19] = 1600;
                base[20] = 600;
                base[21] = 1600;
                base[22] = 600;
                base[23] = 600;
                base[24] = 600;
                base[25] = 600;
                break;
            case 20:
                base[18] = 600;
                base[19] = 600;
                base[20] = 600;
                base[21] = 600;
                base[22] = 600;
                base[23] = 1600;
                base[24] = 600;
                base[25] = 600;
                break;
            case 21:
                base[18] = 600;
                base[19] = 1600;
                base[20] = 600;
                base[21] = 600;
                base[22] = 600;
                base[23] = 1600;
                base[24] = 600;
                base[25] = 600;
                break;
            case 22:
                base[18] = 600;
                base[19] = 600;
                base[20] = 600;
                base[21] = 1600;
                base[22] = 600;
                base[23] = 1600;
                base[24] = 600;
                base[25] = 600;
                break;
            case 23:
                base[18] = 600;
                base[19] = 1600;
                base[20] = 600;
                base[21] = 1600;
                base[22] = 600;
                base[23] = 1600;
                base[24] = 600;
                base[25] = 600;
                break;
            case 24:
                base[18] = 600;
                base[19] = 600;
                base[20] = 600;
                base[21] = 600;
                base[22] = 600;
                base[23] = 600;
                base[24] = 600;
                base[25] = 1600;
                break;
            case 25:
                base[18] = 600;
                base[19] = 1600;
                base[20] = 600;
                base[21] = 600;
                base[22] = 600;
                base[23] = 600;
                base[24] = 600;
                base[25] = 1600;
                break;
            case 26:
                base[18] = 600;
                base[19] = 600;
                base[20] = 600;
                base[21] = 1600;
                base[22] = 600;
                base[23] = 600;
                base[24] = 600;
                base[25] = 1600;
                break;
            case 27:
                base[18] = 600;
                base[19] = 1600;
                base[20] = 600;
                base[21] = 1600;
                base[22] = 600;
                base[23] = 600;
                base[24] = 600;
                base[25] = 1600;
                break;
            case 28:
                base[18] = 600;
                base[19] = 600;
                base[20] = 600;
                base[21] = 600;
                base[22] = 600;
                base[23] = 1600;
                base[24] = 600;
                base[25] = 1600;
                break;
            case 29:
                base[18] = 600;
                base[19] = 1600;
                base[20] = 600;
                base[21] = 600;
                base[22] = 600;
                base[23] = 1600;
                base[24] = 600;
                base[25] = 1600;
                break;
            case 30:
                base[18] = 600;
                base[19] = 600;
                base[20] = 600;
                base[21] = 1600;
                base[22] = 600;
                base[23] = 1600;
                base[24] = 600;
                base[25] = 1600;
                break;
        }


        //3.设置模式
        switch (mMode) {
            case 0:
                base[2] = 600;
                base[3] = 600;
                base[4] = 600;
                base[5] = 600;
                base[6] = 600;
                base[7] = 600;
                break;
            case 1:
                base[2] = 600;
                base[3] = 1600;
                base[4] = 600;
                base[5] = 600;
                base[6] = 600;
                base[7] = 600;
                break;
            case 2:
                base[2] = 600;
                base[3] = 600;
                base[4] = 600;
                base[5] = 1600;
                base[6] = 600;
                base[7] = 600;
                break;
            case 3:
                base[2] = 600;
                base[3] = 1600;
                base[4] = 600;
                base[5] = 1600;
                base[6] = 600;
                base[7] = 600;
                break;
            case 4:
                base[2] = 600;
                base[3] = 600;
                base[4] = 600;
                base[5] = 600;
                base[6] = 600;
                base[7] = 1600;
                break;
        }

        /**
         * 4.节电换气
         */
        if (menergy == 1) {
            Log.e("gaoyu", "开启节电换气");
            base[48] = 600;
            base[49] = 1600;
            base[50] = 600;
            base[51] = 1600;
        } else {
            base[48] = 600;
            base[49] = 600;
            base[50] = 600;
            base[51] = 600;
        }

        /**
         * 5.设置横向风向
         */
        switch (mWindDir) {//横向风向
            case 1:
                base[74] = 600;
                base[75] = 1600;
                break;
            case 2:
                base[80] = 600;
                base[81] = 1600;
                break;
        }
        //设置风级
        switch (mWindCount) {
            case 1:

                base[10] = 600;
                base[11] = 1600;
                base[12] = 600;
                base[13] = 600;
                break;
            case 2:

                base[10] = 600;
                base[11] = 600;
                base[12] = 600;
                base[13] = 1600;
                break;
            case 3:

                base[10] = 600;
                base[11] = 1600;
                base[12] = 600;
                base[13] = 1600;
                break;
        }

        //拼接字符串输出
        String content = null;
        // Builds a comma-separated list of every duration in the frame, for the log only.
        for (int i = 0; i < base.length; i++) {
            content = content + String.valueOf(base[i]) + ",";
        }
        Log.e("gaoyu", "数组信息是" + content);


        // Frames always go out at 38000 Hz, whatever value redsign currently holds.
        sendIrMsg(38000, base);
    }

    /**
     * Every button's pattern goes through here: the carrier frequency is in Hz and the pattern
     * holds alternating on and off durations in microseconds. Callers pass either a full cloned
     * frame or a RedBranddata array already checked to be non-empty. The log lines run only after
     * transmit returns.
     */
    private void sendIrMsg(int carrierFrequency, int[] pattern) {
        IR.transmit(carrierFrequency, pattern);
        String content = "";
        for (int i = 0; i < pattern.length; i++) {
            content = content + String.valueOf(pattern[i]) + ",";
        }
        Log.e("llx", "数组信息是" + content);
        Log.e("llx", "一共有" + pattern.length);
    }
}
