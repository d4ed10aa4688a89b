package com.norbevex.dropdownmenu;

public final class R {
    public static final class anim {
        public static final int menuhide = 0x7f050019;
        public static final int menushow = 0x7f05001a;
    }

    public static final class attr {
        public static final int drawableLeft = 0x7f0101f6;
        public static final int drawablePadding = 0x7f0101f7;
        public static final int iconCollapse = 0x7f01000f;
        public static final int iconColor = 0x7f010010;
        public static final int iconExpanded = 0x7f010011;
        public static final int listBgColor = 0x7f0101f5;
        public static final int maxHeight = 0x7f0101f8;
        public static final int titleBgColor = 0x7f0100fc;
        public static final int titleColor = 0x7f0100fd;
        public static final int titleHighLight = 0x7f0100fe;
        public static final int titleText = 0x7f0100ff;
        public static final int titleTextSize = 0x7f010100;
    }

    public static final class dimen {
        public static final int menu_dropdown_height = 0x7f0900b3;
        public static final int navigation_bar_height = 0x7f0900b4;
        public static final int status_bar_height = 0x7f0900f6;
    }

    public static final class id {
        public static final int container = 0x7f0e0173;
        public static final int lv_menu = 0x7f0e018c;
        public static final int rl_menu_shadow = 0x7f0e018d;
    }

    public static final class layout {
        public static final int ddm_popup = 0x7f04004a;
    }

    public static final class style {
        public static final int popwin_anim_style = 0x7f0a01cf;
    }

    public static final class styleable {
        public static final int DropdownMenu_drawableLeft = 0x00000009;
        public static final int DropdownMenu_drawablePadding = 0x0000000a;
        public static final int DropdownMenu_iconCollapse = 0x00000000;
        public static final int DropdownMenu_iconColor = 0x00000001;
        public static final int DropdownMenu_iconExpanded = 0x00000002;
        public static final int DropdownMenu_listBgColor = 0x00000008;
        public static final int DropdownMenu_titleBgColor = 0x00000003;
        public static final int DropdownMenu_titleColor = 0x00000004;
        public static final int DropdownMenu_titleHighLight = 0x00000005;
        public static final int DropdownMenu_titleText = 0x00000006;
        public static final int DropdownMenu_titleTextSize = 0x00000007;
        public static final int FixedHeightListView_maxHeight = 0x00000000;
        public static final int[] DropdownMenu = { 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f0100fc, 0x7f0100fd, 0x7f0100fe, 0x7f0100ff, 0x7f010100, 0x7f0101f5, 0x7f0101f6, 0x7f0101f7 };
        public static final int[] FixedHeightListView = { 0x7f0101f8 };
    }
}
