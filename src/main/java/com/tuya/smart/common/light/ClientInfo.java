/*
 * Immutable value that holds a client type and Android client details as a zzq, with null-safe
 * equality and hashing over both fields. Builder collects the two values through its overloaded
 * bdpdqbp setters, and bdpdqbp() creates the instance.
 */
package com.tuya.smart.common.light;

import androidx.annotation.Nullable;

import com.google.android.datatransport.cct.a.zzq;

public final class ClientInfo extends zzq {
    public final zzq.zzb clientType;
    public final AndroidClientInfo androidClientInfo;

    public ClientInfo(zzq.zzb clientType, AndroidClientInfo androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Nullable
    public zzq.zzb bppdpdq() {
        return clientType;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof zzq) {
            ClientInfo other = (ClientInfo) o;
            // Fields match when both are null or equal, so two instances with all-null fields are
            // equal.
            if (clientType == null ? other.clientType == null : clientType.equals(other.clientType)) {
                if (androidClientInfo == null ? other.androidClientInfo == null : androidClientInfo.equals(other.androidClientInfo)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Nulls hash as 0. With both fields null the result is 1000003 * 1000003, which overflows
        // int to -721379959.
        int h = ((clientType == null ? 0 : clientType.hashCode()) ^ 1000003) * 1000003;
        return h ^ (androidClientInfo != null ? androidClientInfo.hashCode() : 0);
    }

    @Nullable
    public AndroidClientInfo pdqppqb() {
        return androidClientInfo;
    }

    @Override
    public String toString() {
        return "ClientInfo{clientType=" + clientType + ", androidClientInfo=" + androidClientInfo + "}";
    }

    public static final class Builder extends zzq.bdpdqbp {
        public zzq.zzb clientType;
        public AndroidClientInfo androidClientInfo;

        @Override
        public zzq.bdpdqbp bdpdqbp(@Nullable zzq.zzb clientType) {
            this.clientType = clientType;
            return this;
        }

        @Override
        public zzq.bdpdqbp bdpdqbp(@Nullable AndroidClientInfo androidClientInfo) {
            this.androidClientInfo = androidClientInfo;
            return this;
        }

        @Override
        public zzq bdpdqbp() {
            // Unset fields are passed on as null; no value is required before building.
            return new ClientInfo(clientType, androidClientInfo);
        }
    }
}
