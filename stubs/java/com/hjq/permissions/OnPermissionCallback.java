// Stands in for the XXPermissions library (com.hjq.permissions, 13.x API): only the members the app calls.
package com.hjq.permissions;

import java.util.List;

/** 权限请求结果 */
public interface OnPermissionCallback {

    /** 有权限被授予；all 为是否全部授予 */
    void onGranted(List<String> permissions, boolean all);

    /** 有权限被拒绝；never 为是否被永久拒绝（不再询问） */
    default void onDenied(List<String> permissions, boolean never) {}
}
