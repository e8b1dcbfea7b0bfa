/*
 * Base screen for picking one brand from a list. A tap hands the row position to onBrand. initView
 * reads title and names, so they must already be filled when it runs. A position indexes both
 * names and the parallel ids array.
 */
package com.obrevia.redremote.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obrevia.redremote.R;

/**
 * 品牌列表. 子类在 initData 里给出标题、品牌名和对应的品牌 id, 在 onBrand 里打开下一步.
 */
public abstract class SelectBrandActivity extends BaseActivity {

    @BindView(R.id.layout_title_bar_back_iv)
    ImageView layoutTitleBarBackIv;
    @BindView(R.id.layout_title_bar_title_tv)
    TextView layoutTitleBarTitleTv;
    @BindView(R.id.brandlist)
    ListView brandlist;
    protected String title;
    protected String[] names;
    protected String[] ids;

    /**
     * Receives the tapped row index. It equals the index into names because the adapter shows
     * names in array order.
     */
    public abstract void onBrand(int position);

    @Override
    public void initView() {
        setContentView(R.layout.selectbrand);
        ButterKnife.bind(this);
        layoutTitleBarTitleTv.setText(title);
        layoutTitleBarBackIv.setOnClickListener(this);
        // Each row shows one entry of names, laid out with selectbrand_item, in array order.
        brandlist.setAdapter(new ArrayAdapter<String>(this, R.layout.selectbrand_item, names));
        brandlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onBrand(position);
            }
        });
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
