package com.norlelor.okhttp;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int emojiFilterable = 2130903300;
        public static final int filterSpace = 2130903325;
        public static final int inputLength = 2130903396;
        public static final int inputTypeEnum = 2130903397;
        public static final int maxNum = 2130903517;

        private attr() {
        }
    }

    public static final class color {
        public static final int colorTransparent = 2131034166;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_music_close_gray_36dp = 2131165327;
        public static final int ic_music_next_gray_36dp = 2131165328;
        public static final int ic_music_pause_gray_36dp = 2131165329;
        public static final int ic_music_play_gray_36dp = 2131165330;
        public static final int ic_music_prev_gray_36dp = 2131165331;
        public static final int roundshape = 2131165460;
        public static final int video_view_close = 2131165466;

        private drawable() {
        }
    }

    public static final class id {
        public static final int close = 2131230856;
        public static final int close_button = 2131230858;
        public static final int pic = 2131231117;
        public static final int root_fl = 2131231146;
        public static final int video = 2131231273;
        public static final int vp = 2131231282;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_pinchimage = 2131427356;
        public static final int gala_video_view_layout = 2131427383;
        public static final int photo_item = 2131427439;

        private layout() {
        }
    }

    public static final class string {
        public static final int gala_network_error = 2131624052;
        public static final int gala_network_failed = 2131624053;
        public static final int gala_network_frequent = 2131624054;
        public static final int gala_network_timeout = 2131624055;
        public static final int gala_notification_download_fail = 2131624056;
        public static final int gala_notification_download_progress = 2131624057;
        public static final int gala_notification_download_start = 2131624058;
        public static final int gala_notification_download_success = 2131624059;

        private string() {
        }
    }

    public static final class styleable {
        public static final int[] GalaBaseEmojiFilterEditText = new int[]{2130903300, 2130903325, 2130903396, 2130903397, 2130903517};
        public static final int GalaBaseEmojiFilterEditText_emojiFilterable = 0;
        public static final int GalaBaseEmojiFilterEditText_filterSpace = 1;
        public static final int GalaBaseEmojiFilterEditText_inputLength = 2;
        public static final int GalaBaseEmojiFilterEditText_inputTypeEnum = 3;
        public static final int GalaBaseEmojiFilterEditText_maxNum = 4;

        private styleable() {
        }
    }

    public static final class xml {
        public static final int gala_file_provider_paths = 2131820544;

        private xml() {
        }
    }
}
