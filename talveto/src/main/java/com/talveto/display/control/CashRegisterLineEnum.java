/*
 * Selects which of the display's two text lines buildTextCommand targets.
 */
package com.talveto.display.control;

public enum CashRegisterLineEnum {

    UPPER_LINE, LOWER_LINE;
}
