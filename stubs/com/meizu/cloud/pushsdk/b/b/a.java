// Stand-in for the Meizu push SDK, which no registry here serves; written from the project's callers; the name is kept as the callers use it.
// The error of a push-service HTTP request: no answer, an error answer, or a failure underneath.
package com.meizu.cloud.pushsdk.b.b;

public class a extends Exception {
    /** The answer that carried the error, if any. */
    public Object response;

    public a() {
        super();
    }

    public a(Object response) {
        super(response instanceof Throwable ? ((Throwable) response).getMessage() : String.valueOf(response),
                response instanceof Throwable ? (Throwable) response : null);
        this.response = response instanceof Throwable ? null : response;
    }
}
