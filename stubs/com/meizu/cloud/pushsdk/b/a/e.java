// Stand-in for the Meizu push SDK, which no registry here serves; written from the project's callers; the name is kept as the callers use it.
// How the answer of a push-service request is to be read.
package com.meizu.cloud.pushsdk.b.a;

public enum e {
    STRING,
    JSON_OBJECT,
    JSON_ARRAY,
    OK_HTTP_RESPONSE,
    BITMAP,
    PREFETCH,
    PARSED
}
