/*
 * Binds each saved remote in a list to a row showing a type-based icon and the remote's name, and
 * passes taps and long taps to one listener. The list is kept as passed, not copied, so
 * getItemCount always reads its current size. A listener has to be set through
 * setOnItemClickLitener before any row is tapped.
 */
package com.obrevia.redremote.AirConditiAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obrevia.redremote.R;
import com.obrevia.redremote.bean.RemoteDB;

import java.util.List;

/**
 * Rows of the home list: the icon of the remote's type and its name.
 */
public class AirConditiAdapter extends RecyclerView.Adapter<AirConditiAdapter.MyViewHolder> {

    /**
     * Row callbacks. The position is the holder's layout position at the moment of the tap.
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private Context mContext;
    private List<RemoteDB> mDatas;
    private OnItemClickLitener mOnItemClickLitener;

    public AirConditiAdapter(Context context, List<RemoteDB> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_remote, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        RemoteDB data = mDatas.get(position);
        //1空调 2电视 3风扇
        if (data.getType().equals("2")) {
            holder.icon.setImageResource(R.drawable.home_ds_ic);
        } else if (data.getType().equals("3")) {
            holder.icon.setImageResource(R.drawable.home_fs_ic);
        } else {
            holder.icon.setImageResource(R.drawable.home_kt_ic);
        }
        holder.name.setText(data.getName());
        // The listeners read holder.getLayoutPosition() at tap time instead of capturing position,
        // so a row that has moved since binding still reports where it sits now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(holder.itemView, holder.getLayoutPosition());
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mOnItemClickLitener.onItemLongClick(holder.itemView, holder.getLayoutPosition());
                // Returning true consumes the long press, so the plain click listener does not
                // also fire for the same touch.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        MyViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.icon);
            name = view.findViewById(R.id.name);
        }
    }
}
