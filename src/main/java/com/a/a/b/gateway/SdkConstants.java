/*
 * Collects the string keys, event names, status values and numeric codes shared across the
 * gateway.
 */
package com.a.a.b.gateway;

public class SdkConstants {
	public static final String ENTER_GAME = "EnterGame";
	public static final String CREATE_ROLE = "CreateRole";
	public static final String LEVEL_UP = "LevelUp";

	public static final String CHECK_PA_STATUS = "checkPAStatus";
	
	public static final String STATUS_0 = "0";
	public static final String STATUS_1 = "1";
	public static final String STATUS_2 = "2";
	public static final String STATUS_3 = "3";

	/**
	 * USER_ID, OSDK_USER_ID and DATA are the keys restoreSession reads. parseLoginData spells the
	 * same keys, plus osdk_ticket, as literals, so renaming one here does not change that method.
	 */
	public static final String USER_ID = "user_id";
	public static final String OSDK_USER_ID = "osdk_user_id";
	public static final String OSDK_TICKET = "osdk_ticket";

	public static final String CODE = "code";
	public static final String MESSAGE = "msg";
	public static final String DATA = "data";
	public static final String PARAMETERS = "parameters";

	public static final String PRIVACY_START = "privacy-start";
	public static final String PRIVACY_ACCEPT = "privacy-accept";

	public static final String UI_YZ = "ui_yz";
	public static final String UI_CY = "ui_cy";
	public static final String UI_YZ_V6 = "ui_yzv6";
	public static final String OTHER = "other";

	/**
	 * Unlike the other fields this one is not final, so code anywhere can reassign it at run time.
	 */
	public static String ENCRYPT_KEY_STRING = "MIIBIjANBgkqhkiG9w0ZIDGRKCYLQF1WHJRMBcOXKACR1Twk0YYEI7LbzsEDqukq+mFx/RJTq+nY+K6bbXHWflEd7WuqEv8vyEsiVkXpjUG7jPXo1lKrKA79Rn6KK8y46IuWOssEISUU99uhqTVUBNNfi2J7rllDDIuTC2NsTOd+Lips+stnO39fgPgK9AjqcbTYsmB0OGxrPwrdTD2SqgPci95jJrGxnCwCsnBMpd0+3yXyr2LLcUWdDIORsPo1LvSNBZ0o3bBNoa2GluyeyI3EeUodVv8jqTfqR4H+Ru4HtgzrS8y2EpJ+hvAEwFgvfFNhy8QYlw/PsUZjqpzhriBVia8VoA9iNO0FNSDfVSYwC1dpYAtaHrtDlynnptthQWYHUYIF";

	/**
	 * Numeric codes, separate from the string status values above; the numbers skip 106 to 108,
	 * 111 and 112.
	 */
	public static final int CODE_100 = 100;
	public static final int CODE_101 = 101;
	public static final int CODE_102 = 102;
	public static final int CODE_103 = 103;
	public static final int CODE_104 = 104;
	public static final int CODE_105 = 105;
	public static final int CODE_109 = 109;
	public static final int CODE_110 = 110;
	public static final int CODE_113 = 113;
	public static final int CODE_114 = 114;
	public static final int CODE_115 = 115;

	/**
	 * Step names for init, login and pay. Each of these three has an Error:-prefixed name for the
	 * step itself and another for its callback.
	 */
	public static final String OPEN_GAME = "OpenGame";
	public static final String INIT_CALLBACK = "InitCallBack";
	public static final String ERROR_INIT = "Error:Init";
	public static final String ERROR_INIT_CALLBACK = "Error:InitCallBack";

	public static final String LOGIN = "Login";
	public static final String LOGIN_VERIFY = "LoginVerify";
	public static final String LOGIN_CALLBACK = "LoginCallBack";
	public static final String ERROR_LOGIN = "Error:Login";
	public static final String ERROR_LOGIN_CALLBACK = "Error:LoginCallBack";

	public static final String PAY = "Pay";
	public static final String PAY_CALLBACK = "PayCallBack";
	public static final String ERROR_PAY = "Error:Pay";
	public static final String ERROR_PAY_CALLBACK = "Error:PayCallBack";

	public static final String OPEN_LOGIN_PAGE = "OpenLoginPage";
	public static final String OPEN_MAIN_PAGE = "OpenMainPage";
}
