package com.tuya.smart.homepage.model;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

/** IHomepageModel: written from its callers in this repo; holds only the members they use (first pass). */
public interface IHomepageModel {
    void bbdpqbd();
    void bdpdqbp(HomeItemUIBean arg0);
    void bpbpqdd();
    void bqqppqq(long arg0);
    void dbpqbqp();
    void ddppddd();
    void dpbbbbb();
    void dpbppdd();
    void dpppqbq();
    void dqbdpdd();
    void dqdpdpq();
    void pbddddb(long arg0);
    void pbdppqq();
    void ppdbdpd();
    void ppqqqpd();
    void qpbdqpd();
    void qqppqdp();
}
