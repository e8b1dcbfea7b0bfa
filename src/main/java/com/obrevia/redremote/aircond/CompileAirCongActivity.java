/*
 * Names an air-conditioner remote, with an optional room prefix chosen from a grid, and saves it.
 * A new remote is inserted from the brand that SelectAircondActivity left in static fields. An
 * existing remote is renamed and updated through MyApplication. When the shortcut toggle is on, a
 * home-screen shortcut to AirControlDetailActivity is requested: through ShortcutManager on
 * Android 8.0 and later, or the launcher install broadcast before that. Saving returns to
 * HomeActivity and finishes this screen.
 */
package com.obrevia.redremote.aircond;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.SpannableString;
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

/**
 * 空调遥控器命名与快捷方式. "type" "1" 为 SelectAircondActivity 选的新空调, 其他值编辑 "mdata".
 */
public class CompileAirCongActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.aircond)
    EditText aircond;
    @BindView(R.id.airtype)
    EditText airtype;
    @BindView(R.id.gridview)
    GridView gridview;
    @BindView(R.id.selectopen)
    ToggleButton selectopen;
    @BindView(R.id.save)
    TextView save;
    /**
     * Room options for the grid, filled from name in initData. The grid adapter reads this same
     * list object.
     */
    private List<CompileBean> parkData = new ArrayList<>();
    CompileAirCondAdapter adapter;
    /**
     * Index 0 is the no-room choice, which the grid click handles on its own.
     */
    String[] name = {"默认", "客厅", "卧室", "书房", "餐厅", "办公室"};
    String airremote_name = "";
    /**
     * 1 when a shortcut is wanted, 0 otherwise. It starts from the stored record and follows the
     * toggle.
     */
    int isshoutcut = 0;
    /**
     * Compared with "1" throughout to pick between the new-remote path and the edit path.
     */
    String type = "";
    /**
     * Set only on the edit path. On the new path it stays null, and no branch reads it.
     */
    RemoteDB mdata;
    private RemoteDBDao dao;

    @Override
    public void initView() {
        setContentView(R.layout.compileaircond);
        ButterKnife.bind(this);
        dao = MyApplication.getInstance().getSession().getRemoteDBDao();
        type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            aircond.setHint(new SpannableString(SelectAircondActivity.air_remote_name + "空调"));
        } else {
            mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
            aircond.setHint(new SpannableString(mdata.getName()));
            // Any stored value other than 1 counts as no shortcut.
            isshoutcut = mdata.getShortcut() == 1 ? 1 : 0;
            selectopen.setChecked(isshoutcut == 1);
        }
        layoutTitleBarTitleTv.setText("编辑遥控器");
        layoutTitleBarBackIv.setOnClickListener(this);
        save.setOnClickListener(this);
        adapter = new CompileAirCondAdapter(this, parkData);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter repaints the highlight only after notifyDataSetChanged.
                adapter.setSeclection(position);
                adapter.notifyDataSetChanged();
                // "默认" 不加房间名, 其他如 "客厅的格力空调"
                String brand = type.equals("1") ? SelectAircondActivity.air_remote_name : mdata.getBrand();
                // Position 0 writes brand + 空调 for a new remote, or restores the stored name when
                // editing, instead of adding a room prefix.
                if (position == 0) {
                    aircond.setText(type.equals("1") ? brand + "空调" : mdata.getName());
                } else {
                    aircond.setText(parkData.get(position).getName() + "的" + brand + "空调");
                }
            }
        });
        selectopen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isshoutcut = isChecked ? 1 : 0;
            }
        });
    }

    @Override
    public void initData() {
        // Builds one CompileBean per entry of name, in order, so grid position i shows name[i].
        for (int i = 0; i < name.length; i++) {
            CompileBean c = new CompileBean();
            c.setName(name[i]);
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
                // If the field is empty, the name falls back to the brand for a new remote or the
                // old name when editing.
                String text = aircond.getText().toString();
                if (type.equals("1")) {
                    airremote_name = EmptyUtils.isEmpty(text) ? SelectAircondActivity.air_remote_name : text;
                    // 先插入, 快捷方式要用新行的 id
                    MyApplication.getInstance().insert(airremote_name, "1", SelectAircondActivity.air_remote_name,
                            isshoutcut, 0, 0, airtype.getText().toString(), SelectAircondActivity.brandid);
                    // Takes the last row of the type "1" query as the remote just inserted, so the
                    // shortcut gets its id.
                    if (isshoutcut == 1) {
                        List<RemoteDB> data = dao.queryBuilder().where(RemoteDBDao.Properties.Type.eq("1")).list();
                        shortCut(data.get(data.size() - 1), airremote_name);
                    }
                } else {
                    airremote_name = EmptyUtils.isEmpty(text) ? mdata.getName() : text;
                    // 之前已有快捷方式的不再添加
                    if (isshoutcut == 1) {
                        if (mdata.getShortcut() != 1) {
                            shortCut(mdata, airremote_name);
                        }
                    } else {
                        // With the toggle off, the stored shortcut flag is written as 0 before the
                        // name update below.
                        MyApplication.getInstance().updateshoutcut(mdata, 0);
                    }
                    // Runs on every edit save and writes the final name, the shortcut flag and the
                    // airtype text together.
                    MyApplication.getInstance().updatenameandshout(mdata, airremote_name, isshoutcut, airtype.getText().toString());
                }
                Intent intent = new Intent(this, HomeActivity.class);
                // CLEAR_TOP drops the screens stacked above an existing HomeActivity, and finish
                // removes this one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public void dataAdd() {

    }

    /**
     * 快捷方式打开 AirControlDetailActivity, 带上它读取的全部字段. 8.0 以上用 ShortcutManager.
     */
    private void shortCut(RemoteDB d, String label) {
        Intent intent = new Intent(getApplicationContext(), AirControlDetailActivity.class);
        // Launcher shortcuts require an intent with an action, so ACTION_VIEW is set even though
        // the target is an explicit class.
        intent.setAction(Intent.ACTION_VIEW);
        intent.putExtra("types", "2");
        intent.putExtra("name", d.getName());
        // Numeric fields become strings by appending an empty string, so every extra in this
        // intent is a String.
        intent.putExtra("id", d.getId() + "");
        intent.putExtra("brand", d.getBrand());
        intent.putExtra("brandid", d.getBrandid());
        intent.putExtra("factype", d.getFactype());
        intent.putExtra("shortcut", d.getShortcut() + "");
        intent.putExtra("type", d.getType());
        intent.putExtra("stick", d.getStick() + "");
        intent.putExtra("shake", d.getShake() + "");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The shortcut id joins the name and the row id. For example, name 客厅空调 with id 7
            // gives 客厅空调7.
            addShortCut(intent, d.getName() + d.getId(), label);
        } else {
            // Before 8.0, the shortcut is a broadcast to the launcher carrying the label, the icon
            // and the target intent. No result comes back.
            Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, label);
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(this, R.drawable.home_kt_ic));
            shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
            sendBroadcast(shortcut);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void addShortCut(Intent intent, String id, String label) {
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
        // If the launcher cannot pin shortcuts, the method returns without doing anything or
        // showing a message.
        if (shortcutManager.isRequestPinShortcutSupported()) {
            ShortcutInfo info = new ShortcutInfo.Builder(this, id)
                    .setIcon(Icon.createWithResource(this, R.drawable.home_kt_ic))
                    .setShortLabel(label)
                    .setIntent(intent)
                    .build();
            // The system sends this broadcast to AirSettingActivity.MyReceiver once the user
            // accepts the pin.
            PendingIntent callback = PendingIntent.getBroadcast(this, 0,
                    new Intent(this, AirSettingActivity.MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
            shortcutManager.requestPinShortcut(info, callback.getIntentSender());
        }
    }
}
