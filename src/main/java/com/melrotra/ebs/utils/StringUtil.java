/*
 * Converts between app data and display text with stateless static helpers: service-type ids to
 * joined labels, expense and income category names to numeric ids, labels and drawables, Chinese
 * text to pinyin, and HTML fragments to coloured spans or patched pages. No fields are shared;
 * methods depend on each other only through matching tables, such as the expense and income id
 * switches, which must list the same ids to round-trip, and through getPinYin, whose whole-string
 * results correntPinyin can rewrite. Several helpers read localized strings through
 * EBSApplication.getInstance(), so the application instance must exist. Null or empty input is
 * handled only where a method checks for it; elsewhere calls such as length, split or substring on
 * null throw.
 */
package com.melrotra.ebs.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.EBSApplication;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 描述：公用工具类
 */

public class StringUtil {

    /**
     * Counts UTF-16 code units, so a character outside the Basic Multilingual Plane counts as 2;
     * null counts as 0 instead of throwing.
     */
    public static int getLength(String str) {
        if (str == null) {
            return 0;
        }
        return str.length();
    }


    /**
     * 将list营业范围转化为String
     *
     * @param svsList
     * @return
     */
    public static String getService(List<Long> svsList) {
        // Returns null, not "", when the list is null or empty, so callers must check before
        // display. Each recognised id appends its localized label from string resources, and the
        // "、" separator goes in only once the buffer already holds text, so [TRUCK, REPAIR] yields
        // the truck label, "、", then the repair label.
        String svs = null;
        if (!CommUtil.isEmpty(svsList)) {
            StringBuffer sb = new StringBuffer();
            for (Long item : svsList) {
                if (!CommUtil.isEmpty(sb.toString())) {
                    sb.append("、");
                }
                // Ids are narrowed with intValue(), which keeps the low 32 bits of the Long,
                // before matching; a null element throws on unboxing.
                switch (item.intValue()) {
                    case Constants.SERVICETYPE_CARLOAN:
                        sb.append(EBSApplication.getInstance().getString(R.string.service_carloan));
                        break;
                    case Constants.SERVICETYPE_INSURANCE:
                        sb.append(EBSApplication.getInstance().getString(R.string.service_insurance));
                        break;
                    case Constants.SERVICETYPE_FITTING:
                        sb.append(EBSApplication.getInstance().getString(R.string.service_fitting));
                        break;
                    case Constants.SERVICETYPE_REPAIR:
                        sb.append(EBSApplication.getInstance().getString(R.string.service_repair));
                        break;
                    case Constants.SERVICETYPE_ATTACH:
                        sb.append(EBSApplication.getInstance().getString(R.string.service_attach));
                        break;
                    case Constants.SERVICETYPE_LICENSE:
                        sb.append(EBSApplication.getInstance().getString(R.string.service_certificate));
                        break;
                    case Constants.SERVICETYPE_TRUCK:
                        sb.append(EBSApplication.getInstance().getString(R.string.service_car));
                        break;
                    default:
                        break;
                }
            }
            svs = sb.toString();
        }
        return svs;
    }

    /**
     * 获取营业范围：卡车，配件，维修，保险，车贷，挂靠，牌证
     */

    public static int getServiceId(String serviceStr) {
        // Maps one of the seven service names to its constant; any other text leaves the result at
        // 0, and a null argument throws NullPointerException because a switch on a String calls
        // hashCode on it.
        int id = 0;
        switch (serviceStr) {
            case "卡车":
                id = Constants.SERVICETYPE_TRUCK;
                break;
            case "配件":
                id = Constants.SERVICETYPE_FITTING;
                break;
            case "维修":
                id = Constants.SERVICETYPE_REPAIR;
                break;
            case "挂靠":
                id = Constants.SERVICETYPE_ATTACH;
                break;
            case "车贷":
                id = Constants.SERVICETYPE_CARLOAN;
                break;
            case "牌证":
                id = Constants.SERVICETYPE_LICENSE;
                break;
            case "保险":
                id = Constants.SERVICETYPE_INSURANCE;
                break;
        }
        return id;
    }


