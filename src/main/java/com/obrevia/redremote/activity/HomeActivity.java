/*
 * Home screen that lists the saved infrared remotes. Each onResume reloads every RemoteDB row
 * through the DAO into the static parkData list, wraps that list in a new AirConditiAdapter, and
 * shows either the list or the empty-state text. A tap opens the detail screen for the remote's
 * type. A long press opens a bottom sheet to delete, edit or pin the remote; pin and delete write
 * through MyApplication and then change parkData in place, so the adapter sees the change.
 * initView also checks for an infrared emitter, and Back must be pressed twice within 2000 ms to
 * quit.
 */
package com.obrevia.redremote.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.ConsumerIrManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.google.gson.Gson;
import com.meituan.android.walle.WalleChannelReader;
import com.obrevia.redremote.AirConditiAdapter.AirConditiAdapter;
import com.obrevia.redremote.MyCenterActivity.MyCenterActivity;
import com.obrevia.redremote.R;
import com.obrevia.redremote.aircond.AirControlDetailActivity;
import com.obrevia.redremote.aircond.CompileAirCongActivity;
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.data.MyApplication;
import com.obrevia.redremote.fan.CompileFanControlActivity;
import com.obrevia.redremote.fan.FanControlDetailActivity;
import com.obrevia.redremote.gen.RemoteDBDao;
import com.obrevia.redremote.tv.CompileTvControlActivity;
import com.obrevia.redremote.tv.TvControlDetailActivity;
import com.obrevia.util.MySharedPreferences;
import com.obrevia.util.ToastUtils;
import com.obrevia.redremote.tv.AddTvControlActivity;
import com.obrevia.util.VibrateHelp;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)

public class HomeActivity extends BaseActivity {


    /**
     * The list is public and static, so other classes reach this same list. select() reassigns it
     * on every resume, while the delete and pin paths change it in place.
     */
    public static List<RemoteDB> parkData = new ArrayList<>();

