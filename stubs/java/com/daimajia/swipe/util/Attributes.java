// Part of a small replacement for the daimajia swipe library (com.daimajia.swipe:library is not
// served): how many rows of a swipe adapter may be open at once.
package com.daimajia.swipe.util;

public class Attributes {

    public enum Mode {
        Single, Multiple
    }
}