    /**
     * 将list营业范围转化为String2
     *
     * @param svsList
     * @return
     */
    public static String getService2(List<Long> svsList) {
        // Same null-on-empty rule as getService, but only four service types are kept: car loan,
        // insurance, attach and license.
        String svs = null;
        if (!CommUtil.isEmpty(svsList)) {
            StringBuffer sb = new StringBuffer();
            for (Long item : svsList) {
                // Saving the length before the separator lets the default branch cut back exactly
                // what this pass added. If the buffer holds one 4-character label, len is 4; an
                // unlisted id appends "、" and setLength(4) removes it, so the next listed label
                // follows cleanly.
                int len = sb.length();
                if (!CommUtil.isEmpty(sb.toString())) {
                    sb.append("、");
                }
                switch (item.intValue()) {
                    case Constants.SERVICETYPE_CARLOAN:
                        sb.append(EBSApplication.getInstance().getString(R.string.service_carloan));
                        break;
                    case Constants.SERVICETYPE_INSURANCE:
                        sb.append(EBSApplication.getInstance().getString(R.string.service_insurance));
                        break;
                    case Constants.SERVICETYPE_ATTACH:
                        sb.append(EBSApplication.getInstance().getString(R.string.service_attach));
                        break;
                    case Constants.SERVICETYPE_LICENSE:
                        sb.append(EBSApplication.getInstance().getString(R.string.service_certificate));
                        break;
                    default:
                        sb.setLength(len);
                        break;
                }
            }
            svs = sb.toString();
        }
        return svs;
    }

    public static String getRemoteFileName(String remoteUrl) {
        String tmp = "";
        if (!TextUtils.isEmpty(remoteUrl)) {
            // lastIndexOf returns -1 when there is no slash, so the +1 yields 0 and the whole
            // string comes back; "a/b/c.png" gives "c.png" and a trailing slash gives "". Null or
            // empty input returns "".
            tmp = remoteUrl.substring(remoteUrl.lastIndexOf("/") + 1);
        }
        return tmp;
    }

    public static String getRemoteUrl(String url) {
        // Plain concatenation: no slash is added or removed between host and url, and a null url
        // becomes the text "null".
        return NetUtils.HTTP_HOST + url;
    }

    public static boolean isCarLicense(String license) {
        Pattern p = null;
        Matcher m = null;
        // Compiled on every call; it accepts exactly seven characters, one from the first class
        // (such as a character in the CJK ideograph range) followed by six uppercase ASCII letters
        // or digits, e.g. "京A12345". Lowercase letters fail, and a null license throws from
        // matcher().
        p = Pattern.compile("^[\u4e00-\u9fa5|WJ]{1}[A-Z0-9]{6}$");
        m = p.matcher(license);
        return m.matches();

    }

    // 查看服务是否运行
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningServices(30) returns at most 30 entries, so a service beyond them is reported
        // as not running; matching below uses the exact, case-sensitive class name.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(30);
        // An empty list returns false at once; the loop would reach the same answer.
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    /******************************************************
     * 转义元字符
     *
     * @param keyword
     * @return
     */
    public static String transformMetachar(String keyword) {

        // Null or empty input returns "" before any regex work.
        if (TextUtils.isEmpty(keyword))
            return "";
        StringBuffer buf = new StringBuffer();
        try {
            // 建立一个正则表达式 这是javacc中的特殊字符的正则表达式
            String metachar = "[+\\-&|!(){}\\[\\]^\"~*?:(\\)\\s]";
            // The class matches + - & | ! ( ) { } [ ] ^ " ~ * ? : and any whitespace; each match
            // gets a backslash put in front of it.
            Pattern pt = Pattern.compile(metachar);
            Matcher mt = pt.matcher(keyword);
            // 把文本串里所有的元字符替换为转义字符
            while (mt.find()) {
                // appendReplacement treats a backslash as an escape, so the literal "\\\\" (two
                // backslashes) writes one backslash; the matched character follows unchanged
                // because none of the matched characters is \ or $. Example: "a+b c" becomes
                // "a\+b\ c".
                mt.appendReplacement(buf, "\\\\" + mt.group());

            }
            // appendTail copies the text after the last match; without it "a+bc" would end as
            // "a\+".
            mt.appendTail(buf);
        } catch (Exception e) {
            // On an exception the buffer built so far is returned.
            e.printStackTrace();
        }
        return buf.toString();
    }

