// Stands in for the TitleBar library (com.hjq.bar, 8.x API with View parameters): only the members the app calls.
package com.hjq.bar;

import android.view.View;

/** 标题栏点击监听 */
public interface OnTitleBarListener {

    default void onLeftClick(View view) {}

    default void onTitleClick(View view) {}

    default void onRightClick(View view) {}
}
