package com.melrotra.ebs.utils;

/**
 * Turns Chinese text into toneless lower-case pinyin for the letter indexes of the brand and
 * city lists. The conversion itself is StringUtil.getPinYin (pinyin4j); the few names it reads
 * wrongly are corrected by StringUtil.correntPinyin.
 */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }

    /**
     * Pinyin of every Chinese character, other characters copied as they are: "长安" gives
     * "changan", "3x" gives "3x". Null gives "".
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        return StringUtil.correntPinyin(StringUtil.getPinYin(chs));
    }
}
