/*
 * Converts a whole number of fen to a yuan string by shifting the decimal point two places left
 * and dropping trailing zeros. For example, -250 gives "-2.5".
 */
package com.renbevo.doctor.app.utils;

import java.math.BigDecimal;

/**
 * 金额换算
 */
public class AmountUtils {

    /**
     * 分转元，去掉多余的0：5000 → "50"，5050 → "50.5"
     */
    public static String changeF2Y(int fen) {
        if (fen == 0) {
            return "0";
        }
        // The zero case returns early, so "0" is returned whatever stripTrailingZeros does with a
        // zero scale. For a non-zero value, 5050 becomes 50.50, then 50.5 after stripping. Because
        // toPlainString avoids exponent form, 5000 prints as "50" and not "5E+1".
        return BigDecimal.valueOf(fen).movePointLeft(2).stripTrailingZeros().toPlainString();
    }
}
