package com.work.site.ui.fragment;
public class MessageListFrament extends com.work.site.app.TitleBarFragment<com.work.site.app.AppActivity> {
    public static MessageListFrament newInstance(String s) { return new MessageListFrament(); }
    @Override protected int getLayoutId() { return com.work.site.R.layout.splash_activity; }
    @Override protected void initView() {}
    @Override protected void initData() {}
}
