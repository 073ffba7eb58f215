// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk;

public class Video {
    public enum HlsSpeedType {
        SPEED_1X("1x"), SPEED_1_5X("1.5x");

        private final String name;

        HlsSpeedType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
