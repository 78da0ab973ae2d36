// A mesh message as the network layer received it: source, destination, sequence number and TTL.
package com.tuya.sdk.sigmesh.bean;

public abstract class Message {
    private byte[] src;
    private byte[] dst;
    private int seq;
    private int ttl;

    public byte[] getSrc() {
        return src;
    }

    public void setSrc(byte[] src) {
        this.src = src;
    }

    public byte[] getDst() {
        return dst;
    }

    public void setDst(byte[] dst) {
        this.dst = dst;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getTtl() {
        return ttl;
    }

    public void setTtl(int ttl) {
        this.ttl = ttl;
    }
}
