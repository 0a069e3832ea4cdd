package com.lormerio.orthcalapplite;

public final class R {

    public static final class array {
        public static final int menus = 2131165184;
    }

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int ic_drawer = 2130837504;
        public static final int ic_launcher = 2130837505;
        public static final int list_item_bg_normal = 2130837506;
        public static final int list_item_bg_pressed = 2130837507;
        public static final int list_selector = 2130837508;
    }

    public static final class id {
        public static final int BackButton = 2131361795;
        public static final int action_settings = 2131361804;
        public static final int content_frame = 2131361793;
        public static final int drawer_layout = 2131361792;
        public static final int drawer_list = 2131361796;
        public static final int menu_about = 2131361803;
        public static final int menu_buy = 2131361802;
        public static final int menu_date = 2131361800;
        public static final int menu_newold = 2131361798;
        public static final int menu_theme = 2131361801;
        public static final int menu_year = 2131361799;
        public static final int slider = 2131361794;
        public static final int webView = 2131361797;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int drawer_list_item = 2130903041;
        public static final int fragment_layout = 2130903042;
        public static final int menu = 2130903043;
    }

    public static final class menu {
        public static final int main = 2131296256;
        public static final int menu = 2131296257;
    }

    public static final class raw {
        public static final int readings_fixed = 2130968576;
        public static final int readings_movable_lenten_short = 2130968577;
        public static final int readings_movable_paschal_short = 2130968578;
        public static final int readings_movable_pentecost_short1 = 2130968579;
        public static final int readings_movable_pentecost_short2 = 2130968580;
        public static final int readings_movable_pentecost_short3 = 2130968581;
        public static final int saintsshort1 = 2130968582;
        public static final int saintsshort10 = 2130968583;
        public static final int saintsshort11 = 2130968584;
        public static final int saintsshort12 = 2130968585;
        public static final int saintsshort2 = 2130968586;
        public static final int saintsshort3 = 2130968587;
        public static final int saintsshort4 = 2130968588;
        public static final int saintsshort5 = 2130968589;
        public static final int saintsshort6 = 2130968590;
        public static final int saintsshort7 = 2130968591;
        public static final int saintsshort8 = 2130968592;
        public static final int saintsshort9 = 2130968593;
        public static final int troparia_short = 2130968594;
    }

    public static final class string {
        public static final int action_settings = 2131230720;
        public static final int app_name = 2131230721;
        public static final int drawer_close = 2131230722;
        public static final int drawer_open = 2131230723;
        public static final int menu_about = 2131230724;
        public static final int menu_buy = 2131230725;
        public static final int menu_date = 2131230726;
        public static final int menu_newold = 2131230727;
        public static final int menu_theme = 2131230728;
        public static final int menu_year = 2131230729;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
        public static final int PopupMenuTheme = 2131099650;
    }
}
