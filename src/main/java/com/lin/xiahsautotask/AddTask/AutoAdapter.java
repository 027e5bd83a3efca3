/*
 * Shows saved automations as swipeable rows with icon, name, execute detail text and a run button.
 * Tapping a row opens the action editor, the run button posts a DoAutoBean on EventBus, and
 * swiping shows a delete item that asks for confirmation before removing the row and the database
 * record. setData swaps in a new list and search text, whose matches are marked red in names. The
 * swipe menu is set on the RecyclerView only when it has no adapter yet, and its click handler
 * acts on whichever AutoAdapter the view holds at that moment.
 */
package com.lin.xiahsautotask.AddTask;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lin.xiahsautotask.Bean.DoAutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBean;
import com.lin.xiahsautotask.Bean.SQL.AutoBeanSqlUtil;
import com.lin.xiahsautotask.R;
import com.lin.xiahsautotask.Util.DpUtil;
import com.lin.xiahsautotask.Util.ImgUtil;
import com.lin.xiahsautotask.Util.LayoutDialogUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

/**
 * 首页的自动化列表：点击编辑，运行按钮执行，左滑删除。
 */
public class AutoAdapter extends RecyclerView.Adapter<AutoAdapter.ViewHolder> {

    private Context mContext;
    private List<AutoBean> mList;
    /**
     * Empty means no highlighting; setData replaces it together with the list.
     */
    private String mHighlight = "";

    public AutoAdapter(Context context, final SwipeMenuRecyclerView recyclerView, List<AutoBean> list) {
        mContext = context;
        mList = list;
        // recyclerview-swipe 1.1.4 只允许在第一次 setAdapter 之前设置菜单；之后新建的适配器沿用同一个菜单，
        // 点击时取列表当前的适配器
        if (recyclerView.getOriginAdapter() == null) {
            recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
                @Override
                public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                    rightMenu.addMenuItem(new SwipeMenuItem(recyclerView.getContext())
                            .setBackgroundColor(Color.parseColor("#F44336"))
                            .setText("删除")
                            .setTextColor(Color.WHITE)
                            .setWidth(DpUtil.dip2px(recyclerView.getContext(), 80))
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
                }
            });
            recyclerView.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
                @Override
                public void onItemClick(SwipeMenuBridge menuBridge) {
                    // Closes the menu before confirming, so the row slides back even if the user
                    // then cancels.
                    menuBridge.closeMenu();
                    ((AutoAdapter) recyclerView.getOriginAdapter()).delete(menuBridge.getAdapterPosition());
                }
            });
        }
    }

    public void setData(List<AutoBean> list, String highlight) {
        mList = list;
        mHighlight = highlight;
        notifyDataSetChanged();
    }

    private void delete(final int position) {
        // Swipe positions can be stale or NO_POSITION (-1); out-of-range values are ignored.
        if (position < 0 || position >= mList.size()) {
            return;
        }
        final AutoBean bean = mList.get(position);
        // The bean is captured now and found again with indexOf after confirmation, because the
        // list may change while the dialog is open; the database delete runs even if the row is
        // already gone from this list.
        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示", "确定删除这个自动化吗？", true, true,
                "取消", "删除", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSuc) {
                        if (isSuc) {
                            int index = mList.indexOf(bean);
                            if (index >= 0) {
                                mList.remove(index);
                                notifyItemRemoved(index);
                            }
                            // 删除后会发 ChangeAutoBean，首页随之刷新
                            AutoBeanSqlUtil.getInstance().delByID(bean.getAutoID());
                        }
                    }
                });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.task_item_auto, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final AutoBean bean = mList.get(position);
        ImgUtil.showIcon(holder.mIcon, bean.getAutoIcon());
        holder.mName.setText(highlight(bean.getAutoName()));
        String show = ExecuteSDK.getInstance().getShowDetail(bean.getExecuteBean());
        // Detail text that contains font tags is rendered as HTML so its colours show; anything
        // else is set as plain text.
        if (show.contains("font")) {
            holder.mDetail.setText(Html.fromHtml(show));
        } else {
            holder.mDetail.setText(show);
        }
        // Listeners are set on every bind and capture that bind's bean, so a recycled row acts on
        // the automation it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoUtils.gotAddActionActivity(mContext, bean.getAutoID(), bean.getAutoName());
            }
        });
        holder.mRun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Running is left to the EventBus subscriber; the adapter only posts the request
                // with the bean.
                EventBus.getDefault().post(new DoAutoBean(101, bean));
            }
        });
    }

    //名称中出现的搜索文字（不区分大小写，与 SQL like 一致）标红
    private CharSequence highlight(String name) {
        // If either the search text or the name is empty, the name is returned unchanged.
        if (TextUtils.isEmpty(mHighlight) || TextUtils.isEmpty(name)) {
            return name;
        }
        SpannableString span = new SpannableString(name);
        String lowName = name.toLowerCase(Locale.ROOT);
        String lowKey = mHighlight.toLowerCase(Locale.ROOT);
        // Both strings are lower-cased with Locale.ROOT so matching does not depend on the device
        // language, and the length check keeps spans inside the original name if lower-casing
        // changed its length. Example: name AbcAB with search ab marks 0 to 2 and 3 to 5. The
        // search resumes after each match, so aaa with aa marks only the first two.
        int start = lowName.indexOf(lowKey);
        while (start >= 0 && start + lowKey.length() <= name.length()) {
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#F44336")), start, start + lowKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lowName.indexOf(lowKey, start + lowKey.length());
        }
        return span;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mName;
        TextView mDetail;
        ImageView mRun;

        ViewHolder(View itemView) {
            super(itemView);
            mIcon = itemView.findViewById(R.id.id_item_auto_icon);
            mName = itemView.findViewById(R.id.id_item_auto_name);
            mDetail = itemView.findViewById(R.id.id_item_auto_detail);
            mRun = itemView.findViewById(R.id.id_item_auto_run);
        }
    }
}
