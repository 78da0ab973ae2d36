// Stand-in for DSBridge (wendu.dsbridge), which no registry here serves; written from the project's callers.
// How a native API answers a JavaScript call: complete(value) sends the result and ends the call, complete()
// ends it with no value, setProgressData sends a partial result and keeps the call open.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
