/*
 * Settings screen for one saved remote, received as "mdata". It toggles the desktop-shortcut and
 * pinned-to-home flags, opens the edit and feedback screens, and deletes the record after
 * confirmation. Each toggle writes its flag through MyApplication and mirrors it on the static
 * record held by AirControlDetailActivity. Shortcut creation depends on the platform level: from
 * Android 8.0 a pin request goes through ShortcutManager, and below that an install broadcast is
 * sent to the launcher. Both paths build a launch intent that carries the record as string extras.
 */
package com.obrevia.redremote.aircond;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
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
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.data.MyApplication;
import com.obrevia.util.IntentUtil;

import java.util.List;

public class AirSettingActivity extends BaseActivity {


    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.questioncommt)
    RelativeLayout questioncommt;
    @BindView(R.id.compile)
    RelativeLayout compile;
    @BindView(R.id.delete)
    RelativeLayout delete;
    @BindView(R.id.shortcut)
    ToggleButton shortcut;
    @BindView(R.id.addshortcut)
    RelativeLayout addshortcut;

    /**
     * Record being configured; it is read from the intent in initView and must be non-null there,
     * because its flags are read at once.
     */
    RemoteDB mdata;
    Intent intent;
    @BindView(R.id.homebutn)
    ToggleButton homebutn;

    @Override
    public void initView() {
        setContentView(R.layout.setting);
        ButterKnife.bind(this);
        mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
        layoutTitleBarTitleTv.setText("设置");
        layoutTitleBarBackIv.setOnClickListener(this);
        questioncommt.setOnClickListener(this);
        compile.setOnClickListener(this);
        delete.setOnClickListener(this);
        addshortcut.setOnClickListener(this);
        System.out.println("当前是否有快捷==" + hasShortcut());
        // Both toggles get their stored state before any listener is attached, so this setup does
        // not fire the database updates in the listeners.
        if (mdata.getShortcut() == 1) {
            shortcut.setChecked(true);
        } else {
            shortcut.setChecked(false);
        }
        // Shortcut toggle: on sets the flag to 1 and creates a shortcut for the current platform;
        // off only sets the flag to 0 and removes no shortcut.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    shortcut.setChecked(true);
                    MyApplication.getInstance().updateshoutcut(mdata, 1);
                    AirControlDetailActivity.mdata.setShortcut(1);
                    // 8.0 and above ignore the launcher broadcast: a pin request is made there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        addShortCut(AirSettingActivity.this, mdata, (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE));
                    } else {
                        // installShortCut builds its own launch intent from mdata, so the intent
                        // field passed here, possibly still null, has no effect on the result.
                        installShortCut(mdata.getName(), intent);
                    }
                    System.out.println("打开");
                } else {
                    shortcut.setChecked(false);
                    MyApplication.getInstance().updateshoutcut(mdata, 0);
                    AirControlDetailActivity.mdata.setShortcut(0);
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
                    AirControlDetailActivity.mdata.setStick(1);
                    // Only one entry may be pinned. Every other saved entry is unpinned, and the
                    // current id is skipped.
                    List<RemoteDB> rows = MyApplication.getInstance().getSession().getRemoteDBDao().loadAll();
                    // Unpinning the other rows is only attempted when more than one row exists;
                    // with a single row there is nothing else to clear.
                    if (rows.size()>1){
                    for (int i = 0; i < rows.size(); i++) {
                        if (!mdata.getId().equals(rows.get(i).getId())) {
                            MyApplication.getInstance().updatestick(rows.get(i), 0);
                        } else {
                            System.out.println("当前id==" + mdata.getId());
                        }
                    }
                    }
                    System.out.println("打开");
                } else {
                    homebutn.setChecked(false);
                    MyApplication.getInstance().updatestick(mdata, 0);
                    AirControlDetailActivity.mdata.setStick(0);
                    System.out.println("关闭");
                }
            }
        };
        // Listeners are attached last; see the setChecked calls above for why this order matters.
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
                // The edit screen gets type "2" together with the record.
                intent = new Intent(this, CompileAirCongActivity.class);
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
                MyApplication.getInstance().updateshoutcut(mdata, 1);
                AirControlDetailActivity.mdata.setShortcut(1);
                // The shortcut flag is stored as 1 before any check, so it is set even when the
                // shortcut already exists or the launcher declines.
                int version = Build.VERSION.SDK_INT;
                System.out.println("当前版本===" + version);
                if (version >= Build.VERSION_CODES.O) {//8.0以上
                    ShortcutManager shortcutManager = (ShortcutManager) getSystemService(Context.SHORTCUT_SERVICE);
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N_MR1) {
                        List<ShortcutInfo> infoList = shortcutManager.getPinnedShortcuts();
                        String shortcutId = null;
                        for (ShortcutInfo shortcutInfo : infoList) {
                            // Shortcut ids are the name followed by the id, the same scheme
                            // addShortCut uses; for example name "Bedroom" and id 5 give
                            // "Bedroom5".
                            if ((mdata.getName() + mdata.getId()).equals(shortcutInfo.getId())) {

                                shortcutId = shortcutInfo.getId();
                            }
                        }
                        // Pinned shortcuts are checked, since addShortCut pins. Success is shown
                        // only where the launcher takes pin requests.
                        if (shortcutId == null) {
                            addShortCut(this, mdata, shortcutManager);
                            if (shortcutManager.isRequestPinShortcutSupported()) {
                                Toast.makeText(this, "添加快捷方式成功", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(this, "快捷方式已存在", Toast.LENGTH_SHORT).show();
                        }

                    }
                } else {
                    // Below 8.0 no duplicate check is made here, and the broadcast asks the
                    // launcher to allow duplicates.
                    installShortCut(mdata.getName(), intent);
                }


                break;
            default:
                break;
        }
    }

    /**
     * 删除
     *
     * @param data
     */
    private void deleBottomDialog(RemoteDB data) {
        // Confirmation sheet: the first item only dismisses, and the second deletes the record and
        // returns home. A touch outside also cancels it.
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.delebuttomlayout, null);
        TextView title = dialogView.findViewById(R.id.title);
        title.setText("确定要删除 “" + data.getName() + "” 吗?");
        TextView tvCancel = dialogView.findViewById(R.id.tv_item1);
        TextView tvItem2 = dialogView.findViewById(R.id.tv_item2);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        tvItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Deletes by id, then leaves through IntentUtil to HomeActivity, so this screen is
                // not shown again for a record that is gone.
                MyApplication.getInstance().delete(data.getId());
                IntentUtil.get().goHomeActivity(AirSettingActivity.this, HomeActivity.class);
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * 当前是否已经有快捷方式
     */

    public boolean hasShortcut() {

        boolean isInstallShortcut = false;

        // Looks up a favorite whose title equals this remote's name in the launcher settings
        // provider at the fixed authority below.
        final ContentResolver cr = getContentResolver();

        final String AUTHORITY = "com.android.launcher.settings";

        final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/favorites?notify=true");

        // Queries the launcher favorites provider for this remote's name. A null cursor, for
        // example when the provider is absent, yields false.
        Cursor c = cr.query(CONTENT_URI, new String[]{"title", "iconResource"}, "title=?", new String[]{mdata.getName()}, null);

        if (c != null && c.getCount() > 0) {

            isInstallShortcut = true;

        }
        if (c != null) {
            c.close();
        }

        return isInstallShortcut;

    }

    /**
     * @param context
     * @return true 已經存在快捷方式
     */
    public static boolean hasShortcut(Context context) {
        // Unlike the instance method, this one searches by the app's own label. If the label
        // lookup throws, the exception is ignored and title stays null.
        boolean result = false;
        String title = null;
        try {
            final PackageManager pm = context.getPackageManager();
            title = pm.getApplicationLabel(
                    pm.getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA)).toString();
        } catch (Exception e) {
        }

        final String uriStr;
        // The provider authority is chosen by platform level: below FROYO "launcher", below KITKAT
        // "launcher2", and otherwise "launcher3".
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            uriStr = "content://com.android.launcher.settings/favorites?notify=true";
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            uriStr = "content://com.android.launcher2.settings/favorites?notify=true";
        } else {
            uriStr = "content://com.android.launcher3.settings/favorites?notify=true";
        }
        final Uri CONTENT_URI = Uri.parse(uriStr);
        final Cursor c = context.getContentResolver().query(CONTENT_URI, null,
                "title=?", new String[]{title}, null);
        if (c != null && c.getCount() > 0) {
            result = true;
        }
        if (c != null) {
            c.close();
        }
        return result;
    }


    /**
     * 创建桌面快捷方式
     *
     * @param name 创建的桌面图标的名称
     */
    public void installShortCut(String name, Intent intent) {
        // The shortcut's label comes from name, while all launch extras come from mdata; numeric
        // fields are sent as strings through + "". Only this path adds is_fast.
        Intent shortcutintent = new Intent(ACTION_ADD_SHORTCUT);
        Parcelable icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.home_kt_ic);
        Intent launcherIntent = new Intent(getApplicationContext(), AirControlDetailActivity.class);
        launcherIntent.putExtra("types", "2");
        launcherIntent.putExtra("name", mdata.getName());
        launcherIntent.putExtra("id", mdata.getId() + "");
        launcherIntent.putExtra("brand", mdata.getBrand());
        launcherIntent.putExtra("factype", mdata.getFactype());
        launcherIntent.putExtra("shortcut", mdata.getShortcut() + "");
        launcherIntent.putExtra("type", mdata.getType());
        launcherIntent.putExtra("stick", mdata.getStick() + "");
        launcherIntent.putExtra("shake", mdata.getShake() + "");
        launcherIntent.putExtra("brandid", mdata.getBrandid());
        launcherIntent.putExtra("is_fast", true);
        // Asks the launcher to add the shortcut even if one with the same name already exists.
        shortcutintent.putExtra("duplicate", true);
        // 名字
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
        // 图标
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        // 设置关联程序
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
        // 发送广播
        sendBroadcast(shortcutintent);

        // Shown right after the broadcast is sent; no reply from the launcher is awaited.
        Toast.makeText(this, "添加快捷方式成功", Toast.LENGTH_LONG).show();
    }

    /*广播动作*/
    public static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void addShortCut(Context context, RemoteDB mdata, ShortcutManager shortcutManager) {


        // When the launcher does not support pin requests, nothing is created and no error is
        // raised; the caller in ViewClick shows its toast only in the supported case.
        if (shortcutManager.isRequestPinShortcutSupported()) {
            Intent shortcutInfoIntent = new Intent(context, AirControlDetailActivity.class);
            // A shortcut intent needs an action, or ShortcutInfo.Builder rejects it, hence
            // ACTION_VIEW.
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
            shortcutInfoIntent.putExtra("brandid", mdata.getBrandid());
            // The id is the name followed by the record id, the form ViewClick compares against
            // the pinned shortcuts.
            ShortcutInfo info = new ShortcutInfo.Builder(context, mdata.getName() + mdata.getId() + "")
                    .setIcon(Icon.createWithResource(context, R.drawable.home_kt_ic))
                    .setShortLabel(mdata.getName())
                    .setIntent(shortcutInfoIntent)
                    .build();

            // Callback fired when the pin succeeds, to MyReceiver as registered in the manifest.
            PendingIntent shortcutCallbackIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, MyReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT);

            shortcutManager.requestPinShortcut(info, shortcutCallbackIntent.getIntentSender());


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

    /**
     * Receives the pin-success callback from addShortCut and only logs it.
     */
    public static class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("", "onReceive: ");

        }
    }
}
