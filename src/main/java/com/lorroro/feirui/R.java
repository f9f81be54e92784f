package com.lorroro.feirui;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int agreement_control_clr=2131034139;

    public static final int black=2131034146;

    public static final int purple_200=2131034727;

    public static final int purple_500=2131034728;

    public static final int purple_700=2131034729;

    public static final int teal_200=2131034743;

    public static final int teal_700=2131034744;

    public static final int white=2131034750;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_background=2131165287;

    public static final int ic_launcher_foreground=2131165288;

    public static final int ic_launcher_new=2131165289;

    public static final int ic_nav_back=2131165297;

    public static final int ic_splash=2131165298;

    public static final int iphone8_10=2131165299;

    public static final int iphone8_12=2131165300;

    public static final int iphone8_13=2131165301;

    public static final int iphone8_14=2131165302;

    public static final int iphone8_15=2131165303;

    public static final int iphone8_2=2131165304;

    public static final int iphone8_22=2131165305;

    public static final int iphone8_3=2131165306;

    public static final int iphone8_4=2131165307;

    public static final int iphone8_5=2131165308;

    public static final int iphone8_6=2131165309;

    public static final int iphone8_7=2131165310;

    public static final int iphone8_8=2131165311;

    public static final int iphone8_9=2131165312;
  }

  public static final class id {
    private id() {}

    public static final int appbar=2131230800;

    public static final int content=2131230856;

    public static final int divider1=2131230888;

    public static final int divider2=2131230889;

    public static final int ll_content=2131230982;

    public static final int menu_text=2131231008;

    public static final int no=2131231054;

    public static final int status_bar=2131231177;

    public static final int title=2131231220;

    public static final int toolbar=2131231226;

    public static final int webView=2131231268;

    public static final int web_view=2131231269;

    public static final int yes=2131231278;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main=2131427356;

    public static final int activity_splash=2131427357;

    public static final int appbar_text=2131427358;

    public static final int html_act=2131427375;

    public static final int privacy_dialog=2131427428;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher=2131558400;

    public static final int ic_launcher_new=2131558401;

    public static final int ic_launcher_new2=2131558402;

    public static final int ic_launcher_round=2131558403;
  }

  public static final class string {
    private string() {}

    public static final int agreement_content=2131755035;

    public static final int agreement_no=2131755036;

    public static final int agreement_title=2131755037;

    public static final int agreement_unit_agr=2131755038;

    public static final int agreement_unit_privacy=2131755039;

    public static final int agreement_yes=2131755040;

    public static final int app_name=2131755042;

    public static final int service_agreement=2131755221;

    public static final int service_privacy=2131755222;
  }

  public static final class style {
    private style() {}

    public static final int AppTheme_Toolbar=2131820552;

    public static final int Theme_Feirui=2131821053;

    public static final int agreementDialogTheme=2131821572;

    public static final int alertDialogTheme=2131821573;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules=2131951616;

    public static final int data_extraction_rules=2131951617;

    public static final int network_security_config=2131951618;
  }
}
