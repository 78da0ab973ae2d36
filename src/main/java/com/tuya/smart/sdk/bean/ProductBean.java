/*
 * Describes one product as plain fields with direct getters and setters, plus nested holder types
 * for its schema and home-list shortcut data. Nested objects and collections are stored and
 * returned by reference, so a caller that edits a returned map or list edits the product itself.
 * No setter validates, parses or derives anything. The schema text, the parsed schema maps and the
 * connectivity flags are each filled independently, so keeping them consistent is the job of
 * whatever code populates the bean.
 */
package com.tuya.smart.sdk.bean;

import com.tuya.smart.android.device.bean.SchemaBean;
import java.util.List;
import java.util.Map;

/** Data bean for a product (device model): capabilities, schema, panel UI info and shortcut settings. */
public class ProductBean {

    /**
     * id is a String, as is GroupBean's productId, so the two must be compared with equals rather
     * than ==.
     */
    private String id;
    private String category;
    private String categoryCode;
    /**
     * capability and attribute are kept as raw numbers exactly as set, and nothing here decodes
     * them.
     */
    private int capability;
    private long attribute;
    private long i18nTime;
    /**
     * The has-prefixed flags and the plain wifi and bluetooth flags are separate fields, so after
     * setHasWifi(true), isWifi() still returns false until setWifi(true) is also called.
     */
    private boolean hasWifi;
    private boolean hasZigBee;
    private boolean has433;
    private boolean hasInfrared;
    private boolean hasSigMesh;
    private boolean hasBlueMesh;
    private boolean hasBleMesh;
    private boolean hasBluetooth;
    private boolean wifi;
    private boolean bluetooth;
    private boolean supportGroup;
    private boolean infraredSubDevDisplayInList;
    private boolean lightStandard;
    /**
     * panelConfig values are untyped Objects, so readers must check and cast each entry
     * themselves.
     */
    private Map<String, Object> panelConfig;
    /**
     * The field is typed as UiInfoBean, so setUiInfo accepts only that subclass and not a plain
     * UiInfo.
     */
    private UiInfoBean uiInfo;
    /**
     * The field is declared as SchemaInfoBean, so setSchemaInfo accepts only that subclass, and
     * passing a plain SchemaInfo fails at compile time.
     */
    private SchemaInfoBean schemaInfo;
    private ShortcutBean shortcut;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public long getAttribute() {
        return attribute;
    }

    public void setAttribute(long attribute) {
        this.attribute = attribute;
    }

    /**
     * i18nTime is a long stored exactly as given, with no unit or clock applied here.
     */
    public long getI18nTime() {
        return i18nTime;
    }

    public void setI18nTime(long i18nTime) {
        this.i18nTime = i18nTime;
    }

    public boolean hasWifi() {
        return hasWifi;
    }

    public void setHasWifi(boolean hasWifi) {
        this.hasWifi = hasWifi;
    }

    public boolean hasZigBee() {
        return hasZigBee;
    }

    public void setHasZigBee(boolean hasZigBee) {
        this.hasZigBee = hasZigBee;
    }

    public boolean has433() {
        return has433;
    }

    public void setHas433(boolean has433) {
        this.has433 = has433;
    }

    public boolean hasInfrared() {
        return hasInfrared;
    }

    public void setHasInfrared(boolean hasInfrared) {
        this.hasInfrared = hasInfrared;
    }

    public boolean hasSigMesh() {
        return hasSigMesh;
    }

    public void setHasSigMesh(boolean hasSigMesh) {
        this.hasSigMesh = hasSigMesh;
    }

    public boolean hasBlueMesh() {
        return hasBlueMesh;
    }

    public void setHasBlueMesh(boolean hasBlueMesh) {
        this.hasBlueMesh = hasBlueMesh;
    }

    public boolean hasBleMesh() {
        return hasBleMesh;
    }

    public void setHasBleMesh(boolean hasBleMesh) {
        this.hasBleMesh = hasBleMesh;
    }

    public boolean hasBluetooth() {
        return hasBluetooth;
    }

    public void setHasBluetooth(boolean hasBluetooth) {
        this.hasBluetooth = hasBluetooth;
    }

    public boolean isWifi() {
        return wifi;
    }

