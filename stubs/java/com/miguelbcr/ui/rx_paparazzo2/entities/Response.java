// Stand-in for RxPaparazzo 2 (com.miguelbcr.ui.rx_paparazzo2, not served): only the members this app calls.
package com.miguelbcr.ui.rx_paparazzo2.entities;

/** Outcome of a pick for the screen T: the Activity result code and, on RESULT_OK, the data. */
public class Response<T, D> {
    private final D data;
    private final int resultCode;

    public Response(D data, int resultCode) {
        this.data = data;
        this.resultCode = resultCode;
    }

    public D data() {
        return data;
    }

    public int resultCode() {
        return resultCode;
    }
}
