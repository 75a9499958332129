/*
 * Filters each edit to an amount field so it accepts only digits and one decimal point, at most
 * two decimals, no digit after a lone leading zero, and a total of no more than 1000000. Android
 * passes the inserted text and the current content. Returning an empty string or the replaced
 * range blocks the insertion, and returning the replaced range plus the source accepts it.
 */
package com.zk.organ.trunk.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收银输入过滤
 * 输入限制 两位小数 1000000 百万级别
 */

public class CashierInputFilter implements InputFilter {

    private static final String POINTER = ".";
    //数字
    Pattern mPattern = Pattern.compile("([0-9]|\\.)*");
    //最大金额
    private static final int MAX_VALUE = 1000000;
    //小数的位数
    private static final int POINTER_LENGTH = 2;

    private static final String ZERO = "0";

    @Override
    public CharSequence filter(CharSequence source, int sstart, int send, Spanned dest,
                               int dstart, int dend) {
        //获取新输入的字符
        String sourceString = source.toString();
        //获取原本数字 输入框原有
        String destString = dest.toString();

        if (StringUtil.isEmpty(sourceString)) return "";
        //matcher.* 通常都是判断整个字符串
        Matcher matcher = mPattern.matcher(source);
        //已经存在 .
        if (destString.contains(POINTER)
           ) {
            //带小数点不能输入非数字
            if ((!matcher.matches())) {
                // Once a point exists, any character other than a digit or a point is dropped.
                return "";
            }
            //.不能重复输入
            if (POINTER.equals(source.toString())) {
                return "";
            }
            int dotIndex = destString.indexOf(POINTER);
            //光标开始位置距离point大于小数点最大位位数
            //例如 最大保留两位小数 1111.11 光标距离point最大距离为2 超过则截断
            if ((dend - dotIndex) > POINTER_LENGTH) {
                return dest.subSequence(dstart, dend);
            }
        } else {
            //无小数点
            //第一次不能 输入. 不能输入非数字
            if ((!matcher.matches())) {
                return "";
            }
            // A point cannot be the first character.
            if (POINTER.equals(source.toString()) && StringUtil.isEmpty(destString)) {
                return "";
            }
            //原有内容为0时, 只能输入.
            if (!POINTER.equals(source.toString()) && ZERO.equals(destString)){
                return "";
            }
        }

        //最后判断总数不能超过限制最大值
        try {
            // The source is appended to the end of the current text, whatever the cursor position.
            // For example, "100000" plus "1" parses to 1000001 and is refused, while "99999" plus
            // "9" passes.
            if (Double.parseDouble(destString + sourceString) > MAX_VALUE) {
                return dest.subSequence(dstart, dend);
            }
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart, dend);
        }
        //返回原有+append
        return dest.subSequence(dstart, dend) + sourceString;
    }
}
