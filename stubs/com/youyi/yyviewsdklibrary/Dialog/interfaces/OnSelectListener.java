// Stand-in for the private yyviewsdk UI library: callback of a popup menu choice (index, text).
package com.youyi.yyviewsdklibrary.Dialog.interfaces;

public interface OnSelectListener {
    void onSelect(int i, String s);
}
