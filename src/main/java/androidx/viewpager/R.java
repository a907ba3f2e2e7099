package androidx.viewpager;

public final class R {
  private R() {}

  public static final class attr {
    public static int alpha = 0x7f040032;

    public static int font = 0x7f0400c7;

    public static int fontProviderAuthority = 0x7f0400c9;

    public static int fontProviderCerts = 0x7f0400ca;

    public static int fontProviderFetchStrategy = 0x7f0400cc;

    public static int fontProviderFetchTimeout = 0x7f0400cd;

    public static int fontProviderPackage = 0x7f0400ce;

    public static int fontProviderQuery = 0x7f0400cf;

    public static int fontStyle = 0x7f0400d1;

    public static int fontVariationSettings = 0x7f0400d2;

    public static int fontWeight = 0x7f0400d3;

    public static int ttcIndex = 0x7f0401cb;

    private attr() {}
  }

  public static final class color {
    public static int notification_action_color_filter = 0x7f06006d;

    public static int notification_icon_bg_color = 0x7f06006e;

    public static int ripple_material_light = 0x7f060079;

    public static int secondary_text_default_material_light = 0x7f06007b;

    private color() {}
  }

  public static final class dimen {
    public static int compat_button_inset_horizontal_material = 0x7f0702fa;

    public static int compat_button_inset_vertical_material = 0x7f0702fb;

    public static int compat_button_padding_horizontal_material = 0x7f0702fc;

    public static int compat_button_padding_vertical_material = 0x7f0702fd;

    public static int compat_control_corner_material = 0x7f0702fe;

    public static int compat_notification_large_icon_max_height = 0x7f0702ff;

    public static int compat_notification_large_icon_max_width = 0x7f070300;

    public static int notification_action_icon_size = 0x7f070333;

    public static int notification_action_text_size = 0x7f070334;

    public static int notification_big_circle_margin = 0x7f070335;

    public static int notification_content_margin_start = 0x7f070336;

    public static int notification_large_icon_height = 0x7f070337;

    public static int notification_large_icon_width = 0x7f070338;

    public static int notification_main_column_padding_top = 0x7f070339;

    public static int notification_media_narrow_margin = 0x7f07033a;

    public static int notification_right_icon_size = 0x7f07033b;

    public static int notification_right_side_padding_top = 0x7f07033c;

    public static int notification_small_icon_background_padding = 0x7f07033d;

    public static int notification_small_icon_size_as_large = 0x7f07033e;

    public static int notification_subtext_size = 0x7f07033f;

    public static int notification_top_pad = 0x7f070340;

    public static int notification_top_pad_large_text = 0x7f070341;

    private dimen() {}
  }

  public static final class drawable {
    public static int notification_action_background = 0x7f080336;

    public static int notification_bg = 0x7f080337;

    public static int notification_bg_low = 0x7f080338;

    public static int notification_bg_low_normal = 0x7f080339;

    public static int notification_bg_low_pressed = 0x7f08033a;

    public static int notification_bg_normal = 0x7f08033b;

    public static int notification_bg_normal_pressed = 0x7f08033c;

    public static int notification_icon_background = 0x7f08033d;

    public static int notification_template_icon_bg = 0x7f08033f;

    public static int notification_template_icon_low_bg = 0x7f080340;

    public static int notification_tile_bg = 0x7f080341;

    public static int notify_panel_notification_icon_bg = 0x7f080342;

    private drawable() {}
  }

  public static final class id {
    public static int action_container = 0x7f0a002f;

    public static int action_divider = 0x7f0a0031;

    public static int action_image = 0x7f0a0032;

    public static int action_text = 0x7f0a0038;

    public static int actions = 0x7f0a0039;

    public static int async = 0x7f0a0046;

    public static int blocking = 0x7f0a004b;

    public static int chronometer = 0x7f0a005d;

    public static int forever = 0x7f0a00bc;

    public static int icon = 0x7f0a00cc;

    public static int icon_group = 0x7f0a00cd;

    public static int info = 0x7f0a00d1;

    public static int italic = 0x7f0a00d5;

    public static int line1 = 0x7f0a00dc;

    public static int line3 = 0x7f0a00dd;

    public static int normal = 0x7f0a00ed;

    public static int notification_background = 0x7f0a00ee;

    public static int notification_main_column = 0x7f0a00ef;

    public static int notification_main_column_container = 0x7f0a00f0;

    public static int right_icon = 0x7f0a0104;

    public static int right_side = 0x7f0a0105;

    public static int tag_transition_group = 0x7f0a0138;

