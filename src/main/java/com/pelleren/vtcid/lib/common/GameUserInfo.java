/*
 * Holds one user's game-related values as plain fields with getters and setters, and has no
 * behaviour beyond storing and returning them. Level, count and status are ints, amount and score
 * are doubles, and the rest are strings.
 */
package com.pelleren.vtcid.lib.common;

public final class GameUserInfo
{
    /**
     * There is no constructor logic or validation. Numbers start at 0 and strings at null until a
     * setter runs, and setters store any value as given, including negative numbers or null.
     */
    private int level;
    private String nickname;
    private String serverName;
    private String message;
    private String url;
    private double amount;
    private int count;
    private double score;
    private String avatarUrl;
    private String account;
    private int status;
    private String transactionId;
    public final String getMessage() {
        return this.message;
    }

    public final void setScore(double score) {
        this.score = score;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Amount and score are kept as doubles, so fractional values such as 12.5 come back unchanged
     * from getAmount and getScore.
     */
    public final void setAmount(double d) {
        this.amount = d;
    }

    public final void setStatus(final int status) {
        this.status = status;
    }

    public final void setUrl(final String url) {
        this.url = url;
    }

    public final int getCount() {
        return this.count;
    }

    public final void setLevel(final int level) {
        this.level = level;
    }

    public final void setAccount(final String account) {
        this.account = account;
    }

    public final int getStatus() {
        return this.status;
    }

    public final void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public final String getAccount() {
        return this.account;
    }

    public final void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public final String getServerName() {
        return this.serverName;
    }

    public final void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public final String getAvatarUrl() {
        return this.avatarUrl;
    }

    public final double getScore() {
        return this.score;
    }

    public final String getNickname() {
        return this.nickname;
    }

    public final int getLevel() {
        return this.level;
    }

    public final double getAmount() {
        return this.amount;
    }

    /**
     * Returns whatever transactionId currently holds, and null if nothing has assigned it.
     */
    public final String getTransactionId() {
        return this.transactionId;
    }
}
