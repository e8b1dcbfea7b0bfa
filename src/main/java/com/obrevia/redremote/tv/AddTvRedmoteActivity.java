/*
 * Starts adding a TV remote: it reads the remote's name and brand id from the launching intent
 * into static fields, where other screens of the flow can read them. Tapping the TV image asks in
 * a bottom sheet whether the TV is on. "On" leads to TvTestKeyControlActivity and "off" to
 * AddTvControlActivity. The two list items on the page open those same screens directly.
 */
package com.obrevia.redremote.tv;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;

public class AddTvRedmoteActivity extends BaseActivity {
    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.tvimg)
    ImageView tvimg;
    @BindView(R.id.tv_item1)
    TextView tvItem1;
    @BindView(R.id.tv_item2)
    TextView tvItem2;
    @BindView(R.id.tv_item3)
    TextView tvItem3;
    Intent intent;
    /**
     * Static, so the value stays after this screen closes until initView runs again;
     * AddTvControlActivity reads it when it opens MissingEquipmentActivity.
     */
    public static String tv_remote_name = "";
    public static String brandid = "";

    @Override
    public void initView() {
        setContentView(R.layout.addtvredmote);
        ButterKnife.bind(this);
        layoutTitleBarTitleTv.setText("添加电视遥控器");
        layoutTitleBarBackIv.setOnClickListener(this);
        intent = getIntent();
        // getStringExtra returns null when the extra is absent, so the fields can hold null rather
        // than their initial "".
        tv_remote_name = intent.getStringExtra("tvremote_name");
        brandid = intent.getStringExtra("brandid");
        tvimg.setOnClickListener(this);
        tvItem1.setOnClickListener(this);
        tvItem2.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void dataAdd() {

    }

    @Override
    public void ViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back_iv:
                onBackPressed();
                break;
            // The TV image does not navigate itself; it asks first through the bottom sheet.
            case R.id.tvimg:
                showBottomDialog();
                break;
            case R.id.tv_item1:
                intent = new Intent(this, TvTestKeyControlActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_item2:
                intent = new Intent(this, AddTvControlActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Reuses the layout of AddTvControlActivity's answer sheet with different texts, and each
     * answer closes the sheet before it navigates.
     */
    private void showBottomDialog() {
        //1、使用Dialog
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        //2、设置布局
        View dialog_layout = View.inflate(this, R.layout.bottom_anim_dialog_layout, null);
        TextView tv_itemtitle = dialog_layout.findViewById(R.id.tv_item3);
        TextView tv_itemleft = dialog_layout.findViewById(R.id.tv_item1);
        TextView tv_itemright = dialog_layout.findViewById(R.id.tv_item2);
        tv_itemtitle.setText("电视是否开机?");
        tv_itemleft.setText("已开机");
        tv_itemright.setText("已关机");
        tv_itemleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                intent = new Intent(AddTvRedmoteActivity.this, TvTestKeyControlActivity.class);
                startActivity(intent);
            }
        });
        tv_itemright.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                intent = new Intent(AddTvRedmoteActivity.this, AddTvControlActivity.class);
                startActivity(intent);
            }
        });
        dialog.setCanceledOnTouchOutside(true); //点击外部允许取消
        dialog.setContentView(dialog_layout);
        dialog.show();
    }

}
