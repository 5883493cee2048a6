package org.draririx.pocketpinyin;

public final class R {
    public static final class array {
        public static final int phoneticSystemPrefEntries=0x7f050000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f060000;
        public static final int chinared=0x7f060005;
        public static final int chinayellow=0x7f060006;
        public static final int darkgrey=0x7f060004;
        public static final int grey=0x7f060002;
        public static final int lightgrey=0x7f060003;
        public static final int white=0x7f060001;
    }
    public static final class drawable {
        public static final int border=0x7f020000;
        public static final int cell=0x7f020001;
        public static final int cell_focused=0x7f020002;
        public static final int cellheader=0x7f020003;
        public static final int final_button_selector=0x7f020004;
        public static final int ic_menu_chart=0x7f020005;
        public static final int ic_menu_drill=0x7f020006;
        public static final int ic_menu_info_details=0x7f020007;
        public static final int ic_menu_settings=0x7f020008;
        public static final int ic_next_symbol=0x7f020009;
        public static final int ic_previous_symbol=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int initial_button_selector=0x7f02000c;
    }
    public static final class id {
        public static final int AlveolarButton=0x7f070012;
        public static final int BladeAlveolarButton=0x7f070013;
        public static final int BladePalatalButton=0x7f070014;
        public static final int FrontPalatalButton=0x7f070015;
        public static final int LabialButton=0x7f070011;
        public static final int VelarButton=0x7f070016;
        public static final int aButton=0x7f070009;
        public static final int about=0x7f070004;
        public static final int cellType=0x7f070001;
        public static final int cellTypeHeader=0x7f070002;
        public static final int cellTypeSound=0x7f070003;
        public static final int chart=0x7f070005;
        public static final int chartView=0x7f070017;
        public static final int drillSoundsView=0x7f07001a;
        public static final int eButton=0x7f07000b;
        public static final int finalButtons=0x7f070008;
        public static final int finalButtonsContainer=0x7f070007;
        public static final int getNextButton=0x7f07001f;
        public static final int getPreviousButton=0x7f07001e;
        public static final int iButton=0x7f07000c;
        public static final int initialButtons=0x7f070010;
        public static final int initialButtonsContainer=0x7f07000f;
        public static final int menuAbout=0x7f070022;
        public static final int menuChart=0x7f070023;
        public static final int menuChartLike=0x7f070020;
        public static final int menuSettings=0x7f070021;
        public static final int oButton=0x7f07000a;
        public static final int pinyinHeaderText=0x7f070019;
        public static final int pinyinText=0x7f070018;
        public static final int sound1=0x7f07001c;
        public static final int sound2=0x7f07001d;
        public static final int soundPairView=0x7f07001b;
        public static final int soundTagName=0x7f070000;
        public static final int topCorner=0x7f070006;
        public static final int uButton=0x7f07000d;
        public static final int üButton=0x7f07000e;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int bopomofochart=0x7f030001;
        public static final int chartcell=0x7f030002;
        public static final int chartcellheader=0x7f030003;
        public static final int drill_sounds=0x7f030004;
        public static final int pinyinchart=0x7f030005;
    }
    public static final class menu {
        public static final int chart_options_menu=0x7f0a0000;
        public static final int similar_sounds_options_menu=0x7f0a0001;
    }
    public static final class string {
        public static final int app_name=0x7f080000;
        public static final int btnDescFinala=0x7f080005;
        public static final int btnDescFinale=0x7f080007;
        public static final int btnDescFinali=0x7f080008;
        public static final int btnDescFinalo=0x7f080006;
        public static final int btnDescFinalu=0x7f080009;
        public static final int btnDescFinalü=0x7f08000a;
        public static final int btnDescInitialBpmf=0x7f08000b;
        public static final int btnDescInitialDtnl=0x7f08000c;
        public static final int btnDescInitialGkh=0x7f080010;
        public static final int btnDescInitialJqx=0x7f08000f;
        public static final int btnDescInitialZcs=0x7f08000d;
        public static final int btnDescInitialZhchshr=0x7f08000e;
        public static final int btnOk=0x7f080004;
        public static final int cellDescEmpty=0x7f080011;
        public static final int cellNoSound=0x7f080012;
        public static final int chartNoSounds=0x7f080013;
        public static final int commentsPage=0x7f080003;
        public static final int contentDescDrillSoundsNextButton=0x7f080023;
        public static final int contentDescDrillSoundsPrevButton=0x7f080024;
        public static final int contentDescDrillSoundsSound1=0x7f080021;
        public static final int contentDescDrillSoundsSound2=0x7f080022;
        public static final int dialogAboutText=0x7f080014;
        public static final int errorPlaySound=0x7f080017;
        public static final int errorTitle=0x7f080016;
        public static final int forAndroid=0x7f080001;
        public static final int menuAbout=0x7f080018;
        public static final int menuChart=0x7f080019;
        public static final int menuDrillLikeSonds=0x7f08001a;
        public static final int menuSettings=0x7f08001b;
        public static final int prefsKey=0x7f08001c;
        public static final int prefsKeyFirstLoad=0x7f080020;
        public static final int prefsPhoneticSystemKey=0x7f08001d;
        public static final int prefsPhoneticSystemPrefSummary=0x7f08001f;
        public static final int prefsPhoneticSystemPrefTitle=0x7f08001e;
        public static final int releaseNotes1_1=0x7f080015;
        public static final int version=0x7f080002;
    }
    public static final class style {
        public static final int ChartButton=0x7f090002;
        public static final int ChartButton_Final=0x7f090003;
        public static final int ChartButton_Initial=0x7f090004;
        public static final int PinyinHeaderText=0x7f090001;
        public static final int PinyinText=0x7f090000;
    }
    public static final class xml {
        public static final int chart_preferences=0x7f040000;
    }
}
