package com.norlatro.layout.bean.response;

import com.norlatro.layout.bean.UserInfo;

/**
 * A channel's "deep" login answer; LoginRequestTask hands it on whole.
 */
public class DeepLoginResponse extends ResultWrapper<UserInfo> {
}
