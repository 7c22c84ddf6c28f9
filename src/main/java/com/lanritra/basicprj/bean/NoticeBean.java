/*
 * An immutable notice that DeepLoginControl builds from the login answer's notice object and
 * stores in UserHelper; NoticeDialog shows its title and content.
 */
package com.lanritra.basicprj.bean;

/** The server's notice; showWhere 1 shows it right after login. */
public class NoticeBean {
    private final int showWhere;
    private final String title;
    private final String content;

    public NoticeBean(int showWhere, String title, String content) {
        this.showWhere = showWhere;
        this.title = title;
        this.content = content;
    }

    public int getShowWhere() {
        return showWhere;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
