package com.obrevia.redremote.aircond;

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
 * 空调品牌列表. 选中的品牌名和 id 存在静态字段里, CompileAirCongActivity 读取.
 */
public class SelectAircondActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.brandlist)
    ListView brandlist;
    public static String air_remote_name = "";
    public static String brandid = "";
    String[] names;
    String[] ids;

    @Override
    public void initView() {
        setContentView(R.layout.selectbrand);
        ButterKnife.bind(this);
        layoutTitleBarTitleTv.setText("选择空调品牌");
        layoutTitleBarBackIv.setOnClickListener(this);
        names = getResources().getStringArray(R.array.aircond_brand);
        ids = getResources().getStringArray(R.array.aircond_brandid);
        brandlist.setAdapter(new ArrayAdapter<String>(this, R.layout.selectbrand_item, names));
        brandlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                air_remote_name = names[position];
                brandid = ids[position];
                Intent intent = new Intent(SelectAircondActivity.this, CompileAirCongActivity.class);
                intent.putExtra("type", "1");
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
