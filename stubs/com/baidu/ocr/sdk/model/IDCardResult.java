/*
 * Stand-in for the Baidu OCR recognition SDK, which no registry serves (see OCR): the fields read
 * from an ID card. The stand-in service never recognises a card, so it never makes one.
 */
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    private final Word name;
    private final Word idNumber;
    private final Word address;

    public IDCardResult(Word name, Word idNumber, Word address) {
        this.name = name;
        this.idNumber = idNumber;
        this.address = address;
    }

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public Word getAddress() {
        return address;
    }
}
