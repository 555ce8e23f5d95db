/*
 * Stand-in for the Baidu OCR recognition SDK, which no registry serves (see OCR): one recognised
 * field of a result.
 */
package com.baidu.ocr.sdk.model;

public class Word {

    private final String words;

    public Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }
}
