package cc.lait.yq.videoplayer;

public final class R {
    public static final class color {
        public static final int white = 0x7f0c0041;
    }
    public static final class dimen {
        /**
         * 自定义字幕设置部分模块
         */
        public static final int subtitle_setting_height = 0x7f09004f;
        public static final int subtitle_setting_width = 0x7f090050;
        /**
         * 字幕字体大小
         */
        public static final int subtitle_font_size = 0x7f09004d;
        /**
         * 设置页面字体大小
         */
        public static final int subtitle_setting_font = 0x7f09004e;

        public static final int activity_horizontal_margin = 0x7f090011;
        public static final int activity_vertical_margin = 0x7f090044;
    }
    public static final class drawable {
        public static final int btn_get_metadata_style = 0x7f020047;
        public static final int cyberplayer_listbtn_normal = 0x7f02004a;
        public static final int cyberplayer_listbtn_pressed = 0x7f02004b;
        public static final int cyberplayer_next_play = 0x7f02004c;
        public static final int cyberplayer_next_play_disable = 0x7f02004d;
        public static final int cyberplayer_next_play_pressed = 0x7f02004e;
        public static final int cyberplayer_play_media = 0x7f02004f;
        public static final int cyberplayer_play_media_disable = 0x7f020050;
        public static final int cyberplayer_play_media_pressed = 0x7f020051;
        public static final int cyberplayer_retreat_media = 0x7f020052;
        public static final int cyberplayer_retreat_media_disable = 0x7f020053;
        public static final int cyberplayer_retreat_media_pressed = 0x7f020054;
        public static final int cyberplayer_seekbar_background = 0x7f020055;
        public static final int cyberplayer_seekbar_background_normal = 0x7f020056;
        public static final int cyberplayer_seekbar_background_process = 0x7f020057;
        public static final int cyberplayer_seekbar_background_sound_normal = 0x7f020058;
        public static final int cyberplayer_seekbar_background_sound_process = 0x7f020059;
        public static final int cyberplayer_seekbar_cache = 0x7f02005a;
        public static final int cyberplayer_seekbar_normal = 0x7f02005b;
        public static final int cyberplayer_seekbar_ratio = 0x7f02005c;
        public static final int cyberplayer_seekbar_ratio_white = 0x7f02005d;
        public static final int cyberplayer_stop_media = 0x7f02005e;
        public static final int cyberplayer_stop_media_disable = 0x7f02005f;
        public static final int cyberplayer_stop_media_pressed = 0x7f020060;
        public static final int cyberplayer_subtitle_setting = 0x7f020061;
        public static final int cyberplayer_subtitle_setting_disable = 0x7f020062;
        public static final int cyberplayer_subtitle_setting_pressed = 0x7f020063;
        public static final int cyberplayer_switch_subtitle = 0x7f020064;
        public static final int cyberplayer_switch_subtitle_disable = 0x7f020065;
        public static final int cyberplayer_switch_subtitle_pressed = 0x7f020066;
        public static final int cyberplayer_take_snapshot = 0x7f020067;
        public static final int cyberplayer_take_snapshot_disable = 0x7f020068;
        public static final int cyberplayer_take_snapshot_pressed = 0x7f020069;
        public static final int cyberplayer_textbtn_background_blue = 0x7f02006a;
        public static final int cyberplayer_titlebar_return = 0x7f02006b;
        public static final int cyberplayer_volumebar_background = 0x7f02006c;
        public static final int ic_cyberplayer_take_snapshot = 0x7f02006e;
        public static final int ic_episode_titlebar_videoplayer = 0x7f02006f;
        public static final int ic_episode_titlebar_videoplayer_disable = 0x7f020070;
        public static final int ic_episode_titlebar_videoplayer_pressed = 0x7f020071;
        public static final int ic_next_play_style = 0x7f020072;
        public static final int ic_play_media_style = 0x7f020073;
        public static final int ic_retreat_media_style = 0x7f020074;
        public static final int ic_stop_media_style = 0x7f020075;
        public static final int ic_zoom_in_btn_videoplayer = 0x7f020076;
        public static final int ic_zoom_in_btn_videoplayer_disable = 0x7f020077;
        public static final int ic_zoom_in_btn_videoplayer_pressed = 0x7f020078;
        public static final int ic_zoom_in_btn_videoplayer_style = 0x7f020079;
        public static final int ic_zoom_out_btn_videoplayer = 0x7f02007a;
        public static final int ic_zoom_out_btn_videoplayer_disable = 0x7f02007b;
        public static final int ic_zoom_out_btn_videoplayer_pressed = 0x7f02007c;
        public static final int ic_zoom_out_btn_videoplayer_style = 0x7f02007d;
        public static final int icon_list_folder = 0x7f020080;
        public static final int icon_list_unknown = 0x7f020081;
        public static final int icon_list_videofile = 0x7f020082;
    }

    public static final class id {
        public static final int extension = 0x7f0d008e;
        public static final int filetitle = 0x7f0d0091;
        public static final int filesizekb = 0x7f0d008f;
        public static final int time_total = 0x7f0d0090;
        public static final int totbitratekb = 0x7f0d0092;
        public static final int videocodecid = 0x7f0d0093;
        public static final int width = 0x7f0d0094;
        public static final int height = 0x7f0d0095;
        public static final int vbitratekb = 0x7f0d0096;
        public static final int framerate = 0x7f0d0097;
        public static final int audiocodecid = 0x7f0d0098;
        public static final int samplerate = 0x7f0d0099;
        public static final int channel = 0x7f0d009a;
        public static final int abitratekb = 0x7f0d009b;
        public static final int file_icon = 0x7f0d009c;
        public static final int file_name = 0x7f0d009d;
        public static final int info_image = 0x7f0d008d;
        public static final int subtitle_switch_setting = 0x7f0d00e6;
        public static final int subtitle_title = 0x7f0d00e5;
        public static final int subtitle_switch = 0x7f0d00e7;
        public static final int adjust_button_group = 0x7f0d00e8;
        public static final int adjust_prompt = 0x7f0d00e9;
        public static final int slow_down = 0x7f0d00ea;
        public static final int speed_up = 0x7f0d00eb;
        public static final int change_subtitle = 0x7f0d00ec;
        public static final int select_subtitle = 0x7f0d00ed;
        public static final int subtitle_path = 0x7f0d00ee;
        public static final int select_play = 0x7f0d00ef;
        public static final int display_color = 0x7f0d00f0;
        public static final int color_string = 0x7f0d00f1;
        public static final int set_color = 0x7f0d00f2;
        public static final int subttext_size = 0x7f0d00f3;
        public static final int set_size = 0x7f0d00f4;
        public static final int change_margin = 0x7f0d00f5;
        public static final int edit_text_align = 0x7f0d00f6;
        public static final int edit_text_margin = 0x7f0d00f7;
        public static final int set_margin = 0x7f0d00f8;
        public static final int down_subtitle = 0x7f0d00f9;
        /**
         * 控制界面
         */
        public static final int controller_holder = 0x7f0d0084;
        public static final int subtitle_setting = 0x7f0d0085;
        public static final int view_holder = 0x7f0d0083;
        public static final int root = 0x7f0d0082;
    }

    public static final class layout {
        public static final int file_list_item = 0x7f040026;
        public static final int cyberplayermediainfotest = 0x7f040025;
        public static final int controllerplaying = 0x7f040022;
        /**
         * 自定义的字幕设置部分模块
         */
        public static final int subtitle_setting_layout = 0x7f040041;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0a0004;
        public static final int AppTheme = 0x7f0a0083;
    }
}
