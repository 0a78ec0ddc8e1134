/*
 * Turns an amount in fen into a yuan string with two decimal places, or "0" for zero, by working
 * on the digits of the absolute value and adding the sign back at the end.
 */
package com.fenbevia.zhongzhi.widget;

public class BillUtils {

    /**
     * 金额转换
     * @param fen 金额（分）
     *
     * 绝对值为1-9时，返回0.01-0.09 <br/>
     * 绝对值为10-99时，返回0.10-0.99<br/>
     * 绝对值大于100时，转换方式如下<br/>
     *  100——1.00<br/>
     *  2231－－22.31<br/>
     *  -100——-1.00<br/>
     *  -101--1.01
     */
    public static String changeFen2Yuan(int fen) {

        // The digits are taken from the absolute value so that the pattern steps below never meet
        // a minus sign.
        String initData = String.valueOf(Math.abs(fen));
        String returnStr;

        if (fen == 0) {
            returnStr = "0";
        } else {
            // A single digit is padded into the hundredths place: 5 becomes "0.05".
            if (initData.matches("^\\d$")) {
                returnStr = "0.0".concat(initData);
            } else {
                // A point goes in front of the last two digits: 2231 becomes "22.31", and 50
                // becomes ".50".
                returnStr = initData.replaceAll("(\\d{2})$", ".$1");
            }

            // Two-digit input such as ".50" is left without an integer part, so a leading zero
            // gives "0.50".
            if (returnStr.startsWith(".")) {
                returnStr = "0".concat(returnStr);
            }

            if (fen < 0) {
                returnStr = "-".concat(returnStr);
            }

        }

        return returnStr;
    }
}
