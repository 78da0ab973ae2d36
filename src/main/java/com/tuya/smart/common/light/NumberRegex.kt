package com.tuya.smart.common.light

// The text forms that Java's Double.valueOf and Float.valueOf accept (decimal, hexadecimal with a binary exponent,
// NaN, Infinity; optional sign, type suffix and surrounding blanks), so StringNumbers parses only what converts.

private const val DIGITS = "(\\p{Digit}+)"
private const val HEX_DIGITS = "(\\p{XDigit}+)"
private const val EXP = "[eE][+-]?$DIGITS"

val NumberRegex: Regex = Regex(
    "[\\x00-\\x20]*[+-]?(NaN|Infinity|((" +
        "(($DIGITS(\\.)?($DIGITS?)($EXP)?)|(\\.($DIGITS)($EXP)?)|" +
        "((0[xX]$HEX_DIGITS(\\.)?)|(0[xX]$HEX_DIGITS?(\\.)$HEX_DIGITS))[pP][+-]?$DIGITS)" +
        ")[fFdD]?))[\\x00-\\x20]*"
)
