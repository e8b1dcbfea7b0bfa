/*
 * Shows the settings screen for one saved fan remote, which arrives as a serialized RemoteDB under
 * the "mdata" extra. Two toggles store the shortcut and stick flags through MyApplication and copy
 * each change onto the static FanControlDetailActivity.mdata. Clickable rows open the edit screen
 * or feedback, ask before deleting, or create a home-screen shortcut. From 8.0 on, shortcuts are
 * pin requests through ShortcutManager, keyed by name plus id, with MyReceiver as the callback.
 * Below 8.0 they are a launcher install broadcast. Confirming a delete removes the stored record
 * and returns to HomeActivity.
 */
package com.obrevia.redremote.fan;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;
import com.obrevia.redremote.activity.HomeActivity;
import com.obrevia.redremote.aircond.QuestionfeedbackActivity;
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.data.MyApplication;
import com.obrevia.util.IntentUtil;

import java.util.List;

public class FanSettingActivity extends BaseActivity {
    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.compile)
    RelativeLayout compile;
    @BindView(R.id.addshortcut)
    RelativeLayout addshortcut;
    @BindView(R.id.shortcut)
    ToggleButton shortcut;
    @BindView(R.id.delete)
    RelativeLayout delete;
    @BindView(R.id.questioncommt)
    RelativeLayout questioncommt;
    @BindView(R.id.homebutn)
    ToggleButton homebutn;
    /**
     * The remote being configured, read from the "mdata" extra in initView; every toggle, shortcut
     * and delete below acts on this object.
     */
    RemoteDB mdata;
    /**
     * Reassigned by each navigation in ViewClick; the pre-8.0 shortcut calls pass whatever it
     * holds at that moment.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.setting);
        ButterKnife.bind(this);
        // Callers must put a RemoteDB under "mdata", since every following step dereferences it.
        mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
        layoutTitleBarTitleTv.setText("设置");
        layoutTitleBarBackIv.setOnClickListener(this);
        questioncommt.setOnClickListener(this);
        compile.setOnClickListener(this);
        addshortcut.setOnClickListener(this);
        delete.setOnClickListener(this);
        //1为开, 0为关
        if (mdata.getShortcut() == 1) {
            shortcut.setChecked(true);
        } else {
            shortcut.setChecked(false);
        }
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Calling setChecked with the state the button already has sends no new change
                    // event, so this call inside the listener does not run the listener again.
                    shortcut.setChecked(true);
                    // Writes the flag to storage first, then sets the same value on the static
                    // copy in FanControlDetailActivity so both agree.
                    MyApplication.getInstance().updateshoutcut(mdata, 1);
                    FanControlDetailActivity.mdata.setShortcut(1);
                    // 8.0 and above ignore the launcher broadcast: a pin request is made there.
                    // Below that, intent is whatever ViewClick last assigned, or null if nothing
                    // was clicked yet. installShortCut ignores that argument and builds its own
                    // launch intent from mdata.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        addShortCut(FanSettingActivity.this, mdata, (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE));
                    } else {
                        installShortCut(mdata.getName(), intent);
                    }
                    System.out.println("打开");
                } else {
                    shortcut.setChecked(false);
                    // Turning the toggle off only clears the flag; no shortcut is removed here.
                    MyApplication.getInstance().updateshoutcut(mdata, 0);
                    FanControlDetailActivity.mdata.setShortcut(0);
                    System.out.println("关闭");
                }
            }
        };

        // Same pattern as the shortcut toggle: 1 shows as checked, any other value as unchecked.
        if (mdata.getStick() == 1) {
            homebutn.setChecked(true);
        } else {
            homebutn.setChecked(false);
        }
        CompoundButton.OnCheckedChangeListener sticklistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    homebutn.setChecked(true);
                    // Stores this remote as stuck, and mirrors the value on the static
                    // detail-screen copy, before the other rows are cleared below.
                    MyApplication.getInstance().updatestick(mdata, 1);
                    FanControlDetailActivity.mdata.setStick(1);
                    // Only one remote may be stuck at a time. Turning this one on writes 0 for
                    // every other saved entry and compares by id so this remote keeps its 1.
                    // With a single entry the loop is skipped.
                    List<RemoteDB> rows = MyApplication.getInstance().getSession().getRemoteDBDao().loadAll();
                    if (rows.size() > 1) {
                        for (int i = 0; i < rows.size(); i++) {
                            // Ids are compared with equals, so the match is by value, not by
                            // object identity.
                            if (mdata.getId().equals(rows.get(i).getId())) {
                                System.out.println("当前id==" + mdata.getId());
                            } else {
                                MyApplication.getInstance().updatestick(rows.get(i), 0);
                            }
                        }
                    }
                    System.out.println("打开");
                } else {
                    homebutn.setChecked(false);
                    MyApplication.getInstance().updatestick(mdata, 0);
                    FanControlDetailActivity.mdata.setStick(0);
                    System.out.println("关闭");
                }
            }
        };
        // The listeners are attached only after both toggles show their stored state, so the
        // setChecked calls above write nothing back to storage.
        homebutn.setOnCheckedChangeListener(sticklistener);
        shortcut.setOnCheckedChangeListener(listener);
    }

    @Override
    public void initData() {

    }

    @Override
    public void dataAdd() {

    }

    /**
     * Handles clicks for the four rows and the back icon that initView registers with this
     * activity as listener.
     */
    @Override
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back_iv:
                onBackPressed();
                break;
            case R.id.compile:
                // Opens the edit screen in mode "2" with the whole remote, leaving intent pointing
                // at this Intent for later shortcut calls.
                intent = new Intent(this, CompileFanControlActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("mdata", mdata);
                startActivity(intent);
                break;
            case R.id.delete:
                deleBottomDialog(mdata);
                break;
            case R.id.questioncommt:
                intent = new Intent(this, QuestionfeedbackActivity.class);
                startActivity(intent);
                break;
            case R.id.addshortcut:
                // The shortcut flag is stored as on before the version check, so every branch
                // below starts with it set.
                MyApplication.getInstance().updateshoutcut(mdata, 1);
                FanControlDetailActivity.mdata.setShortcut(1);
                int version = Build.VERSION.SDK_INT;
                System.out.println("当前版本===" + version);
                if (version >= Build.VERSION_CODES.O) {
                    ShortcutManager shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        // getPinnedShortcuts lists this app's currently pinned shortcuts;
                        // shortcutid stays null after the loop when none carries this remote's id.
                        List<ShortcutInfo> infoList = shortcutManager.getPinnedShortcuts();
                        String shortcutid = null;
                        for (ShortcutInfo shortcutInfo : infoList) {
                            // Shortcut ids are built as name + id, matching the id given in
                            // addShortCut. For example, name "fan" and id 3 give "fan3". Pinned
                            // shortcuts are searched, since addShortCut pins.
                            if ((mdata.getName() + mdata.getId()).equals(shortcutInfo.getId())) {
                                shortcutid = shortcutInfo.getId();
                            }
                        }
                        if (shortcutid == null) {
                            addShortCut(this, mdata, shortcutManager);
                            // The success toast shows once the pin request is sent, and only where
                            // the launcher supports pinning.
                            if (shortcutManager.isRequestPinShortcutSupported()) {
                                Toast.makeText(this, "添加快捷方式成功", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A match means this remote is already pinned, so no second request is
                            // sent.
                            Toast.makeText(this, "快捷方式已存在", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Below 8.0 there is no existence check; each tap sends another install
                    // broadcast.
                    installShortCut(mdata.getName(), intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation in a bottom sheet titled with the remote's name. The first item only
     * closes the sheet. The second closes it, deletes the stored record by id and hands off to
     * IntentUtil with HomeActivity.
     */
    private void deleBottomDialog(final RemoteDB data) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        //填充布局
        View dialog_layout = View.inflate(this, R.layout.delebuttomlayout, null);
        TextView title = dialog_layout.findViewById(R.id.title);
        title.setText("确定要删除 “" + data.getName() + "” 吗?");
        TextView tv_cancel = dialog_layout.findViewById(R.id.tv_item1);
        TextView tv_item2 = dialog_layout.findViewById(R.id.tv_item2);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MyApplication.getInstance().delete(data.getId());
                IntentUtil.get().goHomeActivity(FanSettingActivity.this, HomeActivity.class);
            }
        });
        dialog.setCanceledOnTouchOutside(true); //点击外部允许取消
        dialog.setContentView(dialog_layout);
        dialog.show();
    }

    /**
     * 创建桌面快捷方式
     *
     * @param name   快捷方式的名称
     * @param intent 启动 intent
     */
    public void installShortCut(String name, Intent intent) {
// 设置快捷方式的Intent
        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
// 快捷方式的名称
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // The icon goes as a resource reference that the launcher resolves in this app's package.
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.home_fs_ic);
        // The launch intent is rebuilt from mdata and sends numbers as strings, for example id 3
        // as "3"; only this path adds is_fast as true.
        Intent shortintent = new Intent(getApplicationContext(), FanControlDetailActivity.class);
        shortintent.putExtra("types", "2");
        shortintent.putExtra("name", mdata.getName());
        shortintent.putExtra("id", mdata.getId() + "");
        shortintent.putExtra("brand", mdata.getBrand());
        shortintent.putExtra("factype", mdata.getFactype());
        shortintent.putExtra("shortcut", mdata.getShortcut() + "");
        shortintent.putExtra("type", mdata.getType());
        shortintent.putExtra("stick", mdata.getStick() + "");
        shortintent.putExtra("shake", mdata.getShake() + "");
        shortintent.putExtra("is_fast", true);
        shortcutintent.putExtra("duplicate", true);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortintent);
// 设置快捷方式图标
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
// 发送广播去创建快捷方式
        sendBroadcast(shortcutintent);
        // The toast follows the broadcast directly; nothing waits for any reply from the launcher.
        Toast.makeText(this, "添加快捷方式成功", Toast.LENGTH_LONG).show();

    }

    /**
     * Asks the launcher to pin a shortcut to FanControlDetailActivity for the remote, and does
     * nothing when pinning is unsupported. The id is name followed by id, the same key ViewClick
     * searches for. The launch intent carries the same string extras as installShortCut, apart
     * from is_fast.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void addShortCut(Context context, RemoteDB mdata, ShortcutManager shortcutManager) {
        if (shortcutManager.isRequestPinShortcutSupported()) {//请求创建快捷方式
            Intent shortintent = new Intent(context, FanControlDetailActivity.class);
            shortintent.setAction(Intent.ACTION_VIEW);//action必须设置，不然报错
            shortintent.putExtra("types", "2");
            shortintent.putExtra("name", mdata.getName());
            shortintent.putExtra("id", mdata.getId() + "");
            shortintent.putExtra("brand", mdata.getBrand());
            shortintent.putExtra("factype", mdata.getFactype());
            shortintent.putExtra("shortcut", mdata.getShortcut() + "");
            shortintent.putExtra("type", mdata.getType());
            shortintent.putExtra("stick", mdata.getStick() + "");
            shortintent.putExtra("shake", mdata.getShake() + "");
            ShortcutInfo info = new ShortcutInfo.Builder(context, mdata.getName() + mdata.getId())
                    .setIcon(Icon.createWithResource(context, R.drawable.home_fs_ic))
                    .setShortLabel(mdata.getName())
                    .setIntent(shortintent)
                    .build();
            Intent pinnedShortcutCallbackIntent = new Intent(context, MyReceiver.class);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls; the
            // system fires it at MyReceiver once the user accepts the pin.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(info, shortcutCallbackIntent.getIntentSender());
        }
    }

    /**
     * Registered in the manifest, so the system can create it for the pin callback.
     */
    public static class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The callback only logs; accepting the pin changes no stored state.
            Log.i("", "onReceive: ");
        }
    }
}
