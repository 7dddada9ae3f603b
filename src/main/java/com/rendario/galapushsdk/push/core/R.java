package com.rendario.galapushsdk.push.core;

public final class R {
    private R() {}

    public static final class attr {
        private attr() {}
        public static final int emojiFilterable = 0x7f030104;
        public static final int filterSpace = 0x7f03011d;
        public static final int inputLength = 0x7f030164;
        public static final int inputTypeEnum = 0x7f030165;
        public static final int maxNum = 0x7f0301dd;
    }

    public static final class color {
        private color() {}
        public static final int colorTransparent = 0x7f050036;
    }

    public static final class drawable {
        private drawable() {}
        public static final int ic_music_close_gray_36dp = 0x7f07008f;
        public static final int ic_music_next_gray_36dp = 0x7f070090;
        public static final int ic_music_pause_gray_36dp = 0x7f070091;
        public static final int ic_music_play_gray_36dp = 0x7f070092;
        public static final int ic_music_prev_gray_36dp = 0x7f070093;
        public static final int roundshape = 0x7f070114;
        public static final int video_view_close = 0x7f07011a;
    }

    public static final class id {
        private id() {}
        public static final int close = 0x7f080088;
        public static final int close_button = 0x7f08008a;
        public static final int pic = 0x7f08018d;
        public static final int root_fl = 0x7f0801aa;
        public static final int video = 0x7f080229;
        public static final int vp = 0x7f080232;
    }

    public static final class layout {
        private layout() {}
        public static final int activity_pinchimage = 0x7f0b001c;
        public static final int gala_video_view_layout = 0x7f0b0037;
        public static final int photo_item = 0x7f0b006f;
    }

    public static final class styleable {
        private styleable() {}
        public static final int[] GalaBaseEmojiFilterEditText = { 0x7f030104, 0x7f03011d, 0x7f030164, 0x7f030165, 0x7f0301dd };
        public static final int GalaBaseEmojiFilterEditText_emojiFilterable = 0;
        public static final int GalaBaseEmojiFilterEditText_filterSpace = 1;
        public static final int GalaBaseEmojiFilterEditText_inputLength = 2;
        public static final int GalaBaseEmojiFilterEditText_inputTypeEnum = 3;
        public static final int GalaBaseEmojiFilterEditText_maxNum = 4;
    }

    public static final class xml {
        private xml() {}
        public static final int gala_file_provider_paths = 0x7f110000;
    }
}
