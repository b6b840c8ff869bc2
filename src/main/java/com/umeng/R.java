package com.umeng;

public final class R {

    public static final class drawable {
        public static final int umeng_socialize_back_icon = 2131231498;
        public static final int umeng_socialize_btn_bg = 2131231499;
        public static final int umeng_socialize_copy = 2131231500;
        public static final int umeng_socialize_copyurl = 2131231501;
        public static final int umeng_socialize_delete = 2131231502;
        public static final int umeng_socialize_edit_bg = 2131231503;
        public static final int umeng_socialize_menu_default = 2131231505;
        public static final int umeng_socialize_more = 2131231506;
        public static final int umeng_socialize_share_music = 2131231509;
        public static final int umeng_socialize_share_video = 2131231510;
        public static final int umeng_socialize_share_web = 2131231511;

        private drawable() {
        }
    }

    public static final class layout {
        public static final int socialize_share_menu_item = 2131493160;
        public static final int umeng_socialize_oauth_dialog = 2131493172;
        public static final int umeng_socialize_share = 2131493173;

        private layout() {
        }
    }

    public static final class style {
        public static final int Theme_UMDefault = 2131755347;
        public static final int umeng_socialize_popup_dialog = 2131755475;

        private style() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689617;
        public static final int umeng_socialize_sharetodouban = 2131690054;
        public static final int umeng_socialize_sharetolinkin = 2131690055;
        public static final int umeng_socialize_sharetorenren = 2131690056;
        public static final int umeng_socialize_sharetosina = 2131690057;
        public static final int umeng_socialize_sharetotencent = 2131690058;
        public static final int umeng_socialize_sharetotwitter = 2131690059;

        private string() {
        }
    }

    public static final class id {
        public static final int progress_bar_parent = 2131297289;
        public static final int root = 2131297377;
        public static final int socialize_image_view = 2131297405;
        public static final int socialize_text_view = 2131297406;
        public static final int umeng_back = 2131297540;
        public static final int umeng_del = 2131297541;
        public static final int umeng_image_edge = 2131297542;
        public static final int umeng_share_btn = 2131297543;
        public static final int umeng_share_icon = 2131297544;
        public static final int umeng_socialize_follow = 2131297545;
        public static final int umeng_socialize_follow_check = 2131297546;
        public static final int umeng_socialize_share_bottom_area = 2131297547;
        public static final int umeng_socialize_share_edittext = 2131297548;
        public static final int umeng_socialize_share_titlebar = 2131297549;
        public static final int umeng_socialize_share_word_num = 2131297550;
        public static final int umeng_socialize_titlebar = 2131297551;
        public static final int umeng_title = 2131297552;
        public static final int umeng_web_title = 2131297553;
        public static final int webView = 2131297571;

        private id() {
        }
    }

    private R() {
    }
}
