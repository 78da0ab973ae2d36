/*
 * Turns one device's product schema, shortcut lists and current data-point values into the model a
 * device card draws and operates. update rebuilds everything from scratch, and the constructor
 * runs it once. Each listed dp becomes a DpParseBean, which reads its schema's parsed property
 * JSON for type, range, scale and unit and builds commands as JSON strings of dp id to value. The
 * quick-operation dps fill the operable list and the display dps fill the read-only list.
 * getSwitchStatus and getSwitchDpParseBean both read the switch dp that update picks.
 */
package com.tuya.smart.commonbiz.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses a device's data points for its card from the product schema (schemaMap: dp id -> schema
 * whose "property" JSON holds the value type and range), the product's shortcut lists
 * (quickOpDps: dps operated from the card, displayDps: read-only dps) and the current values.
 * The main switch is the first bool dp of the quick-operation list.
 */
public class ClientParseBean implements IClientParseBean {

    /**
     * Quick-operation dps in shortcut order. hasDpOperate is true only when at least one of them
     * matched the schema.
     */
    private final List<IDpParseBean> dpParseBeans = new ArrayList<>();
    private final List<IDpDisplayBean> dpDisplayBeans = new ArrayList<>();
    /**
     * The first quick-operation dp whose type is "bool", or null when there is none;
     * getSwitchStatus reads it.
     */
    private IDpParseBean switchDp;

    public ClientParseBean(ProductBean productBean, Map<String, Object> dps, Map<String, String> dpNames) {
        update(productBean, dps, dpNames);
    }

    @Override
    public synchronized void update(ProductBean productBean, Map<String, Object> dps, Map<String, String> dpNames) {
        // Clearing comes first, so each early return below leaves both lists empty and no switch
        // dp rather than the previous product's dps.
        dpParseBeans.clear();
        dpDisplayBeans.clear();
        switchDp = null;
        if (productBean == null) {
            return;
        }
        Map<String, SchemaBean> schemas = productBean.getSchemaInfo() != null
                ? productBean.getSchemaInfo().getSchemaMap() : null;
        if (schemas == null) {
            schemas = Collections.emptyMap();
        }
        Map<String, Object> values = dps != null ? dps : Collections.emptyMap();
        Map<String, String> names = dpNames != null ? dpNames : Collections.emptyMap();
        ProductBean.ShortcutBean shortcut = productBean.getShortcut();
        if (shortcut == null) {
            return;
        }
        if (shortcut.getQuickOpDps() != null) {
            for (Object id : shortcut.getQuickOpDps()) {
                // Shortcut ids may be numbers, while schema keys are strings: String.valueOf turns
                // 1 into "1". Ids with no schema entry are skipped without notice.
                SchemaBean schema = id == null ? null : schemas.get(String.valueOf(id));
                if (schema != null) {
                    DpParseBean bean = new DpParseBean(schema, values.get(schema.getId()), names.get(schema.getId()));
                    dpParseBeans.add(bean);
                    // Only the first bool dp can become the switch. With quick-op dps [3 (value),
                    // 1 (bool), 5 (bool)], dp 1 is the switch.
                    if (switchDp == null && "bool".equals(bean.getType())) {
                        switchDp = bean;
                    }
                }
            }
        }
        // Display dps become DpParseBeans as well, which implement IDpDisplayBean.
        if (shortcut.getDisplayDps() != null) {
            for (Object id : shortcut.getDisplayDps()) {
                SchemaBean schema = id == null ? null : schemas.get(String.valueOf(id));
                if (schema != null) {
                    dpDisplayBeans.add(new DpParseBean(schema, values.get(schema.getId()), names.get(schema.getId())));
                }
            }
        }
    }

    @Override
    public boolean hasDpOperate() {
        return !dpParseBeans.isEmpty();
    }

    @Override
    public int getSwitchStatus() {
        if (switchDp == null) {
            return 0;
        }
        // 0 means no switch dp, 1 means on, and 2 means any other value, including null or a value
        // that is not a Boolean.
        return Boolean.TRUE.equals(switchDp.getCurDpValue()) ? 1 : 2;
    }

    @Override
    public IDpParseBean getSwitchDpParseBean() {
        return switchDp;
    }

