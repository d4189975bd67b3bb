package com.jallelix.games;

public final class R {
    public static final class anim {
        public static final int anim_slide_in_left=0x7f040000;
        public static final int anim_slide_in_right=0x7f040001;
        public static final int anim_slide_out_left=0x7f040002;
        public static final int anim_slide_out_right=0x7f040003;
    }
    public static final class drawable {
        public static final int background_gradient_gray=0x7f020000;
        public static final int ic_launcher=0x7f020048;
        public static final int logo=0x7f020053;
    }
    public static final class id {
        public static final int aboutImage=0x7f0a0000;
        public static final int aboutText=0x7f0a0001;
        public static final int barbarianLinkTextView=0x7f0a0002;
        public static final int bfvDesc=0x7f0a0005;
        public static final int bfvImage=0x7f0a0003;
        public static final int bfvTitle=0x7f0a0004;
        public static final int fv_go=0x7f0a0006;
        public static final int fv_no_thanks=0x7f0a0007;
        public static final int glsurfaceview=0x7f0a0011;
        public static final int igm_continue=0x7f0a000d;
        public static final int igm_exit=0x7f0a0010;
        public static final int igm_free_use_layout=0x7f0a0015;
        public static final int igm_help=0x7f0a000f;
        public static final int igm_help_space=0x7f0a0014;
        public static final int igm_layout=0x7f0a0013;
        public static final int igm_loading_layout=0x7f0a0012;
        public static final int itemsHelpHintAvatarImage=0x7f0a000a;
        public static final int itemsHelpHintAvatarLayout=0x7f0a0009;
        public static final int itemsHelpHintPlayerName=0x7f0a000b;
        public static final int listItemsHelp=0x7f0a0008;
    }
    public static final class layout {
        public static final int about_layout=0x7f030000;
        public static final int full_version_layout=0x7f030001;
        public static final int help_with_hint_layout=0x7f030002;
        public static final int help_with_hint_list_item=0x7f030003;
        public static final int logo_layout=0x7f030005;
        public static final int main=0x7f030006;
    }
    public static final class string {
        public static final int aboutText=0x7f060006;
        public static final int aboutWord=0x7f06000b;
        public static final int barbarianLink=0x7f060000;
        public static final int exitWord=0x7f060008;
        public static final int fullVersion=0x7f060001;
        public static final int getTheFullVersion=0x7f060002;
        public static final int go=0x7f060004;
        public static final int goToMarket=0x7f060003;
        public static final int helpText=0x7f060007;
        public static final int loadingWord=0x7f060009;
        public static final int noThanks=0x7f060005;
        public static final int optionsWord=0x7f06000d;
        public static final int playWord=0x7f06000e;
        public static final int resumeWord=0x7f06000a;
        public static final int scoreWord=0x7f06000c;
    }
    public static final class style {
        public static final int AboutTextStyle=0x7f070004;
        public static final int HelpHintLayoutStyle=0x7f070008;
        public static final int IGMLayoutStyle=0x7f070006;
        public static final int IGMMenuButtonStyle=0x7f070001;
        public static final int LoadingLayoutStyle=0x7f070007;
        public static final int MainMenuButtonStyle=0x7f070000;
        public static final int SmallTextStyle=0x7f070005;
        public static final int ThemeNoBackground=0x7f070002;
        public static final int TitleStyle=0x7f070003;
    }
}
