/*
 * Lets the user name a TV remote, pick a room label from a grid to build that name, choose whether
 * to add a home-screen shortcut, and then save. The "type" extra selects the mode: "1" inserts a
 * new record from AddTvRedmoteActivity's static brand fields, and any other value edits the
 * RemoteDB passed as "mdata". initView wires the views and listeners, initData fills the grid's
 * labels, and ViewClick does the save, the optional shortcut request and the return to
 * HomeActivity. Shortcuts use ShortcutManager pin requests on API 26 and above and the launcher
 * install broadcast below that. Both open TvControlDetailActivity with the remote's fields as
 * extras.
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

public class CompileTvControlActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    CompileAirCondAdapter adapter;
    @BindView(R.id.aircond)
    EditText aircond;
    @BindView(R.id.airtype)
    EditText airtype;
    @BindView(R.id.save)
    TextView save;
    @BindView(R.id.selectopen)
    ToggleButton selectopen;
    @BindView(R.id.gridview)
    GridView gridview;
    /**
     * One CompileBean per entry of name, filled by initData, so a grid position is also an index
     * into name.
     */
    private List<CompileBean> parkData = new ArrayList<>();
    /**
     * Entry 0 is the default choice: the click listener treats position 0 as "no room prefix".
     */
    String[] name = {"默认", "客厅", "卧室", "书房", "餐厅", "办公室"};
    String tvremote_name = "";
    /**
     * 1 means a shortcut is wanted and 0 means not. It is seeded from mdata in edit mode, kept in
     * step with the toggle, and read at save time.
     */
    int isshoutcut = 0;
    /**
     * Read from the launching intent and dereferenced with equals, so the "type" extra must be
     * present. "1" picks the new-remote branch everywhere in this class.
     */
    String type = "";
    Intent intent;
    RemoteDB mdata;
    private RemoteDBDao dao;


    @Override
    public void initView() {
        setContentView(R.layout.compileaircond);
        ButterKnife.bind(this);
        dao = MyApplication.getInstance().getSession().getRemoteDBDao();
        type = getIntent().getStringExtra("type");
        // For a new remote the hint is the brand name plus the TV suffix. When editing, the hint
        // is the stored name and the toggle starts from the record's shortcut flag, where only 1
        // counts as on.
        if (type.equals("1")) {
            SpannableString s = new SpannableString(AddTvRedmoteActivity.tv_remote_name + "电视");//用来放搜索框": "的提示
            aircond.setHint(s);
        } else {
            mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
            SpannableString s = new SpannableString(mdata.getName());//用来放搜索框": "的提示
            aircond.setHint(s);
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

        // The adapter gets parkData, the same list that initData appends the labels to.
        adapter = new CompileAirCondAdapter(this, parkData);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped cell as selected, and notifyDataSetChanged redraws the grid so
                // the highlight moves.
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
                // Position 0 writes the plain name. Any other position prefixes the room label
                // joined by "的". For example, position 1 on the new path gives name[1] + "的" +
                // brand + "电视". In edit mode the brand comes from mdata.getBrand(), not from the
                // stored name.
                if (position == 0) {
                    if (type.equals("1")) {
                        aircond.setText(AddTvRedmoteActivity.tv_remote_name + "电视");
                    } else {
                        aircond.setText(mdata.getName());
                    }

                } else {
                    if (type.equals("1")) {
                        aircond.setText(parkData.get(position).getName() + "的" + AddTvRedmoteActivity.tv_remote_name + "电视");
                    } else {
                        aircond.setText(parkData.get(position).getName() + "的" + mdata.getBrand() + "电视");
                    }

                }
            }
        });
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Copies the toggle state into isshoutcut (checked gives 1, unchecked gives 0),
                // which save later uses to decide on shortcut creation.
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
        // Builds one CompileBean per label in name order, so the grid shows them in the same order
        // as the array.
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
                CompileTvControlActivity.this.onBackPressed();
                break;
            case R.id.save:
                //8.0开启快捷方式

                //获取当前手机系统版本号
                int version = android.os.Build.VERSION.SDK_INT;
                // The SDK level read here decides which shortcut mechanism runs below.
                System.out.println("当前版本===" + version);

                // New-remote save: choose the name, insert the record, optionally request a
                // shortcut, then go home.
                if (type.equals("1")) {
                    // An empty field falls back to the bare brand name, without the "电视" suffix
                    // that the hint shows.
                    if (EmptyUtils.isEmpty(aircond.getText().toString())) {
                        tvremote_name = AddTvRedmoteActivity.tv_remote_name;
                    } else {
                        tvremote_name = aircond.getText().toString();
                    }

                    // The insert must come before the shortcut helpers. On this path they take the
                    // shortcut's id from the newest type "2" row, which is the same type value
                    // passed here.
                    MyApplication.getInstance().insert(tvremote_name, "2", AddTvRedmoteActivity.tv_remote_name,
                            isshoutcut, 0, 0, airtype.getText().toString(), AddTvRedmoteActivity.brandid);
                    if (isshoutcut == 1) {
                        // API 26 and above requests a pinned shortcut through ShortcutManager.
                        // Older systems fall back to the launcher install broadcast.
                        if (version >= Build.VERSION_CODES.O) {
                            addShortCut(this, tvremote_name);
                        } else {
                            installShortCut(tvremote_name, intent);
                        }
                    }

                    // With FLAG_ACTIVITY_CLEAR_TOP, activities above an existing HomeActivity in
                    // the task are closed. finish also removes this screen.
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                } else {
                    // The edit path reads the record again from the launching intent before
                    // saving.
                    mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
                    if (EmptyUtils.isEmpty(aircond.getText().toString())) {
                        tvremote_name = mdata.getName();
                    } else {
                        tvremote_name = aircond.getText().toString();
                    }

                    // A shortcut is requested only when the toggle is on and the stored flag is
                    // not already 1, so an existing shortcut is not requested twice. Turning it
                    // off only clears the stored flag; no launcher shortcut is removed here.
                    if (isshoutcut == 1) {

                        //如果是1且之前不是快捷方式的话就添加快捷方式
                        if (mdata.getShortcut() != 1) {
                            if (version >= Build.VERSION_CODES.O) {
                                addShortCut(this, tvremote_name);
                            } else {
                                installShortCut(tvremote_name, intent);
                            }
                        }

                    } else {
                        MyApplication.getInstance().updateshoutcut(mdata, 0);
                    }

                    // The name, shortcut flag and the airtype field's text are saved together
                    // after any shortcut request. The shortcut extras in edit mode still carry
                    // mdata's stored name, while the label uses tvremote_name.
                    MyApplication.getInstance().updatenameandshout(mdata, tvremote_name, isshoutcut, airtype.getText().toString());
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }

                break;
            default:

                break;
        }
    }


    @Override
    public void dataAdd() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("", "onReceive: ");
        }
    }


    /**
     * android8.0以下添加快捷入口
     *
     * @param name 快捷方式名称
     * @param it   意图
     */
    public void installShortCut(String name, Intent it) {
        // The target intent is packed with the remote's fields so that TvControlDetailActivity can
        // open it directly. The launcher broadcast then installs it under name with the app's TV
        // icon.
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.home_ds_ic);//携带图片
        Intent intent = new Intent(getApplicationContext(), TvControlDetailActivity.class); //要启动的activity

        intent.putExtra("types", "2");
        // Extras match the row just saved. On the new path they come from this screen's fields and
        // AddTvRedmoteActivity; otherwise they come from mdata.
        if (type.equals("1")) {

            // Rows of type "2" sorted by ascending id, so the last element has the largest id.
            // This relies on the row inserted just before having that id. With rows of ids 3, 5
            // and 8, the extra "id" becomes "8". The list must not be empty.
            List<RemoteDB> Data = dao.queryBuilder().where(RemoteDBDao.Properties.Type.eq("2")).orderAsc(RemoteDBDao.Properties.Id).list();
            for (int i = 0; i < Data.size(); i++) {
                System.out.println("是不是最后===" + Data.get(i).getName() + "嗯嗯==" + Data.get(Data.size() - 1).getId());
            }
            intent.putExtra("name", tvremote_name);
            intent.putExtra("id", Data.get(Data.size() - 1).getId() + "");
            intent.putExtra("brand", AddTvRedmoteActivity.tv_remote_name);
            intent.putExtra("brandid", AddTvRedmoteActivity.brandid);
            intent.putExtra("factype", airtype.getText().toString());
            intent.putExtra("shortcut", isshoutcut + "");
            intent.putExtra("type", "2");
            intent.putExtra("stick", "0");
            intent.putExtra("shake", "0");


        } else {

            intent.putExtra("name", mdata.getName());
            intent.putExtra("id", mdata.getId() + "");
            intent.putExtra("brand", mdata.getBrand());
            intent.putExtra("brandid", mdata.getBrandid());
            intent.putExtra("factype", mdata.getFactype());
            intent.putExtra("shortcut", mdata.getShortcut() + "");
            intent.putExtra("type", mdata.getType());
            intent.putExtra("stick", mdata.getStick() + "");
            intent.putExtra("shake", mdata.getShake() + "");

        }

        // Both shortcut builders set "types" to "2" and "is_fast" to true, which lets the detail
        // screen tell a shortcut launch from an in-app one.
        intent.putExtra("is_fast", true);
        shortcut.putExtra("duplicate", true);// 是否允许多次添加快捷方式
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        sendBroadcast(shortcut);

    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public void addShortCut(Context context, String name) {

        // If the launcher does not support pin requests, the method returns without creating
        // anything and without telling the user.
        ShortcutManager shortcutManager = (ShortcutManager)
                context.getSystemService(SHORTCUT_SERVICE);

        if (shortcutManager.isRequestPinShortcutSupported()) {
            Intent shortcutInfoIntent = new Intent(context, TvControlDetailActivity.class);
            // ShortcutInfo rejects an intent that has no action, so ACTION_VIEW is set before the
            // intent is attached.
            shortcutInfoIntent.setAction(Intent.ACTION_VIEW);

            shortcutInfoIntent.putExtra("types", "2");
            if (type.equals("1")) {

                List<RemoteDB> Data = dao.queryBuilder().where(RemoteDBDao.Properties.Type.eq("2")).orderAsc(RemoteDBDao.Properties.Id).list();
                for (int i = 0; i < Data.size(); i++) {
                    System.out.println("是不是最后===" + Data.get(i).getName() + "嗯嗯==" + Data.get(Data.size() - 1).getId());
                }
                shortcutInfoIntent.putExtra("name", tvremote_name);
                shortcutInfoIntent.putExtra("id", Data.get(Data.size() - 1).getId() + "");
                shortcutInfoIntent.putExtra("brand", AddTvRedmoteActivity.tv_remote_name);
                shortcutInfoIntent.putExtra("factype", airtype.getText().toString());
                shortcutInfoIntent.putExtra("shortcut", isshoutcut + "");
                shortcutInfoIntent.putExtra("type", "2");
                shortcutInfoIntent.putExtra("stick", "0");
                shortcutInfoIntent.putExtra("shake", "0");

                // The shortcut id is the row's name followed by its id. For example, name "TV"
                // with id 7 gives "TV7", which keeps shortcuts for different rows apart.
                ShortcutInfo info = new ShortcutInfo.Builder(context, Data.get(Data.size() - 1).getName() + Data.get(Data.size() - 1).getId())
                        .setIcon(Icon.createWithResource(context, R.drawable.home_ds_ic)) //快捷图标
                        .setShortLabel(name) //快捷名称
                        .setIntent(shortcutInfoIntent) //快捷启动页
                        .build();
                // The system fires this broadcast once the user accepts the pin. Request code 0
                // with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras on
                // each request.
                PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0,
                        new Intent(context, TvSettingActivity.MyReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(info, shortcutCallbackIntent.getIntentSender());


            } else {


                shortcutInfoIntent.putExtra("name", mdata.getName());
                shortcutInfoIntent.putExtra("id", mdata.getId() + "");
                shortcutInfoIntent.putExtra("brand", mdata.getBrand());
                shortcutInfoIntent.putExtra("factype", mdata.getFactype());
                shortcutInfoIntent.putExtra("shortcut", mdata.getShortcut() + "");
                shortcutInfoIntent.putExtra("type", mdata.getType());
                shortcutInfoIntent.putExtra("stick", mdata.getStick() + "");
                shortcutInfoIntent.putExtra("shake", mdata.getShake() + "");
                // The edit path builds the same shortcut from mdata's stored fields, keying the id
                // on the stored name and id.
                ShortcutInfo info = new ShortcutInfo.Builder(context, mdata.getName() + mdata.getId())
                        .setIcon(Icon.createWithResource(context, R.drawable.home_ds_ic)) //快捷图标
                        .setShortLabel(name) //快捷名称
                        .setIntent(shortcutInfoIntent) //快捷启动页
                        .build();
                PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0,
                        new Intent(context, TvSettingActivity.MyReceiver.class),
                        PendingIntent.FLAG_UPDATE_CURRENT);
                shortcutManager.requestPinShortcut(info, shortcutCallbackIntent.getIntentSender());
            }


        }
    }


    /**
     * 删除快捷键
     *
     * @param context
     */
    public static void deleteShortCut(Context context) {
        // Asks the launcher to remove a shortcut labelled with the app name whose intent launches
        // the caller's own class via MAIN/LAUNCHER. Only a shortcut matching both the label and
        // that intent is affected.
        Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        //快捷方式名称
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
        Intent shortcutIntent = new Intent();
        //Intent主类名，注意该类的包名设置
        shortcutIntent.setClass(context, context.getClass());
        //设置以action方式启动
        shortcutIntent.setAction(Intent.ACTION_MAIN);
        shortcutIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        context.sendBroadcast(intent);
    }
}
