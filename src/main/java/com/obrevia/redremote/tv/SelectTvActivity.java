/*
 * Fills the shared brand screen with TV brands and, on a pick, opens the TV remote setup screen
 * with that brand's name and id.
 */
package com.obrevia.redremote.tv;

import android.content.Intent;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.SelectBrandActivity;

/**
 * 电视品牌列表, 选中后进入 AddTvRedmoteActivity.
 */
public class SelectTvActivity extends SelectBrandActivity {

    @Override
    public void initData() {
        title = "选择电视品牌";
        names = getResources().getStringArray(R.array.tv_brand);
        ids = getResources().getStringArray(R.array.tv_brandid);
    }

    @Override
    public void onBrand(int position) {
        // names and ids are parallel resource arrays, so one position yields both extras.
        Intent intent = new Intent(this, AddTvRedmoteActivity.class);
        intent.putExtra("tvremote_name", names[position]);
        intent.putExtra("brandid", ids[position]);
        startActivity(intent);
    }
}
