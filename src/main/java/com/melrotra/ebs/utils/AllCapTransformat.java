package com.melrotra.ebs.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * Shows the letters of an input field in upper case. Only the display changes; the text that
 * getText() returns keeps the case it was typed in.
 */
public class AllCapTransformat extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