    public void setWifi(boolean wifi) {
        this.wifi = wifi;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isSupportGroup() {
        return supportGroup;
    }

    public void setSupportGroup(boolean supportGroup) {
        this.supportGroup = supportGroup;
    }

    public boolean isInfraredSubDevDisplayInList() {
        return infraredSubDevDisplayInList;
    }

    public void setInfraredSubDevDisplayInList(boolean infraredSubDevDisplayInList) {
        this.infraredSubDevDisplayInList = infraredSubDevDisplayInList;
    }

    public boolean isLightStandard() {
        return lightStandard;
    }

    public void setLightStandard(boolean lightStandard) {
        this.lightStandard = lightStandard;
    }

    public Map<String, Object> getPanelConfig() {
        return panelConfig;
    }

    public void setPanelConfig(Map<String, Object> panelConfig) {
        this.panelConfig = panelConfig;
    }

    public UiInfoBean getUiInfo() {
        return uiInfo;
    }

    public void setUiInfo(UiInfoBean uiInfo) {
        this.uiInfo = uiInfo;
    }

    public SchemaInfoBean getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(SchemaInfoBean schemaInfo) {
        this.schemaInfo = schemaInfo;
    }

    public ShortcutBean getShortcut() {
        return shortcut;
    }

    public void setShortcut(ShortcutBean shortcut) {
        this.shortcut = shortcut;
    }

    /** Schema of a product: raw schema text, extension and the parsed data points by id and by code. */
    public static class SchemaInfo {
        /**
         * The raw schema string and the two parsed maps are set separately, and calling setSchema
         * does not rebuild schemaMap or dpCodeSchemaMap.
         */
        private String schema;
        private String schemaExt;
        /**
         * Both maps hold SchemaBean values, and nothing here requires that an entry in one map has
         * a counterpart in the other.
         */
        private Map<String, SchemaBean> schemaMap;
        private Map<String, SchemaBean> dpCodeSchemaMap;

        public String getSchema() {
            return schema;
        }

        public void setSchema(String schema) {
            this.schema = schema;
        }

        public String getSchemaExt() {
            return schemaExt;
        }

        public void setSchemaExt(String schemaExt) {
            this.schemaExt = schemaExt;
        }

        public Map<String, SchemaBean> getSchemaMap() {
            return schemaMap;
        }

        /**
         * Stores the caller's map as is, so later edits to that map are seen through getSchemaMap.
         */
        public void setSchemaMap(Map<String, SchemaBean> schemaMap) {
            this.schemaMap = schemaMap;
        }

        public Map<String, SchemaBean> getDpCodeSchemaMap() {
            return dpCodeSchemaMap;
        }

        public void setDpCodeSchemaMap(Map<String, SchemaBean> dpCodeSchemaMap) {
            this.dpCodeSchemaMap = dpCodeSchemaMap;
        }
    }

    /** The schema info as stored on a product. */
    public static class SchemaInfoBean extends SchemaInfo {
    }

    /** The panel UI info as stored on a product. */
    public static class UiInfoBean extends UiInfo {
    }

    /** Data points and messages a product shows on its home-list card. */
    public static class ShortcutBean {
        /**
         * The three lists hold untyped Objects, so their element shapes come from whoever fills
         * them and readers must cast each element.
         */
        private List<Object> displayDps;
        private List<Object> displayMsgs;
        private List<Object> quickOpDps;

        public List<Object> getDisplayDps() {
            return displayDps;
        }

        public void setDisplayDps(List<Object> displayDps) {
            this.displayDps = displayDps;
        }

        public List<Object> getDisplayMsgs() {
            return displayMsgs;
        }

        public void setDisplayMsgs(List<Object> displayMsgs) {
            this.displayMsgs = displayMsgs;
        }

        public List<Object> getQuickOpDps() {
            return quickOpDps;
        }

        public void setQuickOpDps(List<Object> quickOpDps) {
            this.quickOpDps = quickOpDps;
        }

        /** Ids of the dps that report faults. */
        private List<Integer> faultDps;
        /** Id of the on/off dp (0 when none). */
        private int switchDp;

        /**
         * Returns the stored list itself, so adding ids to it changes this shortcut's fault dps.
         */
        public List<Integer> getFaultDps() {
            return faultDps;
        }

        public void setFaultDps(List<Integer> faultDps) {
            this.faultDps = faultDps;
        }

        public int getSwitchDp() {
            return switchDp;
        }

        /**
         * Any int is accepted, and nothing checks that the id is among the entries of displayDps
         * or quickOpDps.
         */
        public void setSwitchDp(int switchDp) {
            this.switchDp = switchDp;
        }
    }

    /** Standard product type (0 when the product has none). */
    private int productType;

    /** Products whose devices may join a group together with this product's devices. */
    private java.util.List<String> supportJoinGroupProductIds;

    /**
     * productType is a plain int with no range check, and any value set is returned unchanged.
     */
    public int getProductType() {
        return productType;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    /**
     * Returns null until the setter runs and the caller's own list afterwards, so an empty list
     * and an unset value can be told apart.
     */
    public java.util.List<String> getSupportJoinGroupProductIds() {
        return supportJoinGroupProductIds;
    }

    public void setSupportJoinGroupProductIds(java.util.List<String> supportJoinGroupProductIds) {
        this.supportJoinGroupProductIds = supportJoinGroupProductIds;
    }
}
