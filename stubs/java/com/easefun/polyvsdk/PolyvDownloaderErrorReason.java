// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk;

public class PolyvDownloaderErrorReason {

    public enum ErrorType {
        VID_ERROR(1), NOT_PERMISSION(2), VIDEO_STATUS_ERROR(3), NOT_CREATE_DIR(4), NOT_CREATE_EXTRA_DIR(5),
        CAN_NOT_MKDIR(6), DIR_SPACE_LACK(7), NETWORK_ERROR(8);

        private final int code;

        ErrorType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    private final ErrorType type;

    public PolyvDownloaderErrorReason(ErrorType type) {
        this.type = type;
    }

    public ErrorType getType() {
        return type;
    }
}
