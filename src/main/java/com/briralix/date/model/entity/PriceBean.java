/*
 * Holds the list of coin packages, each pairing a coin count with a price string.
 */
package com.briralix.date.model.entity;

import java.util.List;

/**
 * The {@code data} of /api/coin/control/get: the coin packages on sale.
 */
public class PriceBean {
    /**
     * Stored and returned by reference, not copied; null until setCoins runs.
     */
    private List<Coin> coins;

    public PriceBean() {
    }

    public List<Coin> getCoins() {
        return coins;
    }

    public void setCoins(List<Coin> coins) {
        this.coins = coins;
    }

    /** One package: how many coins, for how much money. */
    public static class Coin {
        private int coin;
        /**
         * Kept as a String, not a number; nothing here parses or formats it.
         */
        private String money;

        public Coin() {
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }
    }
}
