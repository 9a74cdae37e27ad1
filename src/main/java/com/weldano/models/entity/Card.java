package com.weldano.models.entity;

import app.card.format.CardFormat;
import com.google.gson.annotations.SerializedName;
import org.joda.time.DateTime;

/**
 * A bank card the user has bound: its masked number, expiry, payment system and issuing bank.
 */
public class Card {
    @SerializedName("id")
    private String id;
    @SerializedName("created_at")
    private DateTime createdAt;
    @SerializedName("card_number")
    private String number;
    @SerializedName("card_expiration_month")
    private String month;
    @SerializedName("card_expiration_year")
    private String year;
    @SerializedName("payment_system")
    private CardFormat paymentSystem;
    @SerializedName("bank")
    private Bank bank;

    public Card(String id, DateTime createdAt, String number, String month, String year, CardFormat paymentSystem, Bank bank) {
        this.id = id;
        this.createdAt = createdAt;
        this.number = number;
        this.month = month;
        this.year = year;
        this.paymentSystem = paymentSystem;
        this.bank = bank;
    }

    public String getId() { return id; }

    public DateTime getCreatedAt() { return createdAt; }

    public String getNumber() { return number; }

    public String getMonth() { return month; }

    public String getYear() { return year; }

    public CardFormat getPaymentSystem() { return paymentSystem; }

    public Bank getBank() { return bank; }

    /** The payment system, UNKNOWN when the server names none. */
    public CardFormat getFormat() { return paymentSystem != null ? paymentSystem : CardFormat.UNKNOWN; }

    /** The card's type is its payment system. */
    public CardFormat type() { return getFormat(); }

    /** When the card was added. */
    public DateTime date() { return createdAt; }

    public String name() { return displayName(); }

    /** The payment system and the last four digits, e.g. "VISA 1234". */
    public String displayName() {
        String digits = number == null ? "" : number.substring(Math.max(0, number.length() - 4));
        return (getFormat().getFormatName() + " " + digits).trim();
    }

    public static class Bank {
        @SerializedName("title")
        private String title;
        @SerializedName("icon")
        private String iconUrl;
        @SerializedName("color")
        private Color color;

        public Bank(String title, String iconUrl, Color color) {
            this.title = title;
            this.iconUrl = iconUrl;
            this.color = color;
        }

        public String getTitle() { return title; }

        public String getIconUrl() { return iconUrl; }

        public Color getColor() { return color; }
    }

    public static class Color {
        @SerializedName("background")
        private String background;
        @SerializedName("foreground")
        private String foreground;

        public Color(String background, String foreground) {
            this.background = background;
            this.foreground = foreground;
        }

        public String getBackground() { return background; }

        public String getForeground() { return foreground; }
    }
}
