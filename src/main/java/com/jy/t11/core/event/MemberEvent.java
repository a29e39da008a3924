/*
 * Mutable holder of member profile fields (nickname, avatar URL, email and user name) with no
 * constructor logic.
 */
package com.jy.t11.core.event;

public class MemberEvent extends BaseEvent {
    /**
     * 昵称
     */
    public String nick;
    /**
     * 头像
     */
    public String photoUrl;
    /**
     * 邮箱
     */
    public String email;
    public String userName;
}
