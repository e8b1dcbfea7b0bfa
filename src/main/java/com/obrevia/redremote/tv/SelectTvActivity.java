package com.obrevia.redremote.tv;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.BaseActivity;

/**
 * 电视品牌列表, 选中后进入 AddTvRedmoteActivity.
 */
public class SelectTvActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.brandlist)
    ListView brandlist;
    String[] names;
    String[] ids;

    @Override
    public void initView() {
        setContentView(R.layout.selectbrand);
        ButterKnife.bind(this);
        layoutTitleBarTitleTv.setText("选择电视品牌");
        layoutTitleBarBackIv.setOnClickListener(this);
        names = getResources().getStringArray(R.array.tv_brand);
        ids = getResources().getStringArray(R.array.tv_brandid);
        brandlist.setAdapter(new ArrayAdapter<String>(this, R.layout.selectbrand_item, names));
        brandlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SelectTvActivity.this, AddTvRedmoteActivity.class);
                intent.putExtra("tvremote_name", names[position]);
                intent.putExtra("brandid", ids[position]);
                startActivity(intent);
            }
        });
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
