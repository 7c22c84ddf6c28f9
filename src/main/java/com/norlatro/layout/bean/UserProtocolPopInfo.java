package com.norlatro.layout.bean;

/**
 * 用户协议弹窗信息: held by the session only.
 */
public class UserProtocolPopInfo {
}
