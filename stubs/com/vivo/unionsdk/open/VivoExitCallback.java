// Stand-in for vivo's game SDK: the answer to its exit prompt.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
