/*
 * Mutable holder for a signed-in account's identity, access token, balances, Facebook-linked
 * fields, profile details and link URLs. The constructor sets every String field to an empty
 * string and gender to -1, so readers see "" rather than null until a setter stores something
 * else. Setters copy their argument in without validation, so a null passed to one replaces the
 * empty default. The logged-in state is a plain flag set from outside, and getAccountIP has no
 * backing field but asks Util for the local address on each call.
 */
package com.pelleren.vtcid.lib.common;

import com.pelleren.vtcid.lib.util.Util;

public class AccountModel
{
    private int accountId;
    private String account;
    private String accessToken;
    private int totalVcoinGame;
    private int totalVcoinPayment;
    private int gender;
    private String emailFb;
    private String idFb;
    private String tokenFb;
    private String nameFb;
    private String linkDownload;
    private int version;
    private int loginType;
    /**
     * Not assigned by the constructor, so it starts at Java's default false until setLoggedIn is
     * called.
     */
    private boolean loggedIn;
    private String popupLink;
    private String linkPage;
    private String email;
    private String phone;
    private String birthday;
    private String passport;
    private boolean facebook;
    private boolean load;

    /**
     * Empty strings instead of null let callers compare or concatenate fields before any account
     * data is stored; gender starts at -1, unlike every other int field here, which starts at 0.
     */
    public AccountModel()
    {
        accountId = 0;
        account = "";
        accessToken = "";
        totalVcoinGame = 0;
        totalVcoinPayment = 0;
        gender = -1;
        emailFb = "";
        idFb = "";
        tokenFb = "";
        nameFb = "";
        linkDownload = "";
        version = 0;
        loginType = 0;
        email = "";
        phone = "";
        birthday = "";
        passport = "";
        facebook = false;
        popupLink = "";
        linkPage = "";
        load = false;
    }

    public final String getLinkPage()
    {
        return linkPage;
    }

    // The argument is ignored; the login type is always reset to 0.
    public final void setLoginType(int i)
    {
        loginType = 0;
    }

    public final void setLinkPage(String s)
    {
        linkPage = s;
    }

    public final void setLoggedIn(boolean flag)
    {
        loggedIn = flag;
    }

    public final String getPopupLink()
    {
        return popupLink;
    }

    public final void setVersion(int i)
    {
        version = i;
    }

    public final void setPopupLink(String s)
    {
        popupLink = s;
    }

    public final void setAccountId(int i)
    {
        accountId = i;
    }

    public final void setNameFb(String s)
    {
        nameFb = s;
    }

    public final boolean isLoggedIn()
    {
        return loggedIn;
    }

    public final void setTotalVcoinGame(int i)
    {
        totalVcoinGame = i;
    }

    public final void setLinkDownload(String s)
    {
        linkDownload = s;
    }

    public final void setTotalVcoinPayment(int i)
    {
        totalVcoinPayment = i;
    }

    public final void setAccount(String s)
    {
        account = s;
    }

    public final void setAccessToken(String s)
    {
        accessToken = s;
    }

    public final void setEmailFb(String s)
    {
        emailFb = s;
    }

    public final void setIdFb(String s)
    {
        idFb = s;
    }

    public final void setTokenFb(String s)
    {
        tokenFb = s;
    }

    /**
     * Returns "" until setAccessToken stores a token, so an emptiness check, not a null check,
     * tells whether one was set, unless a caller stored null.
     */
    public String getAccessToken()
    {
        return accessToken;
    }

    public String getAccount()
    {
        return account;
    }

    /**
     * Computed on each call from Util.getLocalIpAddress rather than stored, so two calls can
     * return different values if Util reports a different address.
     */
    public String getAccountIP()
    {
        return Util.getLocalIpAddress();
    }

    public int getAccountId()
    {
        return accountId;
    }

    public String getBirthday()
    {
        return birthday;
    }

    public String getEmail()
    {
        return email;
    }

    public String getEmailFb()
    {
        return emailFb;
    }

    /**
     * Returns -1 unless setGender has been called.
     */
    public int getGender()
    {
        return gender;
    }

    public String getIdFb()
    {
        return idFb;
    }

    public String getLinkDownload()
    {
        return linkDownload;
    }

    public int getLoginType()
    {
        return loginType;
    }

    public String getNameFb()
    {
        return nameFb;
    }

    public String getPassport()
    {
        return passport;
    }

    public String getPhone()
    {
        return phone;
    }

    public String getTokenFb()
    {
        return tokenFb;
    }

    public int getTotalVcoinGame()
    {
        return totalVcoinGame;
    }

    public int getTotalVcoinPayment()
    {
        return totalVcoinPayment;
    }

    public int getVersion()
    {
        return version;
    }

    public boolean isFacebook()
    {
        return facebook;
    }

    public boolean isLoad()
    {
        return load;
    }

    public void setBirthday(String birthday)
    {
        this.birthday = birthday;
    }

    public void setEmail(String email)
    {
        this.email = email;
    }

    public void setFacebook(boolean facebook)
    {
        this.facebook = facebook;
    }

    public void setGender(int gender)
    {
        this.gender = gender;
    }

    public void setGoogle(boolean google)
    {
    }

    public void setLoad(boolean load)
    {
        this.load = load;
    }

    public void setPassport(String passport)
    {
        this.passport = passport;
    }

    public void setPhone(String phone)
    {
        this.phone = phone;
    }
}