    Intent intent;
    @BindView(R.id.id_recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.header)
    RecyclerViewHeader recyclerHeader;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.layout_title_bar_right_tv)
    TextView layoutTitleBarRightTv;
    @BindView(R.id.nonefac)
    TextView nonefac;
    @BindView(R.id.butom)
    LinearLayout butom;
    @BindView(R.id.animation)
    LottieAnimationView head;
    Gson gson;
    /*
    红外遥控硬件相关
     */
    private ConsumerIrManager IR;
    // 遥控器数据库访问
    private RemoteDBDao dao;
    /*
    动态UI相关
     */
    private LinearLayoutManager linearLayoutManager;//线性布局
    private AirConditiAdapter mAdapter;                 //适配器
    /*
    Json 信息
     */
    private JSONObject mJsonObj;                    //JsonObj

    /**
     * This value is passed to VibrateHelp.vSimple on item taps and long presses, the same value
     * BaseActivity uses for view clicks.
     */
    private final int VIBRATE_TIME = 60;
    /**
     * True only when the infrared service exists and reports an emitter.
     */
    boolean IRBack;
    
    @Override
    public void initView() {
        setContentView(R.layout.homelayout);
        ButterKnife.bind(this);
        // 获取当前渠道信息
        WalleChannelReader.getChannel(getApplicationContext());
        // 当前包名
        getPackageName();
        // DAO taken from the application's session; select() reads every remote through it.
        dao = MyApplication
                .getInstance()
                .getSession()
                .getRemoteDBDao();
        // The animation plays once instead of looping, and onResume starts it again each time the
        // screen returns.
        head.loop(false);
        head.playAnimation();
        mRecyclerView = findViewById(R.id.id_recyclerview);//获取到RecyclerView
        findViewById(R.id.mycenter).setOnClickListener(this);
        layoutTitleBarRightTv.setOnClickListener(this);
        // ConsumerIrManager exists only from KITKAT onward, which the class annotation also
        // requires. A phone without the infrared service returns null.
        IR = (ConsumerIrManager) getSystemService(CONSUMER_IR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The null check comes first, so hasIrEmitter is never called on a missing service.
            IRBack = IR != null && IR.hasIrEmitter();
            if (!IRBack) {
                ToastUtils.showToast(this, "对不起，该设备上没有红外功能!");
            } else {
                ToastUtils.showToast(this, "红外设备就绪");
            }
        }
        System.out.println("当前包名===" + getCurrentPkgName(this));
        // Sets the Umeng analytics scenario to the normal type.
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    @Override
    protected void onResume() {
        super.onResume();
        head.playAnimation();//开启动画
        // select must run before the adapter is built, because it reassigns parkData and an
        // adapter built earlier would still hold the old list.
        select();
        System.out.println("屏幕高度" + AddTvControlActivity.getScreenHeight(this));
        System.out.println("转换dp" + AddTvControlActivity.px2dip(this, AddTvControlActivity.getScreenHeight(this)));
        // A new adapter and layout manager are created on every resume and point at the list that
        // select just loaded.
        mAdapter = new AirConditiAdapter(this, parkData);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setAdapter(mAdapter);
        recyclerHeader.attachTo(mRecyclerView);
        mAdapter.notifyDataSetChanged();
        // The listener is set again on each resume, because the previous adapter and its listener
        // are replaced.
        mAdapter.setOnItemClickLitener(new AirConditiAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                if (MySharedPreferences.getInstance(HomeActivity.this).getIsVibrate()) {
                    VibrateHelp.vSimple(view.getContext(), VIBRATE_TIME);
                } else {
                    VibrateHelp.stop();
                }
                // Type codes: "1" opens the air conditioner screen, "2" the TV screen and "3" the
                // fan screen; any other value only vibrates. Taps from here send the extra "types"
                // with "1", while the edit path below sends "type" with "2".
                RemoteDB data = parkData.get(position);
                if (data.getType().equals("2")) {
                    intent = new Intent(HomeActivity.this, TvControlDetailActivity.class);
                    intent.putExtra("types", "1");
                    intent.putExtra("mdata", data);
                    startActivity(intent);
                } else if (data.getType().equals("3")) {
                    intent = new Intent(HomeActivity.this, FanControlDetailActivity.class);
                    intent.putExtra("types", "1");
                    intent.putExtra("mdata", data);
                    startActivity(intent);
                } else if (data.getType().equals("1")) {
                    intent = new Intent(HomeActivity.this, AirControlDetailActivity.class);
                    intent.putExtra("types", "1");
                    intent.putExtra("mdata", data);
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (MySharedPreferences.getInstance(HomeActivity.this).getIsVibrate()) {
                    VibrateHelp.vSimple(view.getContext(), VIBRATE_TIME);
                } else {
                    VibrateHelp.stop();
                }
                // position is the adapter position at the moment of the long press. The delete
                // path later uses it to remove the item from parkData.
                showBottomDialog(parkData.get(position), position);
            }
        });
    }

    @Override
    public void initData() {

    }


    private void refreshView() {
        // Sorts by RemoteDB's natural ordering, so after a pin change the list order follows the
        // new stick values before the adapter redraws.
        Collections.sort(parkData);
        mAdapter.notifyDataSetChanged();
    }


    private void select() {
        // The shared list is reassigned to whatever loadAll returns, so changes saved on other
        // screens appear when this screen resumes.
        parkData = dao.loadAll();
        // With no rows, the list is hidden, the empty-state text is shown and the bottom bar turns
        // greens. With at least one row, the reverse applies and the bar uses colorAccent.
        if (parkData.size() == 0) {
            System.out.println("查询为空");
            nonefac.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            butom.setBackgroundColor(getResources().getColor(R.color.greens));
        } else {
            nonefac.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            butom.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            String userName = "";
            // Builds a comma-joined name string only for logging; for example, remotes named TV
            // and Fan give "TV,Fan,". The loop also sorts the whole list each time it reaches an
            // item whose stick is 1.
            for (int i = 0; i < parkData.size(); i++) {
                userName += (parkData.get(i).getName() + ",");
                if (parkData.get(i).getStick() == 1) {
                    // The sort reorders parkData while the index keeps advancing, so later
                    // iterations read the items in their new order.
                    Collections.sort(parkData);
                }
                System.out.println("\n userName:" + userName);
            }
        }
    }

    @Override
    public void ViewClick(View v) {
        // Only the two views given this listener in initView are handled: the title's right text
        // opens the add-remote menu, and mycenter opens the user centre.
        switch (v.getId()) {
            case R.id.layout_title_bar_right_tv:
                intent = new Intent(HomeActivity.this, AddredremoteActivity.class);
                startActivity(intent);
                break;
            case R.id.mycenter:
                intent = new Intent(HomeActivity.this, MyCenterActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void dataAdd() {

    }

    boolean isExit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to exit() and super.onKeyDown is skipped, so the first press does not
            // close the activity.
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Two-press quit. The first press sets isExit, shows a hint and queues a message that clears
     * the flag after 2000 ms. A second press while the flag is still set ends the process.
     * Example: presses at 0 s and 1.5 s quit; presses at 0 s and 3 s each only show the hint.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次，退出应用", Toast.LENGTH_SHORT).show();

            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            System.exit(0);
        }
    }

    /**
     * Created with the activity on the main thread; any message it receives clears isExit, and the
     * message content is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    /**
     * Bottom sheet with delete, edit and pin options for one remote. Its click listeners capture
     * data and position.
     */
    private void showBottomDialog(RemoteDB data, int position) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.butoomlayout, null);

        TextView title = dialogView.findViewById(R.id.title);
        TextView dele = dialogView.findViewById(R.id.tv_item1);
        TextView editor = dialogView.findViewById(R.id.tv_item2);
        TextView stick = dialogView.findViewById(R.id.tv_item3);
        title.setText(data.getName());
        // When the remote is already pinned, the pin option's label changes to the unpin text;
        // otherwise the layout's default text stays.
        if (data.getStick() == 1) {
            stick.setText("取消置顶");
        }
        dele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // This sheet closes first, then a second sheet asks for confirmation before
                // anything is deleted.
                deleBottomDialog(data, position);
            }
        });

        editor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Uses the same type codes as item taps, but opens the edit screens.
                if (data.getType().equals("2")) {
                    intent = new Intent(HomeActivity.this, CompileTvControlActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("mdata", data);
                    startActivity(intent);
                } else if (data.getType().equals("3")) {
                    intent = new Intent(HomeActivity.this, CompileFanControlActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("mdata", data);
                    startActivity(intent);
                } else if (data.getType().equals("1")) {
                    intent = new Intent(HomeActivity.this, CompileAirCongActivity.class);
                    intent.putExtra("type", "2");
                    intent.putExtra("mdata", data);
                    startActivity(intent);
                }

            }
        });
        stick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unpin: store stick 0, mirror it on the object held in parkData so the sort reads
                // the new value, then sort and redraw.
                if (data.getStick() == 1) {
                    MyApplication.getInstance().updatestick(data, 0);
                    data.setStick(0);
                    refreshView();
                } else {
                    // Pin: store stick 1 for this remote and stick 0 for every other remote in
                    // parkData, so only this one stays stored as pinned. Example: pinning B in [A,
                    // B, C] writes B=1, A=0 and C=0.
                    MyApplication.getInstance().updatestick(data, 1);
                    data.setStick(1);
                    for (int i = 0; i < parkData.size(); i++) {
                        if (data.getId().equals(parkData.get(i).getId())) {
                            System.out.println("当前id==" + data.getId());
                        } else {
                            MyApplication.getInstance().updatestick(parkData.get(i), 0);
                        }
                    }
                    refreshView();
                }
            }
        });


        // Touching outside the sheet closes it without taking any action.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Confirmation sheet. Cancel only closes the sheet. Confirm deletes the row by id through
     * MyApplication, removes the item at position from parkData, and switches between the list and
     * the empty state.
     */
    private void deleBottomDialog(RemoteDB data, int position) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        // 第二个参数表示父窗口对象，通常填null即可
        View dialogView = LayoutInflater.from(this).inflate(R.layout.delebuttomlayout, null);

        TextView title = dialogView.findViewById(R.id.title);
        title.setText("确定要删除 “" + data.getName() + "” 吗?");
        TextView tvCancel = dialogView.findViewById(R.id.tv_item1);
        TextView tvItem2 = dialogView.findViewById(R.id.tv_item2);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tvItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyApplication.getInstance().delete(data.getId());
                // Removing by index assumes parkData has not been reloaded or reordered since the
                // long press that supplied position.
                parkData.remove(position);
                if (parkData.size() == 0) {
                    System.out.println("查询为空");
                    nonefac.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.GONE);
                    butom.setBackgroundColor(getResources().getColor(R.color.greens));
                } else {

                    nonefac.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    butom.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    // The adapter holds this same parkData list, so notifying it is enough to
                    // redraw.
                    mAdapter.notifyDataSetChanged();

                }
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();
    }


    /**
     * Returns the process name of the first foreground process whose processState field, read by
     * reflection, equals 2. Returns null when no process matches.
     */
    public static String getCurrentPkgName(Context context) {
        ActivityManager.RunningAppProcessInfo currentInfo = null;
        Field processStateField = null;
        int START_TASK_TO_FRONT = 2;
        String pkgName = null;

        try {
            // The field is read through reflection. If the lookup fails, processStateField stays
            // null, each getInt below throws, and the catch leaves state as null.
            processStateField = ActivityManager.RunningAppProcessInfo.class.getDeclaredField("processState");

        } catch (Exception e) {
            e.printStackTrace();
        }

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();

        // Only processes at IMPORTANCE_FOREGROUND are checked, and the first one with a matching
        // state ends the loop.
        for (ActivityManager.RunningAppProcessInfo app : appList) {
            if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                Integer state = null;
                try {
                    state = processStateField.getInt(app);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (state != null && state == START_TASK_TO_FRONT) {
                    currentInfo = app;
                    break;
                }
            }
        }

        if (currentInfo != null) {
            pkgName = currentInfo.processName;
        }
        return pkgName;
    }

}
