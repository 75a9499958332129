/*
 * Static helpers used across screens: phone and ID number checks, text filtering, price and
 * distance display, date conversion between server and screen formats, app version lookup, bitmap
 * saving, hex parsing, and soft keyboard and window tweaks. Every date method that takes a string
 * goes through the private parse. parse accepts a value with or without a time and throws
 * ParseException otherwise. The public wrappers turn that failure into null, "", false or the
 * unchanged input; getDateSpace passes it on instead. No method keeps state between calls.
 */
package com.zk.organ.trunk.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * @类名 字符串工具
 * @描述 判空、校验、日期格式转换、键盘与窗口等杂项。
 * 日期约定：服务端日期为 "yyyy-MM-dd HH:mm:ss"（也接受只有 "yyyy-MM-dd" 的值）；
 * 界面上显示和选择器得到的日期为 "yyyy-MM-dd"，提交前用 getMDS 补成服务端格式。
 */
public class StringUtil {

    /**
     * Screen and picker format, and the fallback pattern in parse.
     */
    private static final String FORMAT_YMD = "yyyy-MM-dd";
    /**
     * Server format, tried first in parse.
     */
    private static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";

    /**
     * 手机号：1 开头的 11 位数字
     */
    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * 身份证号：15 位数字，或 17 位数字加一位数字/X
     */
    private static final Pattern ID_PATTERN = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$"
                    + "|^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");
    /**
     * One weight for each of the first 17 digits of an 18-digit ID. checkIDNum multiplies each
     * digit by its weight, adds the products, and uses the sum mod 11 as an index into
     * ID_CHECK_CODES.
     */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11: a remainder of 0 requires '1' as the last character, and
     * a remainder of 2 requires 'X'.
     */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private StringUtil() {
    }

    // ------------------------------------------------------------------ 判空与校验

    /**
     * null 或长度为 0 时为空（只含空格不算空）
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否为合法的手机号
     */
    public static boolean checkPhoneNum(String phone) {
        // PHONE_PATTERN also requires the second digit to be 3-9, so "13812345678" passes and
        // "12012345678" fails. The input is trimmed first, so leading or trailing spaces are
        // allowed.
        return phone != null && PHONE_PATTERN.matcher(phone.trim()).matches();
    }

    /**
     * 是否为合法的身份证号；18 位号码同时校验最后一位校验码
     */
    public static boolean checkIDNum(String idNum) {
        if (idNum == null) {
            return false;
        }
        String id = idNum.trim();
        // For 18-digit numbers the regex also limits the year prefix to 18, 19 or 20, the month to
        // 01-12 and the day to 01-31.
        if (!ID_PATTERN.matcher(id).matches()) {
            return false;
        }
        // Only the 18-digit form carries a check character; a 15-digit number that passes the
        // regex is accepted as it is.
        if (id.length() == 18) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // charAt(i) - '0' gives each digit's value; the regex has already made sure the
                // first 17 characters are digits.
                sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            // toUpperCase lets a lowercase 'x' match the 'X' in the table.
            return Character.toUpperCase(id.charAt(17)) == ID_CHECK_CODES[sum % 11];
        }
        return true;
    }

    /**
     * 去掉中文、字母、数字以外的字符（话题搜索只允许这些字符），null 返回 ""
     */
    public static String getLegalString(String str) {
        if (str == null) {
            return "";
        }
        return str.replaceAll("[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
    }

    // ------------------------------------------------------------------ 数字

    /**
     * 价格显示：最多两位小数，去掉多余的 0，例如 200.00 -> "200"，199.50 -> "199.5"；null 显示 "0"
     */
    public static String getPriceType(BigDecimal price) {
        if (price == null) {
            return "0";
        }
        DecimalFormat format = new DecimalFormat("0.##");
        // "0.##" rounds to two places using DecimalFormat's default half-even rounding, so 0.125
        // gives "0.12" and 0.135 gives "0.14".
        return format.format(price);
    }

    /**
     * 距离显示，单位米：不足 1000 米显示 "xxxm"，否则显示保留一位小数的 "x.xkm"
     */
    public static String getDistanceMonad(float distance) {
        if (distance < 1000) {
            // The distance is rounded to a whole meter, e.g. 12.4 gives "12m".
            return Math.round(distance) + "m";
        }
        // e.g. 1530 / 1000 = 1.53, which is shown as "1.5km".
        return new DecimalFormat("0.0").format(distance / 1000f) + "km";
    }

    /**
     * dp 转 px
     */
    public static int dpToPx(float dp, Resources resources) {
        // The cast truncates: 1.5dp at a density of 1.5 gives 2.25 and returns 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    // ------------------------------------------------------------------ 日期

    private static SimpleDateFormat format(String pattern) {
        // SimpleDateFormat is not thread safe, so a new one is made for every call.
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    /**
     * 解析服务端日期，先按 "yyyy-MM-dd HH:mm:ss"，再按 "yyyy-MM-dd"；都失败时抛出 ParseException
     */
    private static Date parse(String date) throws ParseException {
        if (date == null) {
            throw new ParseException("date is null", 0);
        }
        String value = date.trim();
        try {
            // The full pattern goes first because SimpleDateFormat.parse stops once its pattern is
            // matched and ignores the rest. Trying "yyyy-MM-dd" first would accept a value that
            // has a time and silently drop the time.
            return format(FORMAT_YMDHMS).parse(value);
        } catch (ParseException e) {
            // A value that fails this pattern too passes its ParseException on to the caller.
            return format(FORMAT_YMD).parse(value);
        }
    }

    /**
     * 字符串转日期，无法解析时返回 null
     */
    public static Date getDate(String date) {
        try {
            // Wrapper for callers that test for null instead of catching the exception.
            return parse(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 按生日计算周岁，今年生日还没到时减一；生日在今天之后时结果为负数，null 返回 0
     */
    public static int getAge(Date birth) {
        if (birth == null) {
            return 0;
        }
        // Only year, month and day are compared, in the default time zone, so the time of birth
        // plays no part.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTime(birth);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birthday.get(Calendar.MONTH);
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            // e.g. for someone born on the 20th of a month, on the 19th of that month the birthday
            // has not come yet and one is subtracted; on the 20th nothing is subtracted.
            age--;
        }
        return age;
    }

    /**
     * 今天，"yyyy-MM-dd"
     */
    public static String getNowDate() {
        return format(FORMAT_YMD).format(new Date());
    }

    /**
     * 日期转 "yyyy-MM-dd"
     */
    public static String getStringDate(Date date) {
        return format(FORMAT_YMD).format(date);
    }

    /**
     * 日期转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getStringYMDHMSDate(Date date) {
        return format(FORMAT_YMDHMS).format(date);
    }

    /**
     * 日期的年份，"yyyy"
     */
    public static String getStringYearDate(Date date) {
        // Same result as getYear(Date).
        return getYear(date);
    }

    /**
     * 年，"yyyy"
     */
    public static String getYear(Date date) {
        return format("yyyy").format(date);
    }

    /**
     * 月，"MM"（01-12）
     */
    public static String getMoth(Date date) {
        return format("MM").format(date);
    }

    /**
     * 日，"dd"
     */
    public static String getDay(Date date) {
        return format("dd").format(date);
    }

    /**
     * 小时（24 小时制），"HH"
     */
    public static String getHour(Date date) {
        return format("HH").format(date);
    }

    /**
     * 服务端日期的年份，例如 "2010-05-01 00:00:00" -> "2010"；无法解析时取第一个 "-" 之前的部分
     */
    public static String getYear(String date) {
        if (date == null) {
            return "";
        }
        try {
            return format("yyyy").format(parse(date));
        } catch (ParseException e) {
            // e.g. "ab-cd" gives "ab". A value with no '-', or one that starts with '-', comes
            // back whole.
            int index = date.indexOf('-');
            return index > 0 ? date.substring(0, index) : date;
        }
    }

    /**
     * 服务端日期转界面显示的 "yyyy-MM-dd"；null 返回 ""，无法解析时原样返回
     */
    public static String getYMD(String date) {
        if (date == null) {
            return "";
        }
        try {
            return format(FORMAT_YMD).format(parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 服务端日期转 "yyyy.MM.dd"；null 返回 ""，无法解析时原样返回
     */
    public static String getYMDSign(String date) {
        if (date == null) {
            return "";
        }
        try {
            return format("yyyy.MM.dd").format(parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 服务端日期转 "MM月dd日"；null 返回 ""，无法解析时原样返回
     */
    public static String getMD(String date) {
        if (date == null) {
            return "";
        }
        try {
            return format("MM月dd日").format(parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 界面日期 "yyyy-MM-dd" 转服务端格式 "yyyy-MM-dd 00:00:00"（当天开始）；
     * 已带时间的值按原时间重新格式化，无法解析时原样返回
     */
    public static String getMDS(String date) {
        if (date == null) {
            // Unlike the other string converters, null comes back as null, not "".
            return null;
        }
        try {
            return format(FORMAT_YMDHMS).format(parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * 服务端日期的年份 "yyyy"，与成果时间抽屉里的年份分组比较；无法解析时返回 ""
     */
    public static String getChinaYear(String date) {
        // A null date also lands here, because parse throws ParseException for null; the result is
        // "".
        try {
            return format("yyyy").format(parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 服务端日期的月份 "MM"，与成果时间抽屉里的月份比较；无法解析时返回 ""
     */
    public static String getChinaMonth(String date) {
        try {
            return format("MM").format(parse(date));
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * 开始日期不晚于结束日期时返回 true（同一天也算）；任一日期无法解析时返回 false
     */
    public static boolean StartTimeBeforeEndTime(String startTime, String endTime) {
        try {
            // Full timestamps are compared when both values carry a time. A value without a time
            // counts as midnight, so two equal date-only values return true.
            return !parse(startTime).after(parse(endTime));
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * 两个日期相差的天数（结束减开始），结束早于开始时为负数
     */
    public static int getDateSpace(String startTime, String endTime) throws ParseException {
        Calendar start = Calendar.getInstance();
        start.setTime(parse(startTime));
        Calendar end = Calendar.getInstance();
        end.setTime(parse(endTime));
        // Both are moved to noon so a daylight saving shift cannot change the day count.
        setNoon(start);
        setNoon(end);
        long diff = end.getTimeInMillis() - start.getTimeInMillis();
        // Both times sit at noon, so the difference is close to a whole number of days and
        // rounding removes any daylight-saving hour. e.g. 23:00 on one day and 01:00 on the next
        // give 1, not 0.
        return (int) Math.round(diff / (24d * 60 * 60 * 1000));
    }

    private static void setNoon(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static String before(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add clamps the day to the length of the target month, so going back one month
        // from the 31st into a 30-day month lands on the 30th.
        calendar.add(field, -amount);
        return format(FORMAT_YMD).format(calendar.getTime());
    }

    /**
     * 一个月前的今天，"yyyy-MM-dd"
     */
    public static String monthBefore() {
        return before(Calendar.MONTH, 1);
    }

    /**
     * 半年前的今天，"yyyy-MM-dd"
     */
    public static String yearHalfBefore() {
        // Six months back, with the same clamping of the day as in before.
        return before(Calendar.MONTH, 6);
    }

    /**
     * 一年前的今天，"yyyy-MM-dd"
     */
    public static String yearBefore() {
        // Going back one year from the 29th of February lands on the 28th.
        return before(Calendar.YEAR, 1);
    }

    /**
     * 搜索历史等本地记录的时间，"yyyy-MM-dd HH:mm:ss"，按字符串排序即按时间排序
     */
    public static String setDataHistory() {
        // Zero-padded, fixed-width fields and a 24-hour clock make string order match time order.
        return format(FORMAT_YMDHMS).format(new Date());
    }

    // ------------------------------------------------------------------ 应用信息

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns 0 if the package cannot be found.
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    // ------------------------------------------------------------------ 文件

    /**
     * SD 卡是否已挂载可写
     */
    public static boolean isSdcardExist() {
        // A card that is mounted read-only reports MEDIA_MOUNTED_READ_ONLY, so this returns false
        // for it.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 在目录 path 下创建（必要时连同目录）文件 name 并返回；文件已存在时直接返回
     */
    public static File getImgFile(String path, String name) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The File object is returned on every path, whether or not mkdirs or createNewFile
        // succeeded.
        File file = new File(dir, name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 把图片以 PNG 保存到目录 path 下的文件 name，返回是否保存成功
     */
    public static boolean saveBmpToLocalSdCard(Bitmap bitmap, String path, String name) {
        if (bitmap == null) {
            return false;
        }
        File file = getImgFile(path, name);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so compress ignores the quality value of 100; compress's own return
            // value is what the method reports.
            boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path, including when compress returns false.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ------------------------------------------------------------------ 加密配置

    /**
     * 十六进制字符串转字节数组，例如 "0A1F" -> {0x0A, 0x1F}；null、空串或奇数长度返回 null
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr == null || hexStr.length() == 0 || hexStr.length() % 2 != 0) {
            return null;
        }
        byte[] result = new byte[hexStr.length() / 2];
        for (int i = 0; i < result.length; i++) {
            // Each byte comes from two hex digits, e.g. "FF" gives 15*16+15 = 255, which the byte
            // cast stores as -1. A character that is not hex makes Integer.parseInt throw
            // NumberFormatException.
            int high = Integer.parseInt(hexStr.substring(i * 2, i * 2 + 1), 16);
            int low = Integer.parseInt(hexStr.substring(i * 2 + 1, i * 2 + 2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }

    /**
     * 加密配置项的解密不在本代码中提供：始终抛出 UnsupportedOperationException，
     * 调用方（QFileCloud）捕获后得到 null。
     */
    public static String aesDecrypt(byte[] content, String key) {
        throw new UnsupportedOperationException("aesDecrypt is not available");
    }

    // ------------------------------------------------------------------ 键盘与窗口

    /**
     * 显示或隐藏软键盘。显示时先让 view 获取焦点，并等 view 挂到窗口后再弹出
     */
    public static void showOrHideSoftIM(final View view, boolean show) {
        if (view == null) {
            return;
        }
        final InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        if (show) {
            // Focusability is set first, because requestFocus fails on a view that cannot take
            // focus.
            view.setFocusable(true);
            view.setFocusableInTouchMode(true);
            view.requestFocus();
            view.post(new Runnable() {
                @Override
                public void run() {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            });
        } else {
            // Hiding only needs the window token, so any attached view in the same window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软键盘并清除 view 的焦点
     */
    public static void hideKeyBoard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Focus is cleared even when no InputMethodManager is available.
        view.clearFocus();
    }

    /**
     * 设置状态栏颜色（5.0 及以上）。浅色背景时（6.0 及以上）状态栏文字图标改为深色，深色背景时恢复浅色
     *
     * @param colorResId 颜色资源，例如 R.color.c_e6e6e6
     */
    public static void setWindowStatusBarColor(Activity activity, int colorResId) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        try {
            int color = ContextCompat.getColor(activity, colorResId);
            Window window = activity.getWindow();
            // As in StatusBarUtil, the translucent flag has to go and the bar-background flag has
            // to be set before setStatusBarColor takes effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = window.getDecorView();
                int visibility = decorView.getSystemUiVisibility();
                if (isLightColor(color)) {
                    visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    // The bit is cleared explicitly because the window keeps flags from earlier
                    // calls, for example a light color that was set before.
                    visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                decorView.setSystemUiVisibility(visibility);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private static boolean isLightColor(int color) {
        // Weighted brightness from 0 to 1: 0xFFE6E6E6 gives 230/255 ≈ 0.90, so the icons turn
        // dark, while pure red gives 0.299 and keeps light icons.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.6;
    }

    /**
     * 设置窗口背景透明度（弹出 PopupWindow 时变暗，关闭时传 1f 恢复）
     *
     * @param bgAlpha 0.0-1.0，1 表示完全不透明
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The alpha applies to the whole Activity window, e.g. 0.5 makes it half transparent; a
        // PopupWindow is a separate window and is not affected.
        lp.alpha = bgAlpha;
        window.setAttributes(lp);
    }

    /**
     * 图片、视频浏览页保持屏幕常亮
     */
    public static void setLight(Activity activity) {
        if (activity == null) {
            return;
        }
        // The flag stays on for as long as this window is shown, until something clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
