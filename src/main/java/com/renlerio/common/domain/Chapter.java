/*
 * Chapter itself has no members; it only scopes the nested Vedio holder, whose fields have getters
 * but no setters, so their values come from outside the class.
 */
package com.renlerio.common.domain;

public class Chapter {
    public static class Vedio {
        private String id;
        private String videoName;
        private String sourceSize;
        private String polyvVid;
        private String seconds;
        private String videoDf;
        /**
         * A boxed Integer, so it is null when no value was set, and unboxing it into an int
         * without a check throws.
         */
        private Integer downloadStatus;

        public String getId() {
            return id;
        }

        public String getVideoName() {
            return videoName;
        }

        public String getSourceSize() {
            return sourceSize;
        }

        public String getPolyvVid() {
            return polyvVid;
        }

        public String getSeconds() {
            return seconds;
        }

        public String getVideoDf() {
            return videoDf;
        }

        public Integer getDownloadStatus() {
            return downloadStatus;
        }
    }
}
