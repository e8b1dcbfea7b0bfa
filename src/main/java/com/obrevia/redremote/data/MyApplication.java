/*
 * Acts as the app's Application object. On start it configures Umeng analytics with a channel
 * name, stores itself for global access and opens the greenDAO database "remote.db". Other code
 * reaches it through getInstance and uses its helpers to insert, delete and update RemoteDB rows,
 * all through the one DaoSession created at start-up. The static shortcut helpers send launcher
 * broadcasts that add or remove a home-screen icon.
 */
package com.obrevia.redremote.data;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Parcelable;
import android.widget.Toast;

import com.obrevia.redremote.R;
import com.obrevia.redremote.aircond.SelectAircondActivity;
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.gen.DaoMaster;
import com.obrevia.redremote.gen.DaoSession;
import com.obrevia.redremote.gen.RemoteDBDao;
import com.obrevia.util.ChannelUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

public class MyApplication extends Application {

    /**
     * Assigned in onCreate through init; getInstance returns null until the Application has been
     * created.
     */
    public static MyApplication instance;
    private static Context mContext;
    private DaoMaster.DevOpenHelper dbHelper;  //数据库
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private SQLiteDatabase db;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.init(mContext, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_KEY");
        // Falls back to "default channel" when ChannelUtil finds none, and the result is handed to
        // Umeng's channel setting.
        String channel = ChannelUtil.getChannel(this, "default channel");
        UMUtils.setChannel(this, channel);
        // The instance is stored before the database is opened, and both finish inside onCreate,
        // so components started afterwards can rely on getInstance and getSession being ready.
        init();
        initDatabass();

    }

    private void initDatabass() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version rises,
        // so stored remotes do not survive such an upgrade.
        dbHelper = new DaoMaster.DevOpenHelper(this, "remote.db", null);
        // Opens or creates the database file right away, on the thread running onCreate, instead
        // of waiting for the first query.
        db = dbHelper.getWritableDatabase();
        mDaoMaster = new DaoMaster(db);
        mDaoSession = mDaoMaster.newSession();
        System.out.println("数据创建成功");
    }

    public DaoSession getSession() {
        return mDaoSession;
    }

    public SQLiteDatabase getDb() {
        return db;
    }


    //插入数据

    public void insert(String Name, String facilitiestype,
                       String code, int isshortcut,
                       int isstick, int isshake,
                       String factype, String brandid
    ) {
        // Passing null as the id lets the database assign the primary key.
        RemoteDB userInfo = new RemoteDB(null, Name, facilitiestype,
                code, isshortcut, isstick, isshake,factype,brandid);
        getSession().insert(userInfo);
        System.out.println("插入了一条数据");
    }
    //删除

    public void delete(Long id) {
        // Deletes by primary key; an id that matches no row deletes nothing.
        getSession().getRemoteDBDao().deleteByKey(id);
    }

    //更新快捷方式

    public void updateshoutcut(RemoteDB data, int shout) {
        // Reloads the row by id instead of writing data directly, so only the shortcut column
        // changes and the other columns keep their stored values even if data is stale. unique()
        // returns null when no row has that id, and that case shows the failure toast.
        RemoteDB redb = getSession().getRemoteDBDao().queryBuilder().where(RemoteDBDao.Properties.Id.eq(data.getId())).build().unique();
        if (redb != null) {
            redb.setShortcut(shout);
            getSession().update(redb);
        } else {
            Toast.makeText(this, "数据保存失败!", Toast.LENGTH_SHORT).show();
        }
    }

    //更新首页显示与隐藏

    public void updatestick(RemoteDB data, int stick) {
        // Same reload-then-update pattern as updateshoutcut, changing only the stick column.
        RemoteDB redb = getSession().getRemoteDBDao().queryBuilder().where(RemoteDBDao.Properties.Id.eq(data.getId())).build().unique();
        if (redb != null) {
            redb.setStick(stick);
            getSession().update(redb);
        } else {
            Toast.makeText(this, "数据保存失败!", Toast.LENGTH_SHORT).show();
        }
    }
    //更新设备名字和首页显示与隐藏

    public void updatename(RemoteDB data, String name, int stick, String factype) {
        // Changes name, stick and factype in a single update; the shortcut flag, code and brand
        // stay as stored.
        RemoteDB redb = getSession().getRemoteDBDao().queryBuilder().where(RemoteDBDao.Properties.Id.eq(data.getId())).build().unique();
        if (redb != null) {
            redb.setName(name);
            redb.setStick(stick);
            redb.setFactype(factype);
            getSession().update(redb);
        } else {
            Toast.makeText(this, "数据保存失败!", Toast.LENGTH_SHORT).show();
        }
    }
    //更新名字快捷方式

    public void updatenameandshout(RemoteDB data, String name, int shoutcut, String factype) {
        // Changes name, shortcut and factype in one update; stick and code keep their stored
        // values.
        RemoteDB redb = getSession().getRemoteDBDao().queryBuilder().where(RemoteDBDao.Properties.Id.eq(data.getId())).build().unique();
        if (redb != null) {
            redb.setName(name);
            redb.setShortcut(shoutcut);
            redb.setFactype(factype);
            getSession().update(redb);
        } else {
            Toast.makeText(this, "数据保存失败!", Toast.LENGTH_SHORT).show();
        }
    }

    //更新数据
    public void update(Long id, String Name,
                       String facilitiestype, String code, int isshortcut,
                       int isstick, int isshake, String factype, String brandid
    ) {
        // Unlike the helpers above, this builds a fresh entity from the arguments, so every column
        // of the row with this id is overwritten with what is passed in.
        RemoteDB userInfo = new RemoteDB(id, Name, facilitiestype,
                code, isshortcut, isstick, isshake,factype,brandid);
        getSession().update(userInfo);
        System.out.println("更新了一条数据");
    }

    public static MyApplication getInstance() {
        return instance;
    }

    private void init() {
        // 设置该app的全局实例
        instance = this;
    }


    /**
     * The icon always launches SelectAircondActivity with is_fast set to true, and "duplicate" set
     * to true lets the launcher add another icon with the same title.
     */
    public static void installShortCut(String title, Intent intent, Context context) {
        Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        Parcelable icon = Intent.ShortcutIconResource.fromContext(context, R.drawable.aircod);
        Intent shortCutIntent = new Intent(context, SelectAircondActivity.class);
        shortCutIntent.putExtra("is_fast", true);
        shortcut.putExtra("duplicate", true);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutIntent);
        context.sendBroadcast(shortcut);
    }

    public static void deleteShortcut(Context context, String title, Intent intent, boolean duplicate) {
        Intent shortcut = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        //快捷方式的标题
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcut.putExtra("duplicate", duplicate);   //true 表示可以创建多个。
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        context.sendBroadcast(shortcut);
    }
}
