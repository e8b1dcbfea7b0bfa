/*
 * Settings screen for one saved TV remote, opened with the record in the "mdata" extra. Two
 * toggles set the record's shortcut and stick flags through MyApplication and copy each change
 * into the static TvControlDetailActivity.mdata, so the remote screen shows it without reloading.
 * Shortcuts are created through a pinned-shortcut request on Android 8.0 and above and through the
 * launcher install broadcast below that. Both targets carry the record as string extras with types
 * "2", which the remote screen parses back. Deleting goes through a confirmation sheet, removes
 * the record by id and returns to HomeActivity.
 */
package com.obrevia.redremote.tv;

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
import android.view.LayoutInflater;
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

public class TvSettingActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.compile)
    RelativeLayout compile;
    @BindView(R.id.addshortcut)
    RelativeLayout addshortcut;
    @BindView(R.id.delete)
    RelativeLayout delete;
    @BindView(R.id.shortcut)
    ToggleButton shortcut;
    @BindView(R.id.homebutn)
    ToggleButton homebutn;
    @BindView(R.id.questioncommt)
    RelativeLayout questioncommt;
    /**
     * Record being configured, read from the mdata extra. The toggles update it through
     * MyApplication and also mirror each flag into TvControlDetailActivity.mdata.
     */
    RemoteDB mdata;
    Intent intent;

    @Override
    public void initView() {
        setContentView(R.layout.setting);
        ButterKnife.bind(this);
        // The mdata extra is required: initView reads its flags right below with no null check.
        mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
        layoutTitleBarTitleTv.setText("设置");
        layoutTitleBarBackIv.setOnClickListener(this);
        questioncommt.setOnClickListener(this);
        compile.setOnClickListener(this);
        addshortcut.setOnClickListener(this);
        delete.setOnClickListener(this);


        // Both toggles get their saved state before the listeners are attached at the end of
        // initView. Restoring the flags therefore writes nothing to the database and creates no
        // shortcut.
        if (mdata.getShortcut() == 1) {
            shortcut.setChecked(true);
        } else {
            shortcut.setChecked(false);
        }
        // setChecked with the value the button already has doesn't notify the listener again, so
        // the setChecked calls inside each branch don't recurse.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    shortcut.setChecked(true);
                    // The flag is written through MyApplication and then copied into the remote
                    // screen's static record. This relies on TvControlDetailActivity having filled
                    // that field, as it does before it opens this screen.
                    MyApplication.getInstance().updateshoutcut(mdata, 1);
                    TvControlDetailActivity.mdata.setShortcut(1);
                    // 8.0 and above ignore the launcher broadcast: a pin request is made there.
                    // intent is null unless a button click has already assigned it.
                    // installShortCut builds its own target intent and never reads this argument.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        addShortCut(TvSettingActivity.this, mdata, (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE));
                    } else {
                        installShortCut(mdata.getName(), intent);
                    }
                    System.out.println("打开");
                } else {
                    // Turning the toggle off only clears the flag; nothing here removes a shortcut
                    // that was already created.
                    shortcut.setChecked(false);
                    MyApplication.getInstance().updateshoutcut(mdata, 0);
                    TvControlDetailActivity.mdata.setShortcut(0);
                    System.out.println("关闭");
                }
            }
        };

        if (mdata.getStick() == 1) {
            homebutn.setChecked(true);
        } else {
            homebutn.setChecked(false);
        }
        CompoundButton.OnCheckedChangeListener sticklistener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    homebutn.setChecked(true);
                    MyApplication.getInstance().updatestick(mdata, 1);
                    TvControlDetailActivity.mdata.setStick(1);
                    // Only one remote can be pinned to the home screen. Turning pinning on clears
                    // the stick flag on every other saved entry that has a different id. The
                    // clearing loop only runs when more than one entry is saved.
                    List<RemoteDB> rows = MyApplication.getInstance().getSession().getRemoteDBDao().loadAll();
                    if (rows.size() > 1) {
                        System.out.println("当前daxiao==" + rows.size());
                        for (int i = 0; i < rows.size(); i++) {
                            System.out.println("当前id==" + mdata.getId() + "====" + rows.get(i).getId());
                            // Ids are compared with equals because getId returns an object here.
                            // Two separate Long objects holding 200 are equal by equals, but ==
                            // would compare their references.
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
                    TvControlDetailActivity.mdata.setStick(0);
                    System.out.println("关闭");
                }
            }
        };
        homebutn.setOnCheckedChangeListener(sticklistener);
        shortcut.setOnCheckedChangeListener(listener);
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
            case R.id.compile:
                // Opens the editor with this record and a type extra of "2".
                intent = new Intent(this, CompileTvControlActivity.class);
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
                // The flag is stored and mirrored before it is known whether a shortcut gets
                // created. It reads 1 even when pinning is unsupported or the shortcut already
                // exists.
                MyApplication.getInstance().updateshoutcut(mdata, 1);
                TvControlDetailActivity.mdata.setShortcut(1);
                //判断版本号，8.0以上使用shortcutMar来创建快捷方式
                int version = Build.VERSION.SDK_INT;
                System.out.println("当前版本===" + version);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ShortcutManager shortcutMar = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                        // A pinned shortcut's id is the name followed by the id, the same key
                        // addShortCut builds. For the name "Bedroom" and id 7, the key is
                        // "Bedroom7".
                        List<ShortcutInfo> shortcutInfos = shortcutMar.getPinnedShortcuts();//已经固定的快捷方式集合
                        String id = null;
                        for (ShortcutInfo info : shortcutInfos) {
                            if ((mdata.getName() + mdata.getId()).equals(info.getId())) {
                                id = info.getId();
                            }
                        }
                        // Pinned shortcuts are searched, since addShortCut requests a pinned one.
                        // The success toast shows only where pinning is supported.
                        if (id == null) {
                            addShortCut(this, mdata, shortcutMar);
                            if (shortcutMar.isRequestPinShortcutSupported()) {
                                Toast.makeText(TvSettingActivity.this, "添加快捷方式成功", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // A matching pinned id means the launcher already shows this remote,
                            // so no second request is made.
                            Toast.makeText(TvSettingActivity.this, "快捷方式已存在", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    // Below 8.0 no check for an existing shortcut is made before the broadcast is
                    // sent.
                    installShortCut(mdata.getName(), intent);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void dataAdd() {

    }

    //删除
    private void deleBottomDialog(final RemoteDB mdata) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.delebuttomlayout, null);
        //初始化视图
        TextView title = view.findViewById(R.id.title);
        title.setText("确定要删除 “" + mdata.getName() + "” 吗?");
        TextView tv_item1 = view.findViewById(R.id.tv_item1);
        TextView tv_item2 = view.findViewById(R.id.tv_item2);
        //添加点击事件
        tv_item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //删除控件
                MyApplication.getInstance().delete(mdata.getId());
                IntentUtil.get().goHomeActivity(TvSettingActivity.this, HomeActivity.class);

            }
        });

        //点击外部可取消
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }

    //添加快捷方式
    public void installShortCut(String name, Intent intent) {
        //创建快捷方式的intent广播
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

        // 快捷方式的图标
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.home_ds_ic);
        // 快捷方式的动作
        Intent shortcutIntent = new Intent(getApplicationContext(), TvControlDetailActivity.class);
        // Every value goes in as a string, numbers included, because TvControlDetailActivity reads
        // them with getStringExtra and parses stick, shake, shortcut and id itself. Types "2"
        // sends it down that rebuild branch.
        shortcutIntent.putExtra("types", "2");
        shortcutIntent.putExtra("name", mdata.getName());
        shortcutIntent.putExtra("id", mdata.getId() + "");
        shortcutIntent.putExtra("brand", mdata.getBrand());
        shortcutIntent.putExtra("factype", mdata.getFactype());
        shortcutIntent.putExtra("shortcut", mdata.getShortcut() + "");
        shortcutIntent.putExtra("type", mdata.getType());
        shortcutIntent.putExtra("stick", mdata.getStick() + "");
        shortcutIntent.putExtra("shake", mdata.getShake() + "");
        shortcutIntent.putExtra("is_fast", true);
        shortcut.putExtra("duplicate", true);
        // The label comes from the name argument, while the target's extras come from the mdata
        // field; both calls in this class pass the name of that same record.
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);//快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);//快捷方式图标
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);//快捷方式打开的页面
        // sendBroadcast returns no result, so the success toast appears whether or not a launcher
        // adds the icon.
        sendBroadcast(shortcut);
        Toast.makeText(this, "添加快捷方式成功", Toast.LENGTH_LONG).show();

    }

    /**
     * Static and driven only by its arguments, so both the toggle listener and ViewClick can call
     * it. If the launcher can't pin shortcuts it returns without doing anything. Otherwise it
     * builds a shortcut whose id is the name plus the id, matching the lookup in ViewClick. The
     * target intent has ACTION_VIEW set and carries the same string extras as installShortCut.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void addShortCut(Context context, RemoteDB mdata, ShortcutManager shortcutMar) {
        if (shortcutMar.isRequestPinShortcutSupported()) {
            Intent shortcutInfoIntent = new Intent(context, TvControlDetailActivity.class);
            shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
            shortcutInfoIntent.putExtra("types", "2");
            shortcutInfoIntent.putExtra("name", mdata.getName());
            shortcutInfoIntent.putExtra("id", mdata.getId() + "");
            shortcutInfoIntent.putExtra("brand", mdata.getBrand());
            shortcutInfoIntent.putExtra("factype", mdata.getFactype());
            shortcutInfoIntent.putExtra("shortcut", mdata.getShortcut() + "");
            shortcutInfoIntent.putExtra("type", mdata.getType());
            shortcutInfoIntent.putExtra("stick", mdata.getStick() + "");
            shortcutInfoIntent.putExtra("shake", mdata.getShake() + "");
            //点击快捷方式后跳转的页面
            ShortcutInfo info = new ShortcutInfo.Builder(context, mdata.getName() + mdata.getId())
                    .setIcon(Icon.createWithResource(context, R.drawable.home_ds_ic))
                    .setShortLabel(mdata.getName())
                    .setIntent(shortcutInfoIntent)
                    .build();

            //快捷方式固定成功后的回调
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

            // The call returns once the request is made; the user confirms it in a system prompt.
            // The PendingIntent is sent to MyReceiver only when the shortcut is actually pinned.
            shortcutMar.requestPinShortcut(info, shortcutCallbackIntent.getIntentSender());
        }
    }


    /**
     * Receives the pin-success callback and only writes a log line, so nothing else in the app
     * changes when pinning succeeds. It is a public static nested class so the system can create
     * it without an outer activity.
     */
    public static class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("", "onReceive: ");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