    @Override
    public List<IDpParseBean> getDpParseBeanList() {
        // Returns the list itself, not a copy, and update clears and refills it in place.
        return dpParseBeans;
    }

    @Override
    public List<IDpDisplayBean> getDpDisplayBeanList() {
        return dpDisplayBeans;
    }

    /**
     * One parsed dp.
     */
    public static class DpParseBean implements IEnumDpParseBean, INumDpParseBean, IDpDisplayBean {
        private final String dpId;
        private final String name;
        private final String type;
        private final String iconFont;
        private Object value;
        private final JSONObject property;

        public DpParseBean(SchemaBean schema, Object value, String customName) {
            this.dpId = schema.getId();
            // An empty or null custom name falls back to the schema's name.
            this.name = customName != null && !customName.isEmpty() ? customName : schema.getName();
            this.iconFont = schema.getIconname();
            this.value = value;
            JSONObject prop = null;
            try {
                prop = schema.getProperty() != null ? JSON.parseObject(schema.getProperty()) : null;
            } catch (Exception ignored) {
                // a property that is not JSON leaves the range unknown
            }
            // A missing or unparseable property becomes an empty object. The getters below then
            // return 0, an empty unit and an empty range, and getStep returns 1.
            this.property = prop != null ? prop : new JSONObject();
            // A "type" inside the property takes precedence; the schema's own type is used only
            // when the property has none.
            String t = this.property.getString("type");
            if (t == null) {
                t = "raw".equals(schema.getType()) ? "raw" : schema.getType();
            }
            this.type = t;
        }

        @Override
        public String getDpId() {
            return dpId;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getType() {
            return type;
        }

        @Override
        public String getIconFont() {
            return iconFont;
        }

        @Override
        public Object getCurDpValue() {
            return value;
        }

        @Override
        public String getStatus() {
            return value == null ? "" : String.valueOf(value);
        }

        @Override
        public String getDisplayStatus() {
            if (value == null) {
                return "";
            }
            if ("value".equals(type)) {
                int scale = property.getIntValue("scale");
                String unit = getUnit();
                String number = String.valueOf(value);
                if (scale > 0 && value instanceof Number) {
                    // Scale shifts the decimal point: a value of 235 with scale 1 becomes "23.5",
                    // and with unit "%" the result is "23.5%". longValue first drops any fraction,
                    // so 23.7 with scale 1 becomes "2.3".
                    number = java.math.BigDecimal.valueOf(((Number) value).longValue(), scale).toPlainString();
                }
                return unit.isEmpty() ? number : number + unit;
            }
            return String.valueOf(value);
        }

        @Override
        public String getDps() {
            Object next = value;
            if ("bool".equals(type)) {
                // A bool command asks for the opposite state: true gives {"1":false}, and false or
                // null gives {"1":true}. Other types resend the current value.
                next = !Boolean.TRUE.equals(value);
            }
            Map<String, Object> command = new HashMap<>();
            command.put(dpId, next);
            return JSON.toJSONString(command);
        }

        @Override
        public void updateCurDpValue(Object value) {
            this.value = value;
        }

        @Override
        public int getScale() {
            return property.getIntValue("scale");
        }

        /**
         * Sends the given int as-is, with no check against min, max or step.
         */
        @Override
        public String getDps(int value) {
            Map<String, Object> command = new HashMap<>();
            command.put(dpId, value);
            return JSON.toJSONString(command);
        }

        @Override
        public List<String> getRangList() {
            // Each range entry is turned into a string, so an enum range ["low","high"] gives
            // those two strings. No range gives an empty list.
            JSONArray range = property.getJSONArray("range");
            List<String> list = new ArrayList<>();
            if (range != null) {
                for (Object o : range) {
                    list.add(String.valueOf(o));
                }
            }
            return list;
        }

        @Override
        public int getMin() {
            return property.getIntValue("min");
        }

        @Override
        public int getMax() {
            return property.getIntValue("max");
        }

        @Override
        public int getStep() {
            // A step of 0 or less, including a missing one, is reported as 1.
            int step = property.getIntValue("step");
            return step > 0 ? step : 1;
        }

        @Override
        public String getUnit() {
            String unit = property.getString("unit");
            return unit != null ? unit : "";
        }
    }
}
