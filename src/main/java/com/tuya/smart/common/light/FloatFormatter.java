/*
 * Formats floats with grouping separators and a fixed number of decimal digits, rebuilt by
 * setPrecision.
 */
package com.tuya.smart.common.light;

import java.text.DecimalFormat;

/**
 * 浮点数精度格式化示例类
 */
public class FloatFormatter extends BaseValueFormatter {
    public DecimalFormat decimalFormat;

    public FloatFormatter(int precision) {
        setPrecision(precision);
    }

    // 设置精度
    public void setPrecision(int precision) {
        StringBuffer pattern = new StringBuffer();
        // For example, precision 2 gives "###,###,###,##0.00", so 1234.5 prints as "1,234.50" in
        // an English locale. Zero or negative adds no decimal point, so values round to integers.
        for (int i = 0; i < precision; i++) {
            if (i == 0) {
                pattern.append(".");
            }
            pattern.append("0");
        }
        decimalFormat = new DecimalFormat("###,###,###,##0" + pattern.toString());
    }

    @Override
    public String formatValue(float value) {
        return decimalFormat.format(value);
    }
}
