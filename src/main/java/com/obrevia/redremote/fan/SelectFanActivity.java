/*
 * Fills the shared brand screen with fan brands and, on a pick, opens the fan power test with that
 * brand's name and id.
 */
package com.obrevia.redremote.fan;

import android.content.Intent;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.SelectBrandActivity;

/**
 * 风扇品牌列表, 选中后进入 FanPowerTestActivity.
 */
public class SelectFanActivity extends SelectBrandActivity {

    @Override
    public void initData() {
        title = "选择风扇品牌";
        names = getResources().getStringArray(R.array.fan_brand);
        ids = getResources().getStringArray(R.array.fan_brandid);
    }

    @Override
    public void onBrand(int position) {
        // names and ids are parallel resource arrays, so one position yields both extras.
        Intent intent = new Intent(this, FanPowerTestActivity.class);
        intent.putExtra("fanremote_name", names[position]);
        intent.putExtra("brandid", ids[position]);
        startActivity(intent);
    }
}
