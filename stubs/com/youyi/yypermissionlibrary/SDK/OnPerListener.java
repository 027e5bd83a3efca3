// Stand-in for the private yypermission library: result of a permission check or request.
package com.youyi.yypermissionlibrary.SDK;

public interface OnPerListener {
    void result(boolean flag, String why);
}