    public static void alertStrColor(TextView tv, int start, int end, String str, int color) {
        // setSpan throws IndexOutOfBoundsException unless 0 <= start <= end <= str.length(), so
        // callers must compute indexes against this exact string.
        SpannableString spanString = new SpannableString(str);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        // 字体颜色，从指定的start到end的地方
        spanString.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Replaces the TextView's whole text; EXCLUSIVE_EXCLUSIVE means text later inserted right
        // at start or end is not coloured.
        tv.setText(spanString);

    }

    public static Spanned formatStringColor2(String orgStr1, String color1, String orgStr2, String color2) {
        // Arguments are pasted into the markup without escaping, so "<", ">" or "&" inside orgStr1
        // or orgStr2 are read as HTML by fromHtml, and a null becomes "null". Colours take the
        // form font color accepts, e.g. "#ff0000".
        String str = "<font color='" + color1 + "'>" + orgStr1 + "</font><font color='" + color2 +
                "'>" + orgStr2 + "</font>";
        // fromHtml yields a Spanned with one colour span per segment, ready for TextView.setText.
        return Html.fromHtml(str);
    }


    public static Spanned formatStringColor(String orgStr1, String color1, String orgStr2, String color2,
                                            String orgStr3, String color3) {
        // Same as formatStringColor2 with a third segment; segments appear in argument order.
        String str = "<font color='" + color1 + "'>" + orgStr1 + "</font><font color='" + color2 +
                "'>" + orgStr2 + "</font><font color='" + color3 + "'>" + orgStr3 + "</font>";
        return Html.fromHtml(str);
    }

    public static String formatStringColorOrg(String orgStr1, String color1, String orgStr2, String color2,
                                              String orgStr3, String color3) {
        // Returns the same markup as formatStringColor unparsed; it becomes styled text only after
        // the caller passes it to Html.fromHtml.
        return "<font color='" + color1 + "'>" + orgStr1 + "</font><font color='" + color2 +
                "'>" + orgStr2 + "</font><font color='" + color3 + "'>" + orgStr3 + "</font>";
    }

