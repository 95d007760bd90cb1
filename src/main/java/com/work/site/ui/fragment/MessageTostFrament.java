package com.work.site.ui.fragment;
public class MessageTostFrament extends com.work.site.app.TitleBarFragment<com.work.site.app.AppActivity> {
    public static MessageTostFrament newInstance(String s) { return new MessageTostFrament(); }
    @Override protected int getLayoutId() { return com.work.site.R.layout.splash_activity; }
    @Override protected void initView() {}
    @Override protected void initData() {}
}