    public static int tag_unhandled_key_event_manager = 0x7f0a0139;

    public static int tag_unhandled_key_listeners = 0x7f0a013a;

    public static int text = 0x7f0a013c;

    public static int text2 = 0x7f0a013d;

    public static int time = 0x7f0a0141;

    public static int title = 0x7f0a0142;

    private id() {}
  }

  public static final class integer {
    public static int status_bar_notification_info_maxnum = 0x7f0b0008;

    private integer() {}
  }

  public static final class layout {
    public static int notification_action = 0x7f0d0042;

    public static int notification_action_tombstone = 0x7f0d0043;

    public static int notification_template_custom_big = 0x7f0d004a;

    public static int notification_template_icon_group = 0x7f0d004b;

    public static int notification_template_part_chronometer = 0x7f0d004f;

    public static int notification_template_part_time = 0x7f0d0050;

    private layout() {}
  }

  public static final class string {
    public static int status_bar_notification_info_overflow = 0x7f110266;

    private string() {}
  }

  public static final class style {
    public static int TextAppearance_Compat_Notification = 0x7f120122;

    public static int TextAppearance_Compat_Notification_Info = 0x7f120123;

    public static int TextAppearance_Compat_Notification_Line2 = 0x7f120125;

    public static int TextAppearance_Compat_Notification_Time = 0x7f120128;

    public static int TextAppearance_Compat_Notification_Title = 0x7f12012a;

    public static int Widget_Compat_NotificationActionContainer = 0x7f12019b;

    public static int Widget_Compat_NotificationActionText = 0x7f12019c;

    private style() {}
  }

  public static final class styleable {
    public static int[] ColorStateListItem = {
      0x010101a5, 0x0101031f, 0x01010647, 0x7f040032, 0x7f0400ee
    };

    public static int ColorStateListItem_alpha = 3;
    public static int ColorStateListItem_android_alpha = 1;
    public static int ColorStateListItem_android_color = 0;
    public static int ColorStateListItem_android_lStar = 2;
    public static int ColorStateListItem_lStar = 4;
    public static int[] FontFamily = {
      0x7f0400c9, 0x7f0400ca, 0x7f0400cb, 0x7f0400cc,
      0x7f0400cd, 0x7f0400ce, 0x7f0400cf, 0x7f0400d0
    };

    public static int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f0400c7,
      0x7f0400d1, 0x7f0400d2, 0x7f0400d3, 0x7f0401cb
    };

    public static int FontFamilyFont_android_font = 0;
    public static int FontFamilyFont_android_fontStyle = 2;
    public static int FontFamilyFont_android_fontVariationSettings = 4;
    public static int FontFamilyFont_android_fontWeight = 1;
    public static int FontFamilyFont_android_ttcIndex = 3;
    public static int FontFamilyFont_font = 5;
    public static int FontFamilyFont_fontStyle = 6;
    public static int FontFamilyFont_fontVariationSettings = 7;
    public static int FontFamilyFont_fontWeight = 8;
    public static int FontFamilyFont_ttcIndex = 9;
    public static int FontFamily_fontProviderAuthority = 0;
    public static int FontFamily_fontProviderCerts = 1;
    public static int FontFamily_fontProviderFallbackQuery = 2;
    public static int FontFamily_fontProviderFetchStrategy = 3;
    public static int FontFamily_fontProviderFetchTimeout = 4;
    public static int FontFamily_fontProviderPackage = 5;
    public static int FontFamily_fontProviderQuery = 6;
    public static int FontFamily_fontProviderSystemFontFamily = 7;
    public static int[] GradientColor = {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
      0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
      0x01010510, 0x01010511, 0x01010512, 0x01010513
    };

    public static int[] GradientColorItem = { 0x010101a5, 0x01010514 };

    public static int GradientColorItem_android_color = 0;
    public static int GradientColorItem_android_offset = 1;
    public static int GradientColor_android_centerColor = 7;
    public static int GradientColor_android_centerX = 3;
    public static int GradientColor_android_centerY = 4;
    public static int GradientColor_android_endColor = 1;
    public static int GradientColor_android_endX = 10;
    public static int GradientColor_android_endY = 11;
    public static int GradientColor_android_gradientRadius = 5;
    public static int GradientColor_android_startColor = 0;
    public static int GradientColor_android_startX = 8;
    public static int GradientColor_android_startY = 9;
    public static int GradientColor_android_tileMode = 6;
    public static int GradientColor_android_type = 2;

    private styleable() {}
  }
}