    public static String mapToString(Map<String, String> map) {
        StringBuffer sb = new StringBuffer();
        if (!CommUtil.isEmpty(map)) {
            // Only values are joined and keys are dropped, in the map's iteration order, so a
            // HashMap gives no fixed order: {a=1, b=2} may give "1,2" or "2,1". An empty map gives
            // "".
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(entry.getValue());
            }
        }
        return sb.toString();
    }


    /**
     * 获取汉字的拼音String
     *
     * @param src
     * @return
     */
    public static String getPinYin(String src) {
        // src must not be null; toCharArray throws on null.
        char[] srcChar = src.toCharArray();

        // 汉语拼音格式输出类
        HanyuPinyinOutputFormat hanYuPinOutputFormat = new HanyuPinyinOutputFormat();

        // 输出设置，大小写，音标方式
        hanYuPinOutputFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        // Tones are dropped and ü is written as "v", so output stays plain ASCII letters.
        hanYuPinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        hanYuPinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);

        String[] readings = null;

        String pinyinName = "";
        try {
            for (int i = 0; i < srcChar.length; i++) {
                // Only characters in the CJK ideograph range go to pinyin4j; letters, digits and
                // punctuation are copied as they are, so "中A1" gives "zhongA1".
                if (Character.toString(srcChar[i]).matches("[\\u4E00-\\u9FA5]+")) {
                    readings = PinyinHelper.toHanyuPinyinStringArray(
                            srcChar[i], hanYuPinOutputFormat);
                    // A character with several readings takes the first one the library returns;
                    // correntPinyin rewrites some whole results where that reading is not the
                    // wanted one, e.g. "zhongqingshi".
                    pinyinName += readings[0];
                } else {
                    pinyinName += Character.toString(srcChar[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            // With the settings above this exception is not expected; if it occurs, the text
            // converted so far is returned.
            e.printStackTrace();
        }
        return pinyinName;
    }


    /**
     * 纠正地区拼音
     */
    public static String correntPinyin(String pinyin){
        // Compares the whole string, not a part, so "zhongqingshixian" is left alone; "zhangan"
        // becomes "changan", and unmatched input is returned unchanged.
        String correntPinyin = pinyin;
        if(CommUtil.equals(pinyin,"zhongqingshi")){
            correntPinyin = "chongqingshi";
        }else if(CommUtil.equals(pinyin,"zhangan")){
            correntPinyin = "changan";
        }else if(CommUtil.equals(pinyin,"zhanganshangyong")){
            correntPinyin = "changanshangyong";
        }else if(CommUtil.equals(pinyin,"zhangzhengqiche")){
            correntPinyin = "changzhengqiche";
        }else if(CommUtil.equals(pinyin,"zhangankuayue")){
            correntPinyin = "changankuayue";
        }
        return correntPinyin;
    }


    /**
     * 汉字转换为汉语拼音首字母，英文字符不变
     *
     * @param str
     * @return 拼音
     */
    public static String getPinYinHeadChar(String str) {

        String convert = "";
        // str must not be null. The one-argument overload uses the library's default format, which
        // keeps tone numbers, but only the first letter of the first reading is taken, so tones
        // never reach the output.
        for (int j = 0; j < str.length(); j++) {
            char word = str.charAt(j);
            String[] pinyinArray =
                    PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                convert += pinyinArray[0].charAt(0);
            } else {
                // Characters with no reading, where the array is null, are copied, so "中国A" gives
                // "zgA".
                convert += word;
            }
        }
        return convert;
    }

    /**
     * 将中文转换为ASCII码
     *
     * @param cnStr
     * @return
     */
    public static String getCnASCII(String cnStr) {
        StringBuffer strBuf = new StringBuffer();
        // 将中文字符串转换为字节数组
        byte[] bGBK = cnStr.getBytes();
        for (int i = 0; i < bGBK.length; i++) {
            // 将每个字节转换成十六进制
            strBuf.append(Integer.toHexString(bGBK[i] & 0xff));
        }
        return strBuf.toString();
    }

    /**
     * 去掉多余的“.”号
     */
    public static String processDuplicatePoint(String text, int start) {
        // Acts only when a second "." exists, found by searching again after the first; with zero
        // or one dot it returns null rather than the text, so callers must treat null as nothing
        // to remove.
        if (!CommUtil.isEmpty(text) && text.indexOf(".") >= 0) {
            if (text.indexOf(".", text.indexOf(".") + 1) > 0) {
                // Drops the single character at index start, taken to be the extra dot: "1..5"
                // with start 2 gives "1.5", and "1.2." with start 3 gives "1.2". start outside
                // 0..length makes substring throw.
                String result = text.substring(0, start);
                if (start < text.length() - 1) {
                    result = result + text.substring(start + 1, text.length());
                }
                return result;
            }
        }
        return null;
    }

    /** 统计出现的次数;
     * 例如，在一段字符中,判断查询的样子""在X中出现的次数;
     *
     * @param regs
     * @param initString
     * @return
     * 传入的参数为 String regs="汽车",String initString="汽车是汽车之家"
     *
     */

    public static int numSubString(String regs,String initString){
        int count = 0;
        // regs is compiled as a regular expression, so "." or "(" act as regex syntax; matches are
        // counted without overlap, so "aa" in "aaaa" counts 2.
        Matcher m = Pattern.compile(regs).matcher(initString);
        while(m.find()){
            count++;
        }
        return  count;
    }



    /**
     * Every occurrence of placeholder is replaced with href="filePath". Empty or null orgStr is returned
     * as given.
     */
    public static String replaceCssString(String orgStr, String placeholder, String filePath) {
        if (!CommUtil.isEmpty(orgStr)) {
            String replacement = "href=\"" + filePath + "\"";
            // String.replace matches the placeholder literally, not as a regex, and replaces every
            // occurrence.
            return orgStr.replace(placeholder, replacement);
        }
        return orgStr;
    }

    public static String replaceJsString(String orgStr, String placeholder, String filePath) {
        // Mirrors replaceCssString for script tags: each literal occurrence of placeholder becomes
        // src="filePath", and null or empty orgStr comes back unchanged.
        if (!CommUtil.isEmpty(orgStr)) {
            String replacement = "src=\"" + filePath + "\"";
            return orgStr.replace(placeholder, replacement);
        }
        return orgStr;
    }

    public static String appendNewsJs(String orgStr) {
        if (!CommUtil.isEmpty(orgStr)) {
            // The script is appended after the whole document and depends on jQuery's $ being
            // loaded by the page; it zeroes paragraph indent, stretches images to full width and
            // centres the body at 96% width.
            String script = "<script type=\"text/javascript\" >\n" +
                    "$(function(){\n" +
                    "$(\"p\").css(\"text-indent\",\"0\");\n" +
                    "$(\"img\").css({'width':'100%','margin':'0','padding':'0'});\n" +
                    "$(body).css({\"width\":\"96%\",\"margin\":\" 0 auto\"});\t\n" +
                    "})\n" + "</script>";
            return orgStr + script;
        }
        return orgStr;
    }

    public static String appendAdvertiseToNews(String news, String imageUrl, String link) {
        // Here empty news or imageUrl yields null, not the input. link is not checked, so a null
        // link becomes href="null".
        if (!CommUtil.isEmpty(news) && !CommUtil.isEmpty(imageUrl)) {
            String appstr = "<div style=\"text-align: center;\">\n" +
                    "\t\t<a  href=\"" + link + "\">\n" +
                    "\t\t  <img src=\"" + imageUrl + "\" width=\"100%\" style=\"font-size: 16px;height:auto;\" />\n" +
                    "\t\t</a>\n" +
                    "    </div>\n" + "    <br/></body>";
            // Every "</body>" is replaced by the ad block followed by a new "</body>", putting the
            // ad at the end of the body; a page without "</body>" comes back unchanged.
            return news.replace("</body>", appstr);
        }
        return null;
    }

    public static String inputStreamTOString(InputStream in) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        // Reads 10240-byte chunks until read returns -1; the input stream is not closed here, so
        // the caller still owns it.
        byte[] data = new byte[10240];
        int count = -1;
        while ((count = in.read(data, 0, data.length)) != -1)
            outStream.write(data, 0, count);
        byte[] bts = outStream.toByteArray();
        outStream.close();
        // Bytes are decoded only after the whole stream is collected, so a multi-byte character
        // split across chunks stays intact; the platform default charset is used.
        return new String(bts);
    }

    public static String toString(Object object) {
        String content = "";
        // null gives "" instead of the text "null" that String.valueOf would return.
        if (object != null) {
            content = object.toString();
        }
        return content;
    }

    public static String getErrString(int errorCode, String defaultErr) {
        String errStr = defaultErr;
        // Codes 0 to 3 pick specific resource strings and 404, 502 and 504 share one retry
        // message; any other code returns defaultErr unchanged.
        switch (errorCode) {
            case 0:
                errStr = EBSApplication.getInstance().getString(R.string.exception_note_default);
                break;
            case 1:
                errStr = EBSApplication.getInstance().getString(R.string.exception_note_http);
                break;
            case 404:
            case 502:
            case 504:
                errStr = EBSApplication.getInstance().getString(R.string.error_ple_retry);
                break;
            case 2:
                errStr = EBSApplication.getInstance().getString(R.string.exception_note_parse);
                break;
            case 3:
                errStr = EBSApplication.getInstance().getString(R.string.exception_note_null);
                break;
        }
        return errStr;
    }


    /**
     * 去掉小数点后末尾多余的"0"
     */
    public static String replaceZero(String s) {
        // Only strings with a "." after index 0 are trimmed, so "100" keeps its zeros and ".50" is
        // left as is; s must not be null.
        if (s.indexOf(".") > 0) {
            // Anchored at the end, the lazy 0+? still has to reach $, so all trailing zeros go:
            // "1.500" gives "1.5", and "2.000" gives "2." which the next line turns into "2".
            s = s.replaceAll("0+?$", "");// 去掉多余的0
            s = s.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return s;
    }

    /**
     * 拨打热线电话，"-"分割
     *
     * @param s
     * @return String
     */
    public static String replaceHotLinePhone(String s) {
        // The text needs at least one comma, or parts[1] throws. Example: "400,8008" gives
        // "400-8008". Parts after a second comma are dropped.
        String[] parts = s.split(",");
        return parts[0] + "-" + parts[1];
    }

    /**
     * 拨打陆线电话,陆线电话去除"-"
     */
    public static String replaceLandLinePhone(String s) {

        // replaceAll takes a regex, but "-" outside a class is literal: "010-1234-5678" gives
        // "01012345678".
        return s.replaceAll("-", "");

    }

    /**
     * 将现有支出类型转换为ID
     *
     * @param string
     * @return
     */

    public static int outcomeStrTransformId(String string) {
        // Expense ids are 1–30 and 39–48, leaving 31–38 to income, so both share one id space;
        // unknown names give -1 and null throws. This table must agree with outcomeIDTransformStr
        // and outComeTransferRes. "礼金" is 27 here but 34 in incomeStrTransformId, so the caller's
        // choice of table decides.
        int id = -1;
        switch (string) {
            case "一般":
                id = 1;
                break;
            case "餐饮":
                id = 2;
                break;
            case "购物":
                id = 3;
                break;
            case "服饰":
                id = 4;
                break;
            case "交通":
                id = 5;
                break;
            case "娱乐":
                id = 6;
                break;
            case "社交":
                id = 7;
                break;
            case "居家":
                id = 8;
                break;
            case "通讯":
                id = 9;
                break;
            case "零食":
                id = 10;
                break;
            case "美容":
                id = 11;
                break;
            case "运动":
                id = 12;
                break;
            case "旅行":
                id = 13;
                break;
            case "数码":
                id = 14;
                break;
            case "学习":
                id = 15;
                break;
            case "医疗":
                id = 16;
                break;
            case "书籍":
                id = 17;
                break;
            case "宠物":
                id = 18;
                break;
            case "彩票":
                id = 19;
                break;
            case "汽车":
                id = 20;
                break;
            case "办公":
                id = 21;
                break;
            case "住房":
                id = 22;
                break;
            case "维修":
                id = 23;
                break;
            case "孩子":
                id = 24;
                break;
            case "长辈":
                id = 25;
                break;
            case "礼物":
                id = 26;
                break;
            case "礼金":
                id = 27;
                break;
            case "还钱":
                id = 28;
                break;
            case "捐款":
                id = 29;
                break;
            case "理财":
                id = 30;
                break;
            case "加油":
                id = 39;
                break;
            case "过路费":
                id = 40;
                break;
            case "停车费":
                id = 41;
                break;
            case "住宿":
                id = 42;
                break;
            case "违章罚款":
                id = 43;
                break;
            case "买烟":
                id = 44;
                break;
            case "买水":
                id = 45;
                break;
            case "保险费":
                id = 46;
                break;
            case "牌证费":
                id = 47;
                break;
            case "检测费":
                id = 48;
                break;
        }
        return id;
    }

    public static String outcomeIDTransformStr(int id) {
        // Inverse of outcomeStrTransformId; an id with no case, including -1 and the income ids,
        // gives "".
        String string = "";
        switch (id) {
            case 1:
                string = "一般";
                break;
            case 2:
                string = "餐饮";
                break;
            case 3:
                string = "购物";
                break;
            case 4:
                string = "服饰";
                break;
            case 5:
                string = "交通";
                break;
            case 6:
                string = "娱乐";
                break;
            case 7:
                string = "社交";
                break;
            case 8:
                string = "居家";
                break;
            case 9:
                string = "通讯";
                break;
            case 10:
                string = "零食";
                break;
            case 11:
                string = "美容";
                break;
            case 12:
                string = "运动";
                break;
            case 13:
                string = "旅行";
                break;
            case 14:
                string = "数码";
                break;
            case 15:
                string = "学习";
                break;
            case 16:
                string = "医疗";
                break;
            case 17:
                string = "书籍";
                break;
            case 18:
                string = "宠物";
                break;
            case 19:
                string = "彩票";
                break;
            case 20:
                string = "汽车";
                break;
            case 21:
                string = "办公";
                break;
            case 22:
                string = "住房";
                break;
            case 23:
                string = "维修";
                break;
            case 24:
                string = "孩子";
                break;
            case 25:
                string = "长辈";
                break;
            case 26:
                string = "礼物";
                break;
            case 27:
                string = "礼金";
                break;
            case 28:
                string = "还钱";
                break;
            case 29:
                string = "捐款";
                break;
            case 30:
                string = "理财";
                break;
            case 39:
                string = "加油";
                break;
            case 40:
                string = "过路费";
                break;
            case 41:
                string = "停车费";
                break;
            case 42:
                string = "住宿";
                break;
            case 43:
                string = "违章罚款";
                break;
            case 44:
                string = "买烟";
                break;
            case 45:
                string = "买水";
                break;
            case 46:
                string = "保险费";
                break;
            case 47:
                string = "牌证费";
                break;
            case 48:
                string = "检测费";
                break;
        }
        return string;
    }

    public static int incomeStrTransformId(String string) {
        // Income ids 31–38, outside the expense ranges; unknown names give -1 and null throws.
        int id = -1;
        switch (string) {
            case "工资":
                id = 31;
                break;
            case "兼职":
                id = 32;
                break;
            case "理财收益":
                id = 33;
                break;
            case "礼金":
                id = 34;
                break;
            case "其他":
                id = 35;
                break;
            case "启程运费":
                id =36;
                break;
            case "回程运费":
                id =37;
                break;
            case "卖旧件":
                id =38;
                break;
        }
        return id;
    }

    public static String incomeIDTransformStr(int id) {
        // Inverse of incomeStrTransformId; any other id gives "".
        String str = "";
        switch (id) {
            case 31:
                str = "工资";
                break;
            case 32:
                str = "兼职";
                break;
            case 33:
                str = "理财收益";
                break;
            case 34:
                str = "礼金";
                break;
            case 35:
                str = "其他";
                break;
            case 36:
                str = "启程运费";
                break;
            case 37:
                str = "回程运费";
                break;
            case 38:
                str = "卖旧件";
                break;

        }
        return str;
    }

    public static int outComeTransferRes(int id) {
        // Drawable for each expense id; an id with no case leaves 0, which is not a valid resource
        // id, so callers should check before loading it.
        int resId = 0;
        switch (id) {
            case 1:
                resId = R.drawable.white_yiaban;
                break;
            case 2:
                resId = R.drawable.white_canyin;
                break;
            case 3:
                resId = R.drawable.white_gouwu;
                break;
            case 4:
                resId = R.drawable.white_fushi;
                break;
            case 5:
                resId = R.drawable.white_jiaotong;
                break;
            case 6:
                resId = R.drawable.white_yule;
                break;
            case 7:
                resId = R.drawable.white_shejiao;
                break;
            case 8:
                resId = R.drawable.white_jujia;
                break;
            case 9:
                resId = R.drawable.white_tongxun;
                break;
            case 10:
                resId = R.drawable.white_lingshi;
                break;
            case 11:
                resId = R.drawable.white_meirong;
                break;
            case 12:
                resId = R.drawable.white_yundong;
                break;
            case 13:
                resId = R.drawable.white_lvxing;
                break;
            case 14:
                resId = R.drawable.white_shuma;
                break;
            case 15:
                resId = R.drawable.white_xuexi;
                break;
            case 16:
                resId = R.drawable.white_yiliao;
                break;
            case 17:
                resId = R.drawable.white_shuji;
                break;
            case 18:
                resId = R.drawable.white_chongwu;
                break;
            case 19:
                resId = R.drawable.white_caipiao;
                break;
            case 20:
                resId = R.drawable.white_qiche;
                break;
            case 21:
                resId = R.drawable.white_bangong;
                break;
            case 22:
                resId = R.drawable.white_zhufang;
                break;
            case 23:
                resId = R.drawable.white_weixiu;
                break;
            case 24:
                resId = R.drawable.white_haizi;
                break;
            case 25:
                resId = R.drawable.white_zhangbei;
                break;
            case 26:
                resId = R.drawable.white_liwu;
                break;
            case 27:
                resId = R.drawable.white_lijin;
                break;
            case 28:
                resId = R.drawable.white_huankuan;
                break;
            case 29:
                resId = R.drawable.white_juanzeng;
                break;
            case 30:
                resId = R.drawable.white_licai;
                break;
            case 39:
                resId = R.drawable.white_jiayou;
                break;
            case 40:
                resId = R.drawable.white_guolufei;
                break;
            case 41:
                resId = R.drawable.white_tingchefei;
                break;
            case 42:
                resId = R.drawable.white_zhusu;
                break;
            case 43:
                resId = R.drawable.white_weizhangfakuan;
                break;
            case 44:
                resId = R.drawable.white_maiyan;
                break;
            case 45:
                resId = R.drawable.white_maishui;
                break;
            case 46:
                resId = R.drawable.white_baoxian;
                break;
            case 47:
                resId = R.drawable.white_paizhengfei;
                break;
            case 48:
                resId = R.drawable.white_jiancefei;
                break;

        }
        return resId;
    }

    public static int incomTransferRes(int id) {
        // Ids 31–35 use the scree_ drawables and 36–38 the white_ ones; any other id gives 0.
        int resId = 0;
        switch (id) {
            case 31:
                resId = R.drawable.scree_gongzi;
                break;
            case 32:
                resId = R.drawable.scree_jianzhi;
                break;
            case 33:
                resId = R.drawable.scree_licaishouyi;
                break;
            case 34:
                resId = R.drawable.scree_lijin;
                break;
            case 35:
                resId = R.drawable.scree_qitashouru;
                break;
            case 36:
                resId = R.drawable.white_qichengyunfei;
                break;
            case 37:
                resId = R.drawable.white_huichengyunfei;
                break;
            case 38:
                resId = R.drawable.white_maijiujian;
                break;
        }
        return resId;
    }

    /**
     * 获取字符串中括号的内容
     * */

    public static String getSubString(String s){
        String openParen = "(";
        String closeParen = ")";
        // Returns the text between the first ASCII "(" and the first ")": "abc(def)gh" gives
        // "def". With no "(" the start becomes 0; with no ")", or ")" before "(", substring
        // throws. Full-width "（）" are not matched.
        return   s.substring(s.indexOf(openParen)+1,s.indexOf(closeParen));
    }

    /**
     * 获取字符串中括号前面的内容
     * */

    public static String getSubString2(String s){
        String openParen = "(";
        // Returns everything before the first ASCII "(": "abc(def)" gives "abc"; a string without
        // "(" throws because the end index is -1.
        return   s.substring(0,s.indexOf(openParen));
    }

}
