/*
 * Checks each read, add and remove for a null id or bean before delegating to SmartCacheManager. A
 * null id on read gives null; an add or remove with a null id or bean does nothing.
 */
package com.tuya.sdk.device.presenter;

import com.tuya.sdk.device.cache.SmartCacheManager;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.List;

/** Product beans by product id, kept in the smart cache under the product type. */
public class TuyaProductCacheManager {

    private static final TuyaProductCacheManager INSTANCE = new TuyaProductCacheManager();

    public static TuyaProductCacheManager getInstance() {
        return INSTANCE;
    }

    public ProductBean getProductBean(String productId) {
        // A null id returns null without touching the cache.
        if (productId == null) {
            return null;
        }
        return SmartCacheManager.getInstance().getProduct(productId);
    }

    public void addProduct(ProductBean productBean) {
        if (productBean != null && productBean.getId() != null) {
            SmartCacheManager.getInstance().addProduct(productBean);
        }
    }

    /**
     * A null list is ignored. Each element goes through the single-bean add, so a bean without an
     * id is skipped while the rest are stored.
     */
    public void addProduct(List<ProductBean> productBeans) {
        if (productBeans == null) {
            return;
        }
        for (ProductBean productBean : productBeans) {
            addProduct(productBean);
        }
    }

    public void removeProduct(String productId) {
        if (productId != null) {
            SmartCacheManager.getInstance().removeProduct(productId);
        }
    }
}
