package com.garsarel.tickler;

/* AUTO-GENERATED FILE.  DO NOT MODIFY.
 * @aapt_package com.garsarel.tickler
 */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back10_th=0x7f020000;
        public static final int back11_th=0x7f020001;
        public static final int back12_th=0x7f020002;
        public static final int back13_th=0x7f020003;
        public static final int back14_th=0x7f020004;
        public static final int back1_th=0x7f020005;
        public static final int back2_th=0x7f020006;
        public static final int back3_th=0x7f020007;
        public static final int back4_th=0x7f020008;
        public static final int back5_th=0x7f020009;
        public static final int back6_th=0x7f02000a;
        public static final int back7_th=0x7f02000b;
        public static final int back8_th=0x7f02000c;
        public static final int back9_th=0x7f02000d;
        public static final int checkmark=0x7f02000e;
        public static final int done_button=0x7f02000f;
        public static final int empty=0x7f020010;
        public static final int icon=0x7f020011;
        public static final int logoback=0x7f020012;
        public static final int select_location_header=0x7f020013;
    }
    public static final class id {
        public static final int bgimg=0x7f060013;
        public static final int bgname=0x7f060014;
        public static final int bgsel=0x7f060015;
        public static final int body_eula_content=0x7f060012;
        public static final int container=0x7f060000;
        public static final int eula=0x7f06000c;
        public static final int eula_link=0x7f060007;
        public static final int eulaseldone=0x7f06000e;
        public static final int locseldone=0x7f06000a;
        public static final int locsellist=0x7f06000b;
        public static final int locselpolicy_main=0x7f060003;
        public static final int locselpolicy_settings=0x7f060009;
        public static final int policyview=0x7f06000d;
        public static final int privacy_policy_link=0x7f060006;
        public static final int privacyselector=0x7f060004;
        public static final int privacyselector_done=0x7f060005;
        public static final int settingscont=0x7f060008;
        public static final int tickler=0x7f060002;
        public static final int ticklercont=0x7f060001;
        public static final int title_eula=0x7f060010;
        public static final int title_eula_content=0x7f06000f;
        public static final int title_eula_spec=0x7f060011;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int row=0x7f030001;
    }
    public static final class raw {
        public static final int ayecaramba=0x7f040000;
        public static final int back10_0=0x7f040001;
        public static final int back11_0=0x7f040002;
        public static final int back12_0=0x7f040003;
        public static final int back13_0=0x7f040004;
        public static final int back14_0=0x7f040005;
        public static final int back1_0=0x7f040006;
        public static final int back2_0=0x7f040007;
        public static final int back3_0=0x7f040008;
        public static final int back4_0=0x7f040009;
        public static final int back5_0=0x7f04000a;
        public static final int back6_0=0x7f04000b;
        public static final int back7_0=0x7f04000c;
        public static final int back8_0=0x7f04000d;
        public static final int back9_0=0x7f04000e;
        public static final int beautiful_day=0x7f04000f;
        public static final int hello_friend=0x7f040010;
        public static final int hellocanyouhearme=0x7f040011;
        public static final int hellooo=0x7f040012;
        public static final int hi_there=0x7f040013;
        public static final int hola=0x7f040014;
        public static final int its_spongebob=0x7f040015;
        public static final int la1_0=0x7f040016;
        public static final int la2_0=0x7f040017;
        public static final int laugh=0x7f040018;
        public static final int logoback_0=0x7f040019;
        public static final int music1=0x7f04001a;
        public static final int music2=0x7f04001b;
        public static final int music3=0x7f04001c;
        public static final int music4=0x7f04001d;
        public static final int music5=0x7f04001e;
        public static final int sbi_bubbblepop_mulitplev1=0x7f04001f;
        public static final int sbi_bubbblepop_singlev1=0x7f040020;
        public static final int sbi_eyeblinkv1=0x7f040021;
        public static final int sbi_garyv1=0x7f040022;
        public static final int sbi_jumpv1=0x7f040023;
        public static final int sbi_stretchv1=0x7f040024;
        public static final int sbi_transition_interfacev1=0x7f040025;
        public static final int what_ya_doin=0x7f040026;
        public static final int wooo=0x7f040027;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int com_crashlytics_android_build_id=0x7f050000;
    }
}
