package com.obvilor.lichtspeer.resources;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static final int ic_launcher_background = 0x7f02000b;
    }

    public static final class drawable {
        private drawable() {}

        public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f040005;
        public static final int common_google_signin_btn_icon_light_normal_background = 0x7f04000a;
        public static final int common_google_signin_btn_text_dark_normal_background = 0x7f04000e;
        public static final int common_google_signin_btn_text_light_normal_background = 0x7f040013;
        public static final int googleg_disabled_color_18 = 0x7f040014;
        public static final int googleg_standard_color_18 = 0x7f040015;
        public static final int nn_cake = 0x7f040017;
        public static final int nn_close = 0x7f040018;
        public static final int nn_obvilor = 0x7f040019;
        public static final int nn_small_notification_icon = 0x7f04001a;
        public static final int nn_whitenoodle = 0x7f04001b;
        public static final int nn_whitenoodlecake = 0x7f04001c;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 0x7f080002;
        public static final int ic_launcher_foreground = 0x7f080004;
        public static final int ic_launcher_round = 0x7f080005;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 0x7f090000;
    }
}
