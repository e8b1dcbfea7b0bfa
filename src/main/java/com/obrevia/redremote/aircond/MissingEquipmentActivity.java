/*
 * Builds a not-found message from the type and name extras. Its only action is the back icon in
 * the title bar.
 */
package com.obrevia.redremote.aircond;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;

/**
 * 多次测试失败后显示: 没有找到匹配的遥控器. 返回即回到测试页.
 * "type": "2" 电视, "3" 风扇, 其他为设备; "name": 品牌名.
 */
public class MissingEquipmentActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.missingtv)
    TextView missingtv;

    @Override
    public void initView() {
        setContentView(R.layout.missingequipment);
        ButterKnife.bind(this);
        layoutTitleBarTitleTv.setText("未找到遥控器");
        layoutTitleBarBackIv.setOnClickListener(this);
        String type = getIntent().getStringExtra("type");
        String name = getIntent().getStringExtra("name");
        String device = "设备";
        // Comparing from the literal keeps a missing type extra on the default 设备 instead of
        // calling a method on null.
        if ("2".equals(type)) {
            device = "电视";
        } else if ("3".equals(type)) {
            device = "风扇";
        }
        // With type "3" and name 某品牌 this gives 没有找到匹配的某品牌风扇遥控器. With no name extra it gives
        // 没有找到匹配的风扇遥控器.
        missingtv.setText("没有找到匹配的" + (name == null ? "" : name) + device + "遥控器");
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
        }
    }

    @Override
    public void dataAdd() {

    }
}
