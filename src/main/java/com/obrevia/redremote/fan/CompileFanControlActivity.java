/*
 * Lets the user name a fan remote and choose whether it gets a launcher shortcut, for a remote
 * just added (type extra "1") or an existing record passed as the serializable "mdata" extra.
 * initView fills the name hint and shortcut toggle and wires the grid, whose six room labels come
 * from initData and write a suggested name into the field when tapped. Save stores the result
 * through MyApplication and, when a shortcut is wanted, pins one with ShortcutManager on Android
 * 8.0+ or the legacy launcher broadcast below it, then returns to HomeActivity. Both shortcut
 * methods read the shared fields type, mdata, fanremote_name and isshoutcut, so save must set
 * fanremote_name before calling them.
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
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;
import com.obrevia.redremote.activity.HomeActivity;
import com.obrevia.redremote.aircond.adapter.CompileAirCondAdapter;
import com.obrevia.redremote.bean.CompileBean;
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.data.MyApplication;
import com.obrevia.redremote.gen.RemoteDBDao;
import com.obrevia.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

public class CompileFanControlActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.aircond)
    EditText aircond;
    @BindView(R.id.airtype)
    EditText airtype;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.selectopen)
    ToggleButton selectopen;
    /**
     * The same list object is handed to the adapter in initView and filled by initData, and the
     * grid click reads labels from it by position.
     */
    private List<CompileBean> parkData = new ArrayList<>();
    CompileAirCondAdapter adapter;
    /**
     * Position 0 stands for the plain name with no room prefix; positions 1 to 5 are prefixed to
     * the brand in the suggested name.
     */
    String[] name = new String[]{"默认", "客厅", "卧室", "书房", "餐厅", "办公室"};
    String fanremote_name = "";
    /**
     * Holds 1 when a shortcut is wanted and 0 otherwise; set from the stored record when editing
     * and then kept in step with the toggle.
     */
    int isshoutcut = 0;
    Intent intent;
    /**
     * "1" means a remote just added from FanPowerTestActivity; any other value means an existing
     * record is being edited and mdata is used.
     */
    String type = "";
    RemoteDB mdata;
    private RemoteDBDao dao;


    @Override
    public void initView() {
        setContentView(R.layout.compileaircond);
        ButterKnife.bind(this);
        dao = MyApplication.getInstance().getSession().getRemoteDBDao();
        type = getIntent().getStringExtra("type");
        // A new remote takes its hint from the static brand name FanPowerTestActivity stored; an
        // existing one takes it from the record's stored name.
        if (type.equals("1")) {
            SpannableString s = new SpannableString(FanPowerTestActivity.fan_remote_name);
            aircond.setHint(s);
        } else {
            mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
            SpannableString s = new SpannableString(mdata.getName());
            aircond.setHint(s);
            // The toggle starts from the record's flag, so saving without touching it keeps the
            // stored shortcut setting.
            if (mdata.getShortcut() == 1) {
                selectopen.setChecked(true);
                isshoutcut = 1;
            } else {
                selectopen.setChecked(false);
                isshoutcut = 0;
            }
        }
        layoutTitleBarTitleTv.setText("编辑遥控器");
        layoutTitleBarBackIv.setOnClickListener(this);
        save.setOnClickListener(this);
        adapter = new CompileAirCondAdapter(this, parkData);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Example: with type "1", brand "X" and position 2, the field becomes the label at
                // index 2 + "的" + "X" + "风扇"; position 0 gives "X" + "风扇". When editing, position
                // 0 restores the stored name and other positions use the record's brand rather
                // than its name.
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
                if (position == 0) {
                    if (type.equals("1")) {
                        aircond.setText(FanPowerTestActivity.fan_remote_name + "风扇");
                    } else {
                        aircond.setText(mdata.getName());
                    }
                } else {
                    if (type.equals("1")) {
                        aircond.setText(parkData.get(position).getName() + "的" + FanPowerTestActivity.fan_remote_name + "风扇");
                    } else {
                        aircond.setText(parkData.get(position).getName() + "的" + mdata.getBrand() + "风扇");
                    }
                }
            }
        });
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // CompoundButton.setChecked only calls the listener when the state changes, so
                // setting the same state again here does not fire it a second time.
                if (isChecked) {
                    selectopen.setChecked(true);
                    System.out.println("打开");
                    isshoutcut = 1;
                } else {
                    selectopen.setChecked(false);
                    System.out.println("关闭");
                    isshoutcut = 0;
                }
            }
        };
        selectopen.setOnCheckedChangeListener(listener);
    }

    @Override
    public void initData() {
        for (int i = 0; i < name.length; i++) {
            String s = name[i];
            CompileBean c = new CompileBean();
            c.setName(s);
            parkData.add(c);
        }
    }

    @Override
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back_iv:
                onBackPressed();
                break;
            case R.id.save:
                // SDK_INT picks the pinning path: Android 8.0 (O) and above use ShortcutManager,
                // older versions send the launcher broadcast.
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                System.out.println("当前版本===" + currentapiVersion);
                if (type.equals("1")) {
                    // An empty name field falls back to the brand name, so the stored name is
                    // never blank.
                    if (EmptyUtils.isEmpty(aircond.getText().toString())) {
                        fanremote_name = FanPowerTestActivity.fan_remote_name;
                    } else {
                        fanremote_name = aircond.getText().toString();
                    }
                    // The row is inserted with type "3" before any shortcut is built, because both
                    // shortcut methods take the newest type "3" row as this remote's id.
                    MyApplication.getInstance().insert(fanremote_name, "3",
                            FanPowerTestActivity.fan_remote_name, isshoutcut, 0, 0,
                            airtype.getText().toString(), FanPowerTestActivity.brandid);
                    if (isshoutcut == 1) {
                        if (currentapiVersion >= Build.VERSION_CODES.O) {
                            addShortCut(this, fanremote_name);
                        } else {
                            installShortCut(fanremote_name, this.intent);
                        }

                    }
                    // FLAG_ACTIVITY_CLEAR_TOP brings an existing HomeActivity to the front and
                    // closes the activities above it; finish also removes this screen.
                    Intent intent = new Intent(CompileFanControlActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } else {
                    // The record is read again from the launching intent, so this save works from
                    // the values passed in rather than from later edits to mdata.
                    mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
                    // An empty field keeps the record's current name.
                    if (EmptyUtils.isEmpty(aircond.getText().toString())) {
                        fanremote_name = mdata.getName();
                    } else {
                        fanremote_name = aircond.getText().toString();
                    }
                    if (isshoutcut == 1) {
                        // A shortcut is only requested when the record was not already marked as
                        // having one; switching the toggle off writes 0 through updateshoutcut
                        // before the combined update below.
                        if (mdata.getShortcut() != 1) {
                            if (currentapiVersion >= Build.VERSION_CODES.O) {
                                addShortCut(this, fanremote_name);
                            } else {
                                installShortCut(fanremote_name, this.intent);
                            }
                        }
                    } else {
                        MyApplication.getInstance().updateshoutcut(mdata, 0);
                    }
                    // Name, shortcut flag and airtype text are written after the shortcut step.
                    // The shortcut takes the new name; its other extras are read from the record
                    // as it was before this update.
                    MyApplication.getInstance().updatenameandshout(mdata, fanremote_name, isshoutcut, airtype.getText().toString());
                    Intent intent = new Intent(CompileFanControlActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    @Override
    public void dataAdd() {

    }

    /**
     * 添加桌面快捷方式
     *
     * @param content
     * @param intent
     */
    public void installShortCut(String content, Intent intent) {
        // The legacy launcher broadcast builds a shortcut from a name, an icon resource and the
        // intent to launch; "duplicate" set to true allows another shortcut with the same name.
        Intent shortcut = new Intent(
                "com.android.launcher.action.INSTALL_SHORTCUT");
//       快捷方式启动的对象
        Intent demo = new Intent(getApplicationContext(), FanControlDetailActivity.class);
        // "types" "2" tells FanControlDetailActivity to rebuild the record from these string
        // extras instead of reading a serialized "mdata".
        demo.putExtra("types", "2");
        if (type.equals("1")) {
            // The list is ordered by id, so the last row is the newest one. Its id is taken as the
            // id of the record just inserted. An empty result would throw on the index.
            List<RemoteDB> Data = dao.queryBuilder().where(RemoteDBDao.Properties.Type.eq("3")).orderAsc(RemoteDBDao.Properties.Id)
                    .list();
            for (int i = 0; i < Data.size(); i++) {
                System.out.println("是不是最后===" + Data.get(i).getName() + "嗯嗯==" + Data.get(Data.size() - 1).getId());
            }
            // Every value is sent as a string because the detail screen parses stick, shake,
            // shortcut and id back with Integer.valueOf and Long.valueOf.
            demo.putExtra("name", fanremote_name);
            demo.putExtra("id", Data.get(Data.size() - 1).getId() + "");
            demo.putExtra("brand", FanPowerTestActivity.fan_remote_name);
            demo.putExtra("brandid", FanPowerTestActivity.brandid);
            demo.putExtra("factype", airtype.getText().toString());
            demo.putExtra("shortcut", isshoutcut + "");
            demo.putExtra("type", "3");
            demo.putExtra("stick", "0");
            demo.putExtra("shake", "0");
        } else {

            // For an edited remote the extras come from the record, except the name, which is the
            // one being saved.
            demo.putExtra("name", fanremote_name);
            demo.putExtra("id", mdata.getId() + "");
            demo.putExtra("brand", mdata.getBrand());
            demo.putExtra("brandid", mdata.getBrandid());
            demo.putExtra("factype", mdata.getFactype());
            demo.putExtra("shortcut", mdata.getShortcut() + "");
            demo.putExtra("type", mdata.getType());
            demo.putExtra("stick", mdata.getStick() + "");
            demo.putExtra("shake", mdata.getShake() + "");
        }
        demo.putExtra("is_fast", true);
        shortcut.putExtra("duplicate", true);
//       快捷方式的名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, content);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(this,
                        R.drawable.home_fs_ic));// 快捷图片
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, demo);//等同于点击事件
        sendBroadcast(shortcut);
    }

    /**
     * Requests a pinned shortcut through ShortcutManager; it needs Android 8.0 and does nothing at
     * all when the launcher does not support pin requests.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void addShortCut(Context context, String content) {
        ShortcutManager mShortcutManager;
        mShortcutManager = context.getSystemService(ShortcutManager.class);
        Icon icon = Icon.createWithResource(context, R.drawable.home_fs_ic);

        if (mShortcutManager.isRequestPinShortcutSupported()) {
            // ShortcutManager requires the shortcut intent to have an action, so ACTION_VIEW is
            // set before the extras.
            Intent shortcutInfoIntent = new Intent(context, FanControlDetailActivity.class);
            shortcutInfoIntent.setAction(Intent.ACTION_VIEW);
            shortcutInfoIntent.putExtra("types", "2");
            if (type.equals("1")) {
                List<RemoteDB> Data = dao.queryBuilder().where(RemoteDBDao.Properties.Type.eq("3")).orderAsc(RemoteDBDao.Properties.Id)
                        .list();
                for (int i = 0; i < Data.size(); i++) {
                    System.out.println("是不是最后===" + Data.get(i).getName() + "嗯嗯==" + Data.get(Data.size() - 1).getId());
                }
                shortcutInfoIntent.putExtra("name", fanremote_name);
                shortcutInfoIntent.putExtra("id", Data.get(Data.size() - 1).getId() + "");
                shortcutInfoIntent.putExtra("brand", FanPowerTestActivity.fan_remote_name);
                shortcutInfoIntent.putExtra("factype", airtype.getText().toString());
                shortcutInfoIntent.putExtra("shortcut", isshoutcut + "");
                shortcutInfoIntent.putExtra("type", "3");
                shortcutInfoIntent.putExtra("stick", "0");
                shortcutInfoIntent.putExtra("shake", "0");
                // The shortcut id joins the newest row's name and id, for example "Fan" and 12
                // give "Fan12", so remotes with the same name still get distinct ids.
                ShortcutInfo info = new ShortcutInfo.Builder(context, Data.get(Data.size() - 1).getName()  + Data.get(Data.size() - 1).getId())
                        .setIcon(icon)
                        .setShortLabel(content)
                        .setIntent(shortcutInfoIntent)
                        .build();
                // The system sends this PendingIntent to MyReceiver once the user accepts the pin;
                // request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every
                // request.
                PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0,
                        new Intent(context, MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                mShortcutManager.requestPinShortcut(info, shortcutCallbackIntent.getIntentSender());
            } else {
                shortcutInfoIntent.putExtra("name", fanremote_name);
                shortcutInfoIntent.putExtra("id", mdata.getId() + "");
                shortcutInfoIntent.putExtra("brand", mdata.getBrand());
                shortcutInfoIntent.putExtra("factype", mdata.getFactype());
                shortcutInfoIntent.putExtra("shortcut", mdata.getShortcut() + "");
                shortcutInfoIntent.putExtra("type", mdata.getType());
                shortcutInfoIntent.putExtra("stick", mdata.getStick() + "");
                shortcutInfoIntent.putExtra("shake", mdata.getShake() + "");
                // For an edited remote the id joins the new name and the record id, for example
                // "Bedroom fan" and 7 give "Bedroom fan7".
                ShortcutInfo info = new ShortcutInfo.Builder(context, fanremote_name + mdata.getId())
                        .setIcon(icon)
                        .setShortLabel(content)
                        .setIntent(shortcutInfoIntent)
                        .build();
                PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0,
                        new Intent(context, MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
                mShortcutManager.requestPinShortcut(info, shortcutCallbackIntent.getIntentSender());
            }

        }
    }

    /**
     * Asks the launcher to remove a shortcut labelled with the app name whose intent opens the
     * caller's own class with the MAIN action and LAUNCHER category; the name and intent must
     * match the shortcut to be removed.
     */
    public static void deleteShortCut(Context context) {
        // 删除快捷方式的Action
        Intent shortcut = new Intent(
                "com.android.launcher.action.UNINSTALL_SHORTCUT");
        // 快捷方式名称
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getString(R.string.app_name));
        Intent intent = new Intent();
        intent.setClass(context, context.getClass());
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcut);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound here and again in initView after setContentView sets the layout.
        ButterKnife.bind(this);

    }

    /**
     * Target of the pin callback; it only writes a log line.
     */
    public static class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("", "onReceive: ");
        }
    }
}
