package com.melrotra.ebs.utils;

/**
 * Removes emoji and other characters outside the Basic Multilingual Plane, plus the common BMP
 * symbol and dingbat blocks, which the server's text columns do not store.
 */
public class EmojiFilter {

    /**
     * Returns source without emoji; null stays null. The result may be empty when the text held
     * only emoji.
     */
    public static String filterEmoji(String source) {
        if (source == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(source.length());
        int i = 0;
        while (i < source.length()) {
            int cp = source.codePointAt(i);
            if (!isEmoji(cp)) {
                sb.appendCodePoint(cp);
            }
            i += Character.charCount(cp);
        }
        return sb.toString();
    }

    private static boolean isEmoji(int cp) {
        if (cp > 0xFFFF) {
            return true; // supplementary planes: emoji, pictographs
        }
        return (cp >= 0x2600 && cp <= 0x27BF) // misc symbols, dingbats
                || (cp >= 0x2B00 && cp <= 0x2BFF) // arrows and stars such as U+2B50
                || (cp >= 0xFE00 && cp <= 0xFE0F) // variation selectors
                || cp == 0x200D // zero width joiner
                || cp == 0x20E3; // combining keycap
    }
}
