/*
 * One comment as parsed from the reply: the author's nick and the text, with getters only.
 */
package com.lanlavel.giftstime.net.bean.giftvideo;

import java.io.Serializable;

public class CommentBean implements Serializable {
    private String nick;
    private String content;

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }
}
