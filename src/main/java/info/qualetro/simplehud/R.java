package info.qualetro.simplehud;

public final class R {
    public static final class anim {
        public static final int progressbar = 0x7f050010;
    }
    public static final class drawable {
        public static final int simplehud_error = 0x7f0200a4;
        public static final int simplehud_info = 0x7f0200a5;
        public static final int simplehud_spinner = 0x7f0200a6;
        public static final int simplehud_success = 0x7f0200a7;
        public static final int simplehud_bg = 0x7f0200a3;
    }
    public static final class id {
        public static final int simplehud_image = 0x7f0d00e3;
        public static final int simplehud_message = 0x7f0d00e4;
    }
    public static final class layout {
        public static final int simplehud = 0x7f040040;
    }
    public static final class string {
        public static final int app_name = 0x7f070058;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0a0004;
        public static final int SimpleHUD = 0x7f0a00b0;
    }
}
