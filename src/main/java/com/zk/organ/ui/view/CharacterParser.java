package com.zk.organ.ui.view;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.text.Normalizer;

/**
 * 汉字转拼音。getSelling("张三") gives "zhangsan" where the system can transliterate Han
 * characters (Android 10 and later), otherwise the first pinyin letter of each common character
 * ("zs"), which is all the contact list needs for its letter index. Characters that are not Han
 * are kept as they are.
 */
public class CharacterParser {

    /**
     * GB2312 一级汉字按拼音排序，每个声母区间的起始编码。
     */
    private static final int[] GB_LETTER_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7,
            0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1
    };
    /**
     * Letter for each start code above; there are no GB2312 syllables starting with i, u or v.
     */
    private static final char[] GB_LETTERS = {
            'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r',
            's', 't', 'w', 'x', 'y', 'z'
    };
    /**
     * Last code of the level-1 (pinyin ordered) block.
     */
    private static final int GB_LEVEL1_END = 0xD7F9;

    private static CharacterParser instance;

    /**
     * android.icu.text.Transliterator, or null when it is unavailable.
     */
    private Object transliterator;
    private boolean transliteratorTried;

    private CharacterParser() {
    }

    public static synchronized CharacterParser getInstance() {
        if (instance == null) {
            instance = new CharacterParser();
        }
        return instance;
    }

    /**
     * 将字符串转为拼音（小写，无声调）。A null input gives "".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (c < 0x80) {
                buffer.append(c);
                continue;
            }
            String pinyin = convert(c);
            buffer.append(pinyin != null ? pinyin : String.valueOf(c));
        }
        return buffer.toString();
    }

    private String convert(char c) {
        String full = transliterate(c);
        if (full != null) {
            return full;
        }
        return firstLetter(c);
    }

    private String transliterate(char c) {
        if (Build.VERSION.SDK_INT < 29) {
            return null;
        }
        try {
            if (!transliteratorTried) {
                transliteratorTried = true;
                transliterator = android.icu.text.Transliterator.getInstance("Han-Latin");
            }
            if (transliterator == null) {
                return null;
            }
            String latin = ((android.icu.text.Transliterator) transliterator)
                    .transliterate(String.valueOf(c));
            if (latin == null || latin.equals(String.valueOf(c))) {
                return null;
            }
            // Drop the tone marks: "zhāng" becomes "zhang".
            String plain = Normalizer.normalize(latin, Normalizer.Form.NFD)
                    .replaceAll("\\p{M}", "")
                    .replace(" ", "")
                    .toLowerCase();
            return plain.length() > 0 ? plain : null;
        } catch (Throwable e) {
            transliterator = null;
            return null;
        }
    }

    private String firstLetter(char c) {
        byte[] bytes;
        try {
            bytes = String.valueOf(c).getBytes("GB2312");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
        if (bytes.length != 2) {
            return null;
        }
        int code = ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
        if (code < GB_LETTER_START[0] || code > GB_LEVEL1_END) {
            return null;
        }
        for (int i = GB_LETTER_START.length - 1; i >= 0; i--) {
            if (code >= GB_LETTER_START[i]) {
                return String.valueOf(GB_LETTERS[i]);
            }
        }
        return null;
    }
}
