// Stand-in for the Tencent MTA statistics SDK (com.tencent.wxop.stat), which no registry here serves; written from
// the project's callers; the names are kept as the callers use them. The callback of a statistics report: the
// first method on success, the second on failure.
package com.tencent.wxop.stat;

public interface aj {
    void bdpdqbp();

    void pdqppqb();
}
