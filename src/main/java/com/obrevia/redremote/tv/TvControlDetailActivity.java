/*
 * Shows a TV remote for one saved device and reacts to its keys. initView fills the static mdata
 * either from a serialized RemoteDB or from separate string extras sent by launcher shortcuts,
 * then wires the buttons and the round direction pad. Button clicks are handled in ViewClick,
 * which switches on the view id. Only the power key transmits an infrared pattern; the pad shows
 * toasts and calls isshake for haptic feedback, while the number keys only print. The settings
 * screen reads and changes the same static mdata, so it must be filled here before that screen
 * opens.
 */
package com.obrevia.redremote.tv;

import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.data.ConstantsTV;
import com.obrevia.util.ColorUtils;
import com.obrevia.util.ImageUtils;
import com.obrevia.util.MySharedPreferences;
import com.obrevia.util.ToastUtils;
import com.obrevia.util.VibrateHelp;
import com.obrevia.view.RoundMenuView;

public class TvControlDetailActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.layout_title_bar_right_iv)
    ImageView layoutTitleBarRightIv;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.powerimg)
    LinearLayout powerimg;
    @BindView(R.id.okmenu)
    RoundMenuView roundMenuView;
    @BindView(R.id.collect)
    TextView collect;
    @BindView(R.id.xuanji)
    TextView xuanji;
    @BindView(R.id.addvoice)
    TextView addvoice;
    @BindView(R.id.reducevoice)
    TextView reducevoice;
    @BindView(R.id.menu)
    TextView menu;
    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.layout_title_bar_right_tv)
    TextView layoutTitleBarRightTv;
    @BindView(R.id.stop)
    TextView stop;
    @BindView(R.id.tv_mute)
    TextView tvMute;
    @BindView(R.id.addprogram)
    TextView addprogram;
    @BindView(R.id.reduceprogram)
    TextView reduceprogram;
    Intent intent;

    /**
     * Static so TvSettingActivity can write changed shortcut and stick flags straight into the
     * record this screen shows. It holds the record from the most recent initView call.
     */
    public static RemoteDB mdata;
    /**
     * Reused as a scratch slot: each direction segment is built into a fresh instance, handed to
     * addRoundMenu, then replaced by the next new instance.
     */
    RoundMenuView.RoundMenu roundMenu;
    /**
     * Length passed to VibrateHelp.vSimple on each pad press while vibration is switched on in the
     * preferences.
     */
    private final int VIBRATE_TIME = 60;

    /**
     * Holds the "types" extra. "1" means a whole RemoteDB was passed; any other value makes
     * initView rebuild the record from separate string extras.
     */
    String types = "";
    String titlename = "";

    @Override
    public void initView() {
        setContentView(R.layout.tvcontroldetail);
        ButterKnife.bind(this);
        // Callers must always send a types extra, since equals is called on the returned value
        // with no null check.
        types = getIntent().getStringExtra("types");
        if (types.equals("1")) {
            // With types "1" the whole record arrives as one serializable extra, and its name
            // becomes the title.
            mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
            layoutTitleBarTitleTv.setText(mdata.getName());
        } else {
            // Any other types value is the shortcut path. TvSettingActivity sends every field as a
            // string with types "2", so the numbers are parsed back here; for example an id extra
            // of "12" becomes 12L. Integer.valueOf and Long.valueOf throw NumberFormatException if
            // stick, shake, shortcut or id is absent or not numeric.
            titlename = getIntent().getStringExtra("name");
            layoutTitleBarTitleTv.setText(titlename);
            mdata = new RemoteDB();
            mdata.setFactype(getIntent().getStringExtra("factype"));
            mdata.setBrand(getIntent().getStringExtra("brand"));
            mdata.setName(getIntent().getStringExtra("name"));
            mdata.setStick(Integer.valueOf(getIntent().getStringExtra("stick")));
            mdata.setShake(Integer.valueOf(getIntent().getStringExtra("shake")));
            mdata.setShortcut(Integer.valueOf(getIntent().getStringExtra("shortcut")));
            mdata.setType(getIntent().getStringExtra("type"));
            mdata.setId(Long.valueOf(getIntent().getStringExtra("id")));
            mdata.setBrandid(getIntent().getStringExtra("brandid"));
        }
        // Each button's listener is this activity itself, and ViewClick picks the action by view
        // id, so a new button needs a registration here and a matching case there.
        layoutTitleBarBackIv.setOnClickListener(this);
        collect.setOnClickListener(this);
        powerimg.setOnClickListener(this);
        xuanji.setOnClickListener(this);
        addvoice.setOnClickListener(this);
        reducevoice.setOnClickListener(this);
        layoutTitleBarRightIv.setOnClickListener(this);
        menu.setOnClickListener(this);
        number.setOnClickListener(this);
        stop.setOnClickListener(this);
        tvMute.setOnClickListener(this);
        addprogram.setOnClickListener(this);
        reduceprogram.setOnClickListener(this);
        back.setOnClickListener(this);

        // The pad gets four segments built the same way, with a white stroke and one shared normal
        // and selected icon pair, added in this order. Each segment shows its own direction label
        // as a toast and then calls isshake.
        roundMenu = new RoundMenuView.RoundMenu();
        roundMenu.strokeColor = ColorUtils.getResourcesColor(this, R.color.white);
        roundMenu.icon = ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.dianshi_youbai_ic));
        roundMenu.selecticon = ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.dianshi_youd_ic));
        roundMenu.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(TvControlDetailActivity.this, "下");
                isshake(view,TvControlDetailActivity.this);
            }
        };
        roundMenuView.addRoundMenu(roundMenu);
        roundMenu = new RoundMenuView.RoundMenu();
        roundMenu.strokeColor = ColorUtils.getResourcesColor(this, R.color.white);
        roundMenu.icon = ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.dianshi_youbai_ic));
        roundMenu.selecticon = ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.dianshi_youd_ic));
        roundMenu.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(TvControlDetailActivity.this, "左");
                isshake(view,TvControlDetailActivity.this);
            }
        };
        roundMenuView.addRoundMenu(roundMenu);
        roundMenu = new RoundMenuView.RoundMenu();
        roundMenu.strokeColor = ColorUtils.getResourcesColor(this, R.color.white);
        roundMenu.icon = ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.dianshi_youbai_ic));
        roundMenu.selecticon = ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.dianshi_youd_ic));
        roundMenu.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(TvControlDetailActivity.this, "上");
                isshake(view,TvControlDetailActivity.this);
            }
        };
        roundMenuView.addRoundMenu(roundMenu);
        roundMenu = new RoundMenuView.RoundMenu();
        roundMenu.strokeColor = ColorUtils.getResourcesColor(this, R.color.white);
        roundMenu.icon = ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.dianshi_youbai_ic));
        roundMenu.selecticon = ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.dianshi_youd_ic));
        roundMenu.onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ToastUtils.showToast(TvControlDetailActivity.this, "右");
                isshake(view,TvControlDetailActivity.this);
            }
        };
        roundMenuView.addRoundMenu(roundMenu);
        // The centre button uses white for all three colour arguments and the OK drawable.
        // Pressing it shows an OK toast and calls isshake, like the segments.
        roundMenuView.setCoreMenu(ColorUtils.getResourcesColor(this, R.color.white),
                ColorUtils.getResourcesColor(this, R.color.white),
                ColorUtils.getResourcesColor(this, R.color.white), 1, 0.3,
                ImageUtils.drawable2Bitmap(getResources().getDrawable(R.drawable.dianhsi_ok)), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ToastUtils.showToast(TvControlDetailActivity.this, "OK");
                        isshake(view,TvControlDetailActivity.this);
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
            case R.id.layout_title_bar_right_iv:
                // Settings receives mdata as a serializable extra, and it also writes flag changes
                // back into the static field here.
                intent = new Intent(this, TvSettingActivity.class);
                intent.putExtra("mdata", mdata);
                startActivity(intent);
                break;
            case R.id.powerimg:
                // The power key is sent from a fixed code string. count2duration returns a
                // comma-separated list whose first element is the carrier frequency and whose
                // remaining elements are the durations handed to transmit. A device without an IR
                // emitter, or with no CONSUMER_IR_SERVICE at all, sends nothing.
                ConsumerIrManager mCIR = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
                String[] values = ConstantsTV.count2duration(ConstantsTV.hex2dec("0000 006d 0022 0002 0156 "
                        + "00aa 0016 0016 0016 0016 0016 003f 0016 003f 0016 0016 0016 003f 0016 0016 0016 003f" +
                        " 0016 003f 0016 003f 0016 0016 0016 0016 0016 003f 0016 0016 0016 003f 0016 " +
                        "0016 0016 0016 0016 003f 0016 0016 0016 0016 0016 0016 0016 0016 0016 0016" +
                        " 0016 0016 0016 003f 0016 0016 0016 003f 0016 003f 0016 003f 0016 003f 0016 003f " +
                        "0016 003f 0016 05e9 0156 0055 0016 0e3c")).split(",");
                // ConsumerIrManager.transmit expects the carrier in hertz and the durations as
                // alternating on and off times in microseconds, starting with on.
                int frequency = Integer.parseInt(values[0]);
                // This drops the leading frequency, so pattern holds only the durations. An input of
                // "38000,9000,4500" gives frequency = 38000 and pattern = {9000, 4500}.
                int[] pattern = new int[values.length - 1];
                for (int i = 0; i < pattern.length; i++) {
                    pattern[i] = Integer.parseInt(values[i + 1]);
                }
                if (mCIR != null && mCIR.hasIrEmitter()) {
                    mCIR.transmit(frequency, pattern);
                }
                break;
            case R.id.one:
                // The number keys only print to standard output; no IR code is sent for them.
                System.out.println("数字1");
                break;
            case R.id.two:
                System.out.println("数字2");
                break;
            case R.id.three:
                System.out.println("数字3");
                break;
            case R.id.four:
                System.out.println("数字4");
                break;
            case R.id.five:
                System.out.println("数字5");
                break;
            case R.id.six:
                System.out.println("数字6");
                break;

            case R.id.number:
                // Each press inflates a fresh layout and builds a new dialog.
                showBottomDialog();
                break;
            default:
                break;
        }
    }


    @Override
    public void dataAdd() {

    }

    /**
     * Builds a bottom sheet with the number pad that can be cancelled by touching outside it. All
     * ten keys send their clicks back to this activity, so their handling lives in ViewClick.
     */
    private void showBottomDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.numberlayout, null);
        //点击事件处理
        view.findViewById(R.id.one).setOnClickListener(this);
        view.findViewById(R.id.two).setOnClickListener(this);
        view.findViewById(R.id.three).setOnClickListener(this);
        view.findViewById(R.id.four).setOnClickListener(this);
        view.findViewById(R.id.five).setOnClickListener(this);
        view.findViewById(R.id.six).setOnClickListener(this);
        view.findViewById(R.id.sevent).setOnClickListener(this);
        view.findViewById(R.id.eight).setOnClickListener(this);
        view.findViewById(R.id.night).setOnClickListener(this);
        view.findViewById(R.id.zero).setOnClickListener(this);
        //点击外部可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * Reads the vibrate setting from MySharedPreferences on every press, so a change takes effect
     * at once without reopening this screen. When vibration is off, it calls VibrateHelp.stop
     * rather than doing nothing. The context argument only selects the preferences; the vibration
     * itself uses the view's own context.
     */
    public void isshake(View view,Context context){

        if (MySharedPreferences.getInstance(context).getIsVibrate()) { // 处于震动模式
            VibrateHelp.vSimple(view.getContext(), VIBRATE_TIME);
        } else {
            VibrateHelp.stop();
        }
    }

}
