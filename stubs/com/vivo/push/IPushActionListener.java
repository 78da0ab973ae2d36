// Stand-in for the Vivo push SDK, which no registry here serves; written from the project's callers.
// Told the result of a push action: state 0 means success.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
