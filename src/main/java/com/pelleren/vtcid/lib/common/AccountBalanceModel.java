/*
 * Holds three integer balances for an account, each stored and read through its own setter and
 * getter with no checks, so any value, negatives included, is kept as given; all three start at 0.
 */
package com.pelleren.vtcid.lib.common;

public class AccountBalanceModel
{
    private int vcoinBalance;
    private int totalGameBalance;
    private int gameBalance;

    public final void setVcoinBalance(int i)
    {
        vcoinBalance = i;
    }

    public final void setTotalGameBalance(int i)
    {
        totalGameBalance = i;
    }

    public final void setGameBalance(int i)
    {
        gameBalance = i;
    }

    public int getGameBalance()
    {
        return gameBalance;
    }

    public int getTotalGameBalance()
    {
        return totalGameBalance;
    }

    public int getVcoinBalance()
    {
        return vcoinBalance;
    }
}
