package com.tuya.smart.camera.base.bean;

/** A camera product's configuration from the cloud (tuya.m.device.product.ref.list): the product and its config values. */
public class ProductConfigBean {

    private String productId;
    private ConfigMetas configMetas;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ConfigMetas getConfigMetas() {
        return configMetas;
    }

    public void setConfigMetas(ConfigMetas configMetas) {
        this.configMetas = configMetas;
    }

    /** The product's config values. */
    public static class ConfigMetas {

        private String trafficRenewal4g;

        public String getTrafficRenewal4g() {
            return trafficRenewal4g;
        }

        public void setTrafficRenewal4g(String trafficRenewal4g) {
            this.trafficRenewal4g = trafficRenewal4g;
        }
    }
}
