/*
 * Picks a drawable for a chat file from its name's extension: Word, Excel, PowerPoint, PDF, or a
 * generic icon for anything else.
 */
package com.talrinex.phone.player.chatroom.file;

import com.talrinex.phone.R;

/**
 * The icon of a chat file by the extension of its name.
 */
public class FileIcons {

    public static int smallIcon(String fileName) {
        // The text after the last dot, lowercased. "Report.PDF" gives "pdf". A name without a dot
        // keeps the whole name ("readme"), so it gets the generic icon, as null does through "".
        String ext = fileName == null ? "" : fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
        switch (ext) {
            case "doc":
            case "docx":
                return R.drawable.file_icon_word;
            case "xls":
            case "xlsx":
                return R.drawable.file_icon_excel;
            case "ppt":
            case "pptx":
                return R.drawable.file_icon_ppt;
            case "pdf":
                return R.drawable.file_icon_pdf;
            default:
                return R.drawable.file_icon_other;
        }
    }
}
