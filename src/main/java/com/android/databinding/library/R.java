package com.android.databinding.library;

@SuppressWarnings("unused")
public final class R {
 private R() {}
 public static final class attr {
   private attr() {}
   public static final int font = 2130903276;
   public static final int fontProviderAuthority = 2130903278;
   public static final int fontProviderCerts = 2130903279;
   public static final int fontProviderFetchStrategy = 2130903280;
   public static final int fontProviderFetchTimeout = 2130903281;
   public static final int fontProviderPackage = 2130903282;
   public static final int fontProviderQuery = 2130903283;
   public static final int fontStyle = 2130903284;
   public static final int fontWeight = 2130903286;
 }
 public static final class bool {
   private bool() {}
   public static final int abc_action_bar_embed_tabs = 2130968576;
 }
 public static final class color {
   private color() {}
   public static final int notification_action_color_filter = 2131034267;
   public static final int notification_icon_bg_color = 2131034268;
   public static final int ripple_material_light = 2131034294;
   public static final int secondary_text_default_material_light = 2131034296;
 }
 public static final class dimen {
   private dimen() {}
   public static final int compat_button_inset_horizontal_material = 2131099739;
   public static final int compat_button_inset_vertical_material = 2131099740;
   public static final int compat_button_padding_horizontal_material = 2131099741;
   public static final int compat_button_padding_vertical_material = 2131099742;
   public static final int compat_control_corner_material = 2131099743;
   public static final int notification_action_icon_size = 2131099884;
   public static final int notification_action_text_size = 2131099885;
   public static final int notification_big_circle_margin = 2131099886;
   public static final int notification_content_margin_start = 2131099887;
   public static final int notification_large_icon_height = 2131099888;
   public static final int notification_large_icon_width = 2131099889;
   public static final int notification_main_column_padding_top = 2131099890;
   public static final int notification_media_narrow_margin = 2131099891;
   public static final int notification_right_icon_size = 2131099892;
   public static final int notification_right_side_padding_top = 2131099893;
   public static final int notification_small_icon_background_padding = 2131099894;
   public static final int notification_small_icon_size_as_large = 2131099895;
   public static final int notification_subtext_size = 2131099896;
   public static final int notification_top_pad = 2131099897;
   public static final int notification_top_pad_large_text = 2131099898;
 }
 public static final class drawable {
   private drawable() {}
   public static final int notification_action_background = 2131165408;
   public static final int notification_bg = 2131165409;
   public static final int notification_bg_low = 2131165410;
   public static final int notification_bg_low_normal = 2131165411;
   public static final int notification_bg_low_pressed = 2131165412;
   public static final int notification_bg_normal = 2131165413;
   public static final int notification_bg_normal_pressed = 2131165414;
   public static final int notification_icon_background = 2131165415;
   public static final int notification_template_icon_bg = 2131165416;
   public static final int notification_template_icon_low_bg = 2131165417;
   public static final int notification_tile_bg = 2131165418;
   public static final int notify_panel_notification_icon_bg = 2131165419;
 }
 public static final class id {
   private id() {}
   public static final int action_container = 2131230747;
   public static final int action_divider = 2131230749;
   public static final int action_image = 2131230750;
   public static final int action_text = 2131230756;
   public static final int actions = 2131230757;
   public static final int async = 2131230768;
   public static final int blocking = 2131230779;
   public static final int chronometer = 2131230828;
   // assigned in a static initializer so the value is not inlined as a compile-time constant
   public static final int dataBinding;
   public static final int forever = 2131230911;
   public static final int icon = 2131230926;
   public static final int icon_group = 2131230927;
   public static final int info = 2131230949;
   public static final int italic = 2131230953;
   public static final int line1 = 2131231006;
   public static final int line3 = 2131231008;
   public static final int normal = 2131231045;
   public static final int notification_background = 2131231046;
   public static final int notification_main_column = 2131231047;
   public static final int notification_main_column_container = 2131231048;
   public static final int right_icon = 2131231135;
   public static final int right_side = 2131231136;
   public static final int text = 2131231216;
   public static final int text2 = 2131231217;
   public static final int time = 2131231237;
   public static final int title = 2131231239;

   static {
     dataBinding = 2131230850;
   }
 }
 public static final class integer {
   private integer() {}
   public static final int status_bar_notification_info_maxnum = 2131296271;
 }
 public static final class layout {
   private layout() {}
   public static final int notification_action = 2131427558;
   public static final int notification_action_tombstone = 2131427559;
   public static final int notification_template_custom_big = 2131427560;
   public static final int notification_template_icon_group = 2131427561;
   public static final int notification_template_part_chronometer = 2131427562;
   public static final int notification_template_part_time = 2131427563;
 }
 public static final class string {
   private string() {}
   public static final int status_bar_notification_info_overflow = 2131624080;
 }
 public static final class style {
   private style() {}
   public static final int TextAppearance_Compat_Notification = 2131689757;
   public static final int TextAppearance_Compat_Notification_Info = 2131689758;
   public static final int TextAppearance_Compat_Notification_Line2 = 2131689759;
   public static final int TextAppearance_Compat_Notification_Time = 2131689760;
   public static final int TextAppearance_Compat_Notification_Title = 2131689761;
   public static final int Widget_Compat_NotificationActionContainer = 2131689928;
   public static final int Widget_Compat_NotificationActionText = 2131689929;
 }
 @SuppressWarnings("all")
 public static final class styleable {
   private styleable() {}
   public static final int[] FontFamily = { 2130903278, 2130903279, 2130903280, 2130903281, 2130903282, 2130903283 };
   public static final int FontFamily_fontProviderAuthority = 0;
   public static final int FontFamily_fontProviderCerts = 1;
   public static final int FontFamily_fontProviderFetchStrategy = 2;
   public static final int FontFamily_fontProviderFetchTimeout = 3;
   public static final int FontFamily_fontProviderPackage = 4;
   public static final int FontFamily_fontProviderQuery = 5;
   public static final int[] FontFamilyFont = { 16844082, 16844083, 16844095, 16844143, 16844144, 2130903276, 2130903284, 2130903285, 2130903286, 2130903665 };
   public static final int FontFamilyFont_android_font = 0;
   public static final int FontFamilyFont_android_fontStyle = 2;
   public static final int FontFamilyFont_android_fontVariationSettings = 4;
   public static final int FontFamilyFont_android_fontWeight = 1;
   public static final int FontFamilyFont_android_ttcIndex = 3;
   public static final int FontFamilyFont_font = 5;
   public static final int FontFamilyFont_fontStyle = 6;
   public static final int FontFamilyFont_fontVariationSettings = 7;
   public static final int FontFamilyFont_fontWeight = 8;
   public static final int FontFamilyFont_ttcIndex = 9;
 }
}
