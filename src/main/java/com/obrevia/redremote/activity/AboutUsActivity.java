/*
 * Shows the about screen. BaseActivity.onCreate calls initView, which inflates the layout, binds
 * the title-bar views and sets the title. The back arrow's clicks go through BaseActivity.onClick
 * to ViewClick.
 */
package com.obrevia.redremote.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;

public class AboutUsActivity extends BaseActivity {


    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.layout_title_bar_right_iv)
    ImageView layoutTitleBarRightIv;
    @BindView(R.id.layout_title_bar_right_tv)
    TextView layoutTitleBarRightTv;


    @Override
    public void initView() {
        setContentView(R.layout.aboutus);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // layout that was just inflated.
        ButterKnife.bind(this);
        layoutTitleBarTitleTv.setText("关于我们");
        layoutTitleBarBackIv.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void ViewClick(View v) {
        switch (v.getId()) {
            // The back arrow is the only view given this activity as its listener, so it is the
            // only id handled here.
            case R.id.layout_title_bar_back_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    public void dataAdd() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By this point initView has already run inside super.onCreate, so this binds the same
        // views a second time.
        ButterKnife.bind(this); //绑定ButterKnife

    }
}
