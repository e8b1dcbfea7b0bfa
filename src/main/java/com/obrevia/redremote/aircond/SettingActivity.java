/*
 * Shows the settings screen for one stored remote, which arrives as a RemoteDB in the launching
 * intent. initView binds the views and sets the title and the shortcut toggle from that record.
 * ViewClick then sends taps to going back, the feedback screen or a delete confirmation.
 * Confirming the deletion removes the row through MyApplication's database session and returns to
 * the home screen, so the record passed in must carry its database id.
 */
package com.obrevia.redremote.aircond;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;
import com.obrevia.redremote.activity.HomeActivity;
import com.obrevia.redremote.bean.RemoteDB;
import com.obrevia.redremote.data.MyApplication;
import com.obrevia.util.IntentUtil;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.homebutn)
    ToggleButton homebutn;
    @BindView(R.id.shortcut)
    ToggleButton shortcut;
    @BindView(R.id.questioncommt)
    RelativeLayout questioncommt;
    @BindView(R.id.delete)
    RelativeLayout delete;
    /**
     * Record this screen works on; it is read in initView and used again by the delete dialog.
     */
    RemoteDB mdata;
    Intent intent;
    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;

    @Override
    public void initView() {
        setContentView(R.layout.setting);
        ButterKnife.bind(this);
        // The launching intent must carry a RemoteDB under "mdata", because it is dereferenced
        // just below and a missing extra fails here.
        mdata = (RemoteDB) getIntent().getSerializableExtra("mdata");
        layoutTitleBarTitleTv.setText("设置");

        layoutTitleBarBackIv.setOnClickListener(this);
        questioncommt.setOnClickListener(this);
        delete.setOnClickListener(this);
        // The stored shortcut flag uses 1 for on; any other value, including 0, shows the toggle
        // off.
        if (mdata.getShortcut() == 1) {
            shortcut.setChecked(true);
        } else {
            shortcut.setChecked(false);
        }
        // The listener is attached only after the initial setChecked above, so loading the stored
        // state does not trigger it. Inside, setting the button to the state it already has
        // changes nothing, so each change only prints the new state.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    shortcut.setChecked(true);
                    System.out.println("打开");
                } else {
                    shortcut.setChecked(false);
                    System.out.println("关闭");

                }
            }
        };
        shortcut.setOnCheckedChangeListener(listener);

    }

    @Override
    public void initData() {

    }

    @Override
    public void ViewClick(View v) {
        // Chooses the action by view id; an id other than the three registered in initView falls
        // through with no effect.
        switch (v.getId()) {
            case R.id.layout_title_bar_back_iv:
                onBackPressed();
                break;
            case R.id.delete:
                deleBottomDialog(mdata);
                break;
            case R.id.questioncommt:
                intent = new Intent(this, QuestionfeedbackActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void dataAdd() {

    }

    /**
     * Builds a bottom sheet that asks whether to delete the named remote. Cancelling or tapping
     * outside closes it with no change. Confirming closes it first, then deletes the row keyed by
     * data.getId(), then navigates to HomeActivity.
     */
    private void deleBottomDialog(final RemoteDB data) {

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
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
                // Deletion goes by primary key only, so no field of data other than its id matters
                // here.
                MyApplication.getInstance().delete(data.getId());
                IntentUtil.get().goHomeActivity(SettingActivity.this, HomeActivity.class);
            }
        });
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(dialogView);
        dialog.show();
    }


}
