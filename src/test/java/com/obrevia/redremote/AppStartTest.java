/*
 * Starts activities the way a launcher would and follows the chain of screens each one starts; the
 * other test classes reuse this through open and follow. The tests cover the first-run agreement
 * dialog (accepting or declining it), a later start that skips it, and the application's insert,
 * update and delete helpers on the RemoteDB table.
 */
package com.obrevia.redremote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrevia.redremote.activity.HomeActivity;
import com.obrevia.redremote.activity.StarActivity;
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.data.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The app's start, as a launcher runs it. `start` is also the README's start command: it prints
 * what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Launches the manifest's LAUNCHER activity. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolves the LAUNCHER activity from the manifest, which start asserts is JeActivity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return open(intent);
    }

    static Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the screen through create, start and resume and makes it visible; passing the
        // intent lets its extras reach the screen.
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Follows each activity that the given one starts, to the last. */
    static Activity follow(Activity activity) throws Exception {
        Intent next;
        // Each call consumes one started intent, and the loop ends at the first screen that
        // started nothing.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            activity = open(next);
        }
        return activity;
    }

    static void print(View v, String indent) {
        // Hidden and gone views are skipped along with all their children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons print too, since they are TextViews; each level of nesting indents two more
        // spaces.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    @Test
    public void start() throws Exception {
        Activity je = launch();
        assertEquals("com.obrevia.redremote.activity.JeActivity", je.getClass().getName());
        Dialog agreement = ShadowDialog.getLatestDialog();
        // Accepting lets JeActivity move on, and follow then ends on the home screen.
        agreement.findViewById(R.id.accept).performClick();
        Activity home = follow(je);
        assertTrue(home instanceof HomeActivity);
        assertNotNull(MyApplication.getInstance());
        assertTrue(MyApplication.getInstance().getDb().isOpen());
        System.out.println("== " + home.getClass().getSimpleName() + " shows:");
        print(home.getWindow().getDecorView(), "");
        // With no saved remotes, the nonefac view is visible.
        assertEquals(View.VISIBLE, home.findViewById(R.id.nonefac).getVisibility());
    }

    @Test
    public void declineClosesAndAsksAgain() throws Exception {
        Activity je = launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.decline).performClick();
        assertTrue(je.isFinishing());
        assertNull(shadowOf(je).getNextStartedActivity());
        // Declining stores no isFirst flag in loginUser, so the next launch asks again.
        assertFalse(je.getSharedPreferences("loginUser", 0).contains("isFirst"));
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void laterStartSkipsAgreement() throws Exception {
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.accept).performClick();
        // Clearing the dialog record makes a null latest dialog mean that none was shown.
        ShadowDialog.reset();
        Activity je = launch();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(StarActivity.class.getName(), shadowOf(je).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void databaseRowsThroughTheDao() {
        MyApplication app = MyApplication.getInstance();
        app.insert("客厅的格力空调", "1", "格力", 0, 0, 0, "客厅", "510400");
        app.insert("卧室风扇", "3", "美的", 1, 0, 0, "卧室", "1");
        List<RemoteDB> rows = app.getSession().getRemoteDBDao().loadAll();
        assertEquals(2, rows.size());
        // loadAll returns the rows in insert order here, so the first row is the 510400 air
        // conditioner.
        RemoteDB air = rows.get(0);
        assertEquals("510400", air.getBrandid());
        // In update, the int after brand lands in shortcut, which reads back as 1 below.
        app.update(air.getId(), "书房空调", "1", "格力", 1, 0, 0, "书房", "510400");
        // updatestick sets the stick field, which reads back as 1 below.
        app.updatestick(air, 1);
        RemoteDB back = app.getSession().getRemoteDBDao().load(air.getId());
        assertEquals("书房空调", back.getName());
        assertEquals(1, back.getShortcut());
        assertEquals(1, back.getStick());
        app.delete(air.getId());
        // Deleting one of the two rows leaves one.
        assertEquals(1, app.getSession().getRemoteDBDao().loadAll().size());
    }
}
