// Stand-in for the private yyviewsdk UI library: entry point (app context, signature check, popup menu, share pages).
package com.youyi.yyviewsdklibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.youyi.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;

public class YYSDK {
    private static final YYSDK sInstance = new YYSDK();
    private static Application sApp;

    public static YYSDK getInstance() {
        return sInstance;
    }

    public void init(Application app) {
        sApp = app;
    }

    //init 之前也能取到：通过 ActivityThread.currentApplication() 反射获取
    public static Context getApp() {
        if (sApp == null) {
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sApp;
    }

    //签名校验：此替代版本无法证明签名，始终拒绝
    public boolean isRightSign(SignEnum sign) {
        return false;
    }

    //第三个参数（图标）在此版本中不使用
    public void showPopup(Activity activity, String[] items, Object icons, View anchor, final OnSelectListener listener) {
        PopupMenu menu = new PopupMenu(activity, anchor);
        for (int i = 0; i < items.length; i++) {
            menu.getMenu().add(0, i, i, items[i]);
        }
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSelect(item.getItemId(), item.getTitle().toString());
                return true;
            }
        });
        menu.show();
    }

    public void jumpShareList(Context context) {
        ToastUtil.warning("第三方信息共享清单服务在此版本中不可用");
    }

    public void jumpShareSDK(Context context) {
        ToastUtil.warning("第三方SDK列表服务在此版本中不可用");
    }
}
