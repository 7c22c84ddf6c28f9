package com.norlatro.layout.bean;

/**
 * 游戏公告: an entry of the session's notice list, which the session only holds.
 */
public class NoticeInfo {
}
