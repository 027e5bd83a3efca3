/*
 * Binds ActionBean rows for the action editor and edits the very list given to the constructor:
 * addBean appends, each row's delete icon removes, and getData numbers sortNum from the current
 * order before returning that same list. Changes made to the list elsewhere need a matching notify
 * call to show up.
 */
package com.lin.xiahsautotask.AddTask;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lin.xiahsautotask.AddTask.Enum.ActionEnum;
import com.lin.xiahsautotask.Bean.SQL.ActionBean;
import com.lin.xiahsautotask.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

/**
 * 编辑页的动作列表：图标、名称、说明和删除按钮。列表就是调用方传入的那个 List。
 */
public class ActionAdapter extends RecyclerView.Adapter<ActionAdapter.ViewHolder> {

    private List<ActionBean> mList;

    //type：列表类型，编辑页传 1，目前只有这一种
    public ActionAdapter(int type, SwipeMenuRecyclerView recyclerView, List<ActionBean> list) {
        mList = list;
    }

    public void addBean(ActionBean bean) {
        mList.add(bean);
        // Beans are appended at the end, so the new row's position is size minus one.
        notifyItemInserted(mList.size() - 1);
    }

    //按显示顺序返回，sortNum 即序号（运行时按它排序）
    public List<ActionBean> getData() {
        // sortNum is rewritten on every call, so after deleting the middle one of three rows the
        // two left get 0 and 1.
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSortNum(i);
        }
        return mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item_action, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ActionBean bean = mList.get(position);
        // valueOf needs actionType to be an exact ActionEnum constant name, as createBean in
        // ActionDialog stores it, and throws otherwise.
        holder.mImg.setImageResource(ActionEnum.valueOf(bean.getActionType()).getActionImg());
        holder.mName.setText(bean.getActionName());
        holder.mRemark.setText(AutoUtils.getRemark(bean));
        holder.mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since earlier deletions shift rows without
                // rebinding them; NO_POSITION means the row is being removed and the click is
                // ignored.
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    mList.remove(pos);
                    notifyItemRemoved(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImg;
        TextView mName;
        TextView mRemark;
        ImageView mDel;

        ViewHolder(View itemView) {
            super(itemView);
            mImg = itemView.findViewById(R.id.id_item_action_img);
            mName = itemView.findViewById(R.id.id_item_action_name);
            mRemark = itemView.findViewById(R.id.id_item_action_remark);
            mDel = itemView.findViewById(R.id.id_item_action_del);
        }
    }
}
