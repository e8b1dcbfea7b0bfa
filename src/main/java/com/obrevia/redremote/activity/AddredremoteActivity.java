/*
 * Menu for adding a remote. Each of the three device icons opens the matching selection screen
 * (air conditioner, TV or fan), and the back arrow closes the menu. Clicks pass through
 * BaseActivity.onClick, which calls ViewClick and then vibrates if the stored preference allows
 * it. The layout and bindings are set up in initView, which BaseActivity.onCreate calls after
 * initData.
 */
package com.obrevia.redremote.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.aircond.SelectAircondActivity;
import com.obrevia.redremote.fan.SelectFanActivity;
import com.obrevia.redremote.tv.SelectTvActivity;
import com.obrevia.util.StatusBarUtils;

public class AddredremoteActivity extends BaseActivity {

    /**
     * One field is reused for every launch, so it only ever holds the most recent intent.
     */
    Intent intent;
    @BindView(R.id.aircond)
    ImageView aircond;
    @BindView(R.id.tv)
    ImageView tv;
    @BindView(R.id.fan)
    ImageView fan;
    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;

    @Override
    public void initView() {
        // Applies the same status bar colour that BaseActivity.onCreate set just before it called
        // initView.
        StatusBarUtils.setWindowStatusBarColor(this, getResources().getColor(R.color.green));
        setContentView(R.layout.addredremote);
        ButterKnife.bind(this);
        // The title and all four listeners can only be set after ButterKnife.bind, because the
        // bound fields are null until then.
        layoutTitleBarTitleTv.setText("添加红外线");
        layoutTitleBarBackIv.setOnClickListener(this);
        aircond.setOnClickListener(this);
        tv.setOnClickListener(this);
        fan.setOnClickListener(this);

    }

    @Override
    public void initData() {

    }

    @Override
    public void ViewClick(View v) {
        // Each selection screen starts without finishing this one, so pressing back from there
        // returns to this menu.
        switch (v.getId()) {

            case R.id.fan:
                intent = new Intent(AddredremoteActivity.this, SelectFanActivity.class);
                startActivity(intent);
                break;
            case R.id.aircond:
                intent = new Intent(AddredremoteActivity.this, SelectAircondActivity.class);
                startActivity(intent);
                break;

            case R.id.tv:
                intent = new Intent(AddredremoteActivity.this, SelectTvActivity.class);
                startActivity(intent);
                break;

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
        ButterKnife.bind(this); //绑定ButterKnife

    }
}
