/*
 * Static, mutable string tables kept in step by index, so a new locale needs its key and its row
 * at the same position.
 */
package com.a.c.tipdialog;

/**
 * Queue tip texts per locale: localeKeys[i] ("lang_country" or "lang", lower case) names the row
 * contents[i]; row 0 is the default. Each row holds the title, the text after the countdown
 * seconds, and four tips shown at random.
 */
class TipTexts {

    static String[] localeKeys = {"zh", "en"};

    /**
     * Every row holds six strings in the same order as row 0.
     */
    static String[][] contents = {
            {"登录排队中", "秒后自动进入游戏", "当前登录人数较多，请耐心等待",
                    "排队期间请勿关闭游戏", "感谢您的耐心等待", "马上就好，请稍候"},
            {"Queueing to log in", "s until you enter the game", "Many players are logging in, please wait",
                    "Please keep the game open while queueing", "Thank you for your patience", "Almost there, please wait"}
    };
}
