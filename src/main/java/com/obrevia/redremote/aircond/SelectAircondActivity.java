/*
 * Fills the brand list from two parallel string arrays. On a tap it records the chosen name and
 * id, then opens the naming screen in new-remote mode.
 */
package com.obrevia.redremote.aircond;

import android.content.Intent;

import com.obrevia.redremote.R;
import com.obrevia.redremote.activity.SelectBrandActivity;

/**
 * 空调品牌列表. 选中的品牌名和 id 存在静态字段里, CompileAirCongActivity 读取.
 */
public class SelectAircondActivity extends SelectBrandActivity {

    /**
     * Static, so the choice outlives this screen until the next tap overwrites it.
     */
    public static String air_remote_name = "";
    public static String brandid = "";

    @Override
    public void initData() {
        title = "选择空调品牌";
        names = getResources().getStringArray(R.array.aircond_brand);
        ids = getResources().getStringArray(R.array.aircond_brandid);
    }

    @Override
    public void onBrand(int position) {
        // aircond_brand and aircond_brandid must match in length and order, because one position
        // indexes both.
        air_remote_name = names[position];
        brandid = ids[position];
        Intent intent = new Intent(this, CompileAirCongActivity.class);
        // "1" selects the new-remote path in the naming screen.
        intent.putExtra("type", "1");
        startActivity(intent);
    }
}
