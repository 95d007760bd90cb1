package com.work.site.even;

/**
 * 未读消息数量变化的事件
 */
public class MessageNumber {
}
