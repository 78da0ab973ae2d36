package com.tuya.smart.common.light;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.share.core.model.SharePlatform;

/**
 * @des 第三方分享
 */
public final class ShareRequest {
    /**
     * 平台
     */
    public SharePlatform platform;
    /**
     * 数据Bundle
     */
    public Bundle extras;

    /**
     * 请求构造器
     *
     * @param platform 平台
     * @param extras   数据
     */
    public ShareRequest(@NonNull final SharePlatform platform, @NonNull final Bundle extras) {
        this.platform = platform;
        this.extras = extras;
    }

    /**
     * Gets extras.
     *
     * @return the extras
     */
    public Bundle getExtras() {
        return extras;
    }

    /**
     * Gets platform.
     *
     * @return the platform
     */
    public SharePlatform getPlatform() {
        return platform;
    }

    /**
     * 请求构造器
     */
    public static final class Builder {
        public final SharePlatform platform;
        public final Bundle extras;

        /**
         * Instantiates a new Builder.
         *
         * @param platform the platform
         */
        public Builder(@NonNull final SharePlatform platform) {
            this.platform = platform;
            // Each builder starts with its own empty Bundle.
            this.extras = new Bundle();
        }

        /**
         * Put string builder.
         *
         * @param key   the key
         * @param value the value
         * @return the builder
         */
        public Builder putString(@Nullable String key, @Nullable String value) {
            // A null or empty key or value is silently dropped, so an empty value never replaces
            // an earlier value for that key.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                extras.putString(key, value);
            }
            return this;
        }


        /**
         * Put int builder.
         *
         * @param key   the key
         * @param value the value
         * @return the builder
         */
        public Builder putInt(@Nullable String key, @Nullable int value) {
            // Only the key is checked; the int is always stored, including 0.
            if (!TextUtils.isEmpty(key)) {
                extras.putInt(key, value);
            }
            return this;
        }

        /**
         * 构建请求
         *
         * @return the build result
         */
        public ShareRequest build() {
            // The request keeps the builder's Bundle itself, so puts made after build() also show
            // up in the built request.
            return new ShareRequest(platform, extras);
        }
    }
}
