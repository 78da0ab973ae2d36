// Stand-in for the Huawei HiAnalytics SDK, which no registry here serves; written from the project's callers; the
// name is kept as the callers use it. A marker for parameter objects.
package com.huawei.hianalytics.ab.bc.cd.bc;

public interface fg {
}
