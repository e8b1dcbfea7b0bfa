/*
 * Grid adapter over a list of CompileBean rooms that marks at most one position as selected. The
 * caller sets the index with setSeclection and then calls notifyDataSetChanged, since setting it
 * alone redraws nothing. The list is read as passed, so later changes to it show on the next
 * redraw.
 */
package com.obrevia.redremote.aircond.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obrevia.redremote.R;
import com.obrevia.redremote.bean.CompileBean;

import java.util.List;

/**
 * 房间选择网格, 选中的一格为绿底白字.
 */
public class CompileAirCondAdapter extends BaseAdapter {

    private Context context;
    private List<CompileBean> list;
    /**
     * -1 means no cell is selected, since no position equals it.
     */
    private int selection = -1;

    public CompileAirCondAdapter(Context context, List<CompileBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setSeclection(int position) {
        selection = position;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it stays tied to a room only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views keep their old colors, so both branches below set the background and text
        // color to overwrite any earlier highlight.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.compileaircond_item, parent, false);
        }
        TextView name = convertView.findViewById(R.id.roomname);
        name.setText(list.get(position).getName());
        if (position == selection) {
            name.setBackgroundColor(context.getResources().getColor(R.color.green));
            name.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            name.setBackgroundColor(context.getResources().getColor(R.color.greens));
            name.setTextColor(context.getResources().getColor(R.color.text));
        }
        return convertView;
    }
}
