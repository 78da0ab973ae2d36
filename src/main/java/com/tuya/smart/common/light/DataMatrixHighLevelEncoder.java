package com.tuya.smart.common.light;

import com.google.zxing.datamatrix.encoder.Encoder;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.Arrays;

public final class DataMatrixHighLevelEncoder {

public static boolean isDigit(char ch) {
return ch >= '0' && ch <= '9';
}

public static boolean isExtendedAscii(char ch) {
return ch >= 128 && ch <= 255;
}

public static char getPadCharacter(char ch, int pad) {
int delta = 1 + ((149 * pad) % 253);
return (char) ((ch + delta) > 254 ? (ch + delta - 254) : (ch + delta));
}

public static boolean isNativeC40(char ch) {
return (ch == ' ') || (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z');
}

public static boolean isNativeText(char ch) {
return (ch == ' ') || (ch >= '0' && ch <= '9') || (ch >= 'a' && ch <= 'z');
}

public static boolean isX12Separator(char ch) {
return ch == 13 || ch == '*' || ch == '>';
}

public static boolean isX12Char(char ch) {
return isX12Separator(ch) || ch == ' ' || (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z');
}

public static boolean isPrintableAscii(char ch) {
return ch >= 32 && ch <= 94;
}

public static boolean isBinaryOnly(char ch) {
return false;
}

public static int countNumericRun(CharSequence msg, int startpos) {
int count = 0;
int idx = startpos;

if (idx < msg.length()) {
char ch = msg.charAt(idx);
while (isDigit(ch) && idx < msg.length()) {
count++;
idx++;
if (idx < msg.length()) {
ch = msg.charAt(idx);
}
}
}
return count;
}

public static void illegalCharacter(char ch) {
String hex = Integer.toHexString(ch);
String paddedHex = "0000".substring(0, 4 - hex.length()) + hex;
throw new IllegalArgumentException("" + ch + "" + paddedHex + "");
}

public static String encodeHighLevel(String msg, SymbolShapeHint shape, Resolution minSize, Resolution maxSize) {

int oldVersion = 0;
DigitPairEncoder dpe = new DigitPairEncoder();
C40ModeEncoder c40Encoder = new C40ModeEncoder();
TextModeEncoder textEncoder = new TextModeEncoder();
AlphabetEncoder ae = new AlphabetEncoder();
AsciiEncoder ascii = new AsciiEncoder();
MessageEncoder messageEncoder = new MessageEncoder();

// The array index of each encoder is the mode number returned by lookAheadTest.
Encoder[] encoders = new Encoder[6];
encoders[0] = dpe;
encoders[1] = c40Encoder;
encoders[2] = textEncoder;
encoders[3] = ae;
encoders[4] = ascii;
encoders[5] = messageEncoder;

DataMatrixEncoderContext context = new DataMatrixEncoderContext(msg);
context.setShapeHint(shape);
context.setSymbolInfos(minSize, maxSize);

if (msg.startsWith("[)>\u001E05\u001D") && msg.endsWith("\u001E\u0004")) {
context.appendChar((char) 236l);
context.setSkipAtEnd(2);
context.position += 7;
} else if (msg.startsWith("[)>\u001E06\u001D") && msg.endsWith("\u001E\u0004")) {
context.appendChar((char) 237l);
context.setSkipAtEnd(2);
context.position += 7;
}

while (context.hasMoreChars()) {
encoders[oldVersion].encode(context);
if (context.getNewEncoding() >= 0) {
oldVersion = context.getNewEncoding();
context.resetNewEncoding();
}
}
int len = context.getCodewordCount();
context.updateForRemaining();
int capacity = context.getCurrentSymbolInfo().getDataCapacity();
int codewords = len;

if (codewords < capacity && oldVersion != 0 && oldVersion != 5) {
context.appendChar('þ');
}

StringBuilder codewordsSB = context.getCodewords();

if (codewordsSB.length() < capacity) {
codewordsSB.append((char) 129);
}
while (codewordsSB.length() < capacity) {
codewordsSB.append(getPadCharacter((char) 129, codewordsSB.length() + 1));
}

return context.getCodewords().toString();
}

public static int lookAheadTest(CharSequence msg, int startpos, int oldVersion) {
if (startpos >= msg.length()) {
return oldVersion;
}

float[] charCount;

if (oldVersion == 0) {
charCount = new float[]{0, 1, 1, 1, 1, 1.25f};
} else {
charCount = new float[]{1, 2, 2, 2, 2, 2.25f};
charCount[oldVersion] = 0;
}

int ch = 0;
while (true) {
if ((startpos + ch) == msg.length()) {
byte[] needToEncode = new byte[6];
int[] charCountInt = new int[6];
int min = findMinimums(charCount, charCountInt, Integer.MAX_VALUE, needToEncode);
int minCount = getMinimumCount(needToEncode);

if (charCountInt[0] == min) {
return 0;
}
if (minCount == 1 && needToEncode[5] > 0) {
return 5;
}
if ((minCount == 1) && (needToEncode[4] > 0)) {
return 4;
}
if ((minCount == 1) && (needToEncode[2] > 0)) {
return 2;
}
if ((minCount == 1) && (needToEncode[3] > 0)) {
return 3;
}
return 1;
}

char c = msg.charAt(startpos + ch);
ch++;

if (isDigit(c)) {
charCount[0] += 0.5;
} else if (isExtendedAscii(c)) {
charCount[0] = (int) Math.ceil(charCount[0]);
charCount[0] += 2;
} else {
charCount[0] = (int) Math.ceil(charCount[0]);
charCount[0]++;
}

if (isNativeC40(c)) {
charCount[1] += 2.0f / 3.0f;
} else if (isExtendedAscii(c)) {
charCount[1] += 8.0f / 3.0f;
} else {
charCount[1] += 4.0f / 3.0f;
}

if (isNativeText(c)) {
charCount[2] += 2.0f / 3.0f;
} else if (isExtendedAscii(c)) {
charCount[2] += 8.0f / 3.0f;
} else {
charCount[2] += 4.0f / 3.0f;
}

if (isX12Char(c)) {
charCount[3] += 2.0f / 3.0f;
} else if (isExtendedAscii(c)) {
charCount[3] += 13.0f / 3.0f;
} else {
charCount[3] += 10.0f / 3.0f;
}

if (isPrintableAscii(c)) {
charCount[4] += 3.0f / 4.0f;
} else if (isExtendedAscii(c)) {
charCount[4] += 17.0f / 4.0f;
} else {
charCount[4] += 13.0f / 4.0f;
}

if (isBinaryOnly(c)) {
charCount[5] += 4;
} else {
charCount[5] += 1;
}

if (ch >= 4) {
int[] charCountInt = new int[6];
byte[] needToEncode = new byte[6];
findMinimums(charCount, charCountInt, Integer.MAX_VALUE, needToEncode);
int minCount = getMinimumCount(needToEncode);

if ((charCountInt[0] < charCountInt[5])

&& (charCountInt[0] < charCountInt[1])

&& (charCountInt[0] < charCountInt[2])

&& (charCountInt[0] < charCountInt[3])

&& (charCountInt[0] < charCountInt[4])) {
return 0;
}

if (charCountInt[5] < charCountInt[0]) {
return 5;
}
if ((needToEncode[1] + needToEncode[2] + needToEncode[3] + needToEncode[4]) == 0) {
return 5;
}

if ((minCount == 1) && (needToEncode[4] > 0)) {
return 4;
}
if ((minCount == 1) && (needToEncode[2] > 0)) {
return 2;
}
if ((minCount == 1) && (needToEncode[3] > 0)) {
return 3;
}

if (charCountInt[1] + 1 < charCountInt[0]
                && charCountInt[1] + 1 < charCountInt[5]
                && charCountInt[1] + 1 < charCountInt[4]
                && charCountInt[1] + 1 < charCountInt[2]) {
if (charCountInt[1] < charCountInt[3]) {
return 1;
}
if (charCountInt[1] == charCountInt[3]) {
int p = startpos + ch + 1;
while (p < msg.length()) {
char tc = msg.charAt(p);
if (isX12Separator(tc)) {
return 3;
} else if (!isX12Char(tc)) {
break;
}
p++;
}
return 1;
}
}
}
}
}

public static int findMinimums(float[] charCount, int[] intCharCount, int min, byte[] needToEncode) {
Arrays.fill(needToEncode, (byte) 0);
for (int i = 0; i < 6; i++) {
intCharCount[i] = (int) Math.ceil(charCount[i]);
int current = intCharCount[i];
if (min > current) {
min = current;
Arrays.fill(needToEncode, (byte) 0);
}
if (min == current) {
needToEncode[i]++;
}
}
return min;
}

public static int getMinimumCount(byte[] needToEncode) {
int minCount = 0;
for (int i = 0; i < 6; i++) {
minCount += needToEncode[i];
}
return minCount;
}
}
