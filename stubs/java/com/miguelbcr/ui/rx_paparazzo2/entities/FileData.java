// Stand-in for RxPaparazzo 2 (com.miguelbcr.ui.rx_paparazzo2, not served): only the members this app calls.
package com.miguelbcr.ui.rx_paparazzo2.entities;

import java.io.File;

public class FileData {
    private final File file;

    public FileData(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
