package com.velvoria.inspirational;

public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int disappear=0x7f040001;
        public static final int fade=0x7f040002;
        public static final int fade_in=0x7f040003;
        public static final int fade_out=0x7f040004;
        public static final int grow=0x7f040005;
        public static final int grow_from_bottom=0x7f040006;
        public static final int grow_from_bottomleft_to_topright=0x7f040007;
        public static final int grow_from_bottomright_to_topleft=0x7f040008;
        public static final int grow_from_top=0x7f040009;
        public static final int grow_from_topleft_to_bottomright=0x7f04000a;
        public static final int grow_from_topright_to_bottomleft=0x7f04000b;
        public static final int grow_tiny=0x7f04000c;
        public static final int hold=0x7f04000d;
        public static final int pump_bottom=0x7f04000e;
        public static final int pump_top=0x7f04000f;
        public static final int push_left_in=0x7f040010;
        public static final int push_left_out=0x7f040011;
        public static final int push_right_in=0x7f040012;
        public static final int push_right_out=0x7f040013;
        public static final int rail=0x7f040014;
        public static final int rotation=0x7f040015;
        public static final int rotation_zoomin=0x7f040016;
        public static final int rotation_zoomin_inv=0x7f040017;
        public static final int rotation_zoomout=0x7f040018;
        public static final int rotation_zoomout_inv=0x7f040019;
        public static final int shrink_from_bottom=0x7f04001a;
        public static final int shrink_from_bottomleft_to_topright=0x7f04001b;
        public static final int shrink_from_bottomright_to_topleft=0x7f04001c;
        public static final int shrink_from_top=0x7f04001d;
        public static final int shrink_from_topleft_to_bottomright=0x7f04001e;
        public static final int shrink_from_topright_to_bottomleft=0x7f04001f;
        public static final int slide_in=0x7f040020;
        public static final int slide_left_in=0x7f040021;
        public static final int slide_left_out=0x7f040022;
        public static final int slide_out=0x7f040023;
        public static final int slide_right_in=0x7f040024;
        public static final int slide_right_out=0x7f040025;
        public static final int splash=0x7f040026;
        public static final int translation=0x7f040027;
        public static final int wave_scale=0x7f040028;
        public static final int zoom=0x7f040029;
    }
    public static final class attr {
        public static final int bar_length=0x7f010007;
        public static final int bar_pointer_halo_radius=0x7f010009;
        public static final int bar_pointer_radius=0x7f010008;
        public static final int bar_thickness=0x7f010006;
        public static final int color_center_halo_radius=0x7f010003;
        public static final int color_center_radius=0x7f010002;
        public static final int color_pointer_halo_radius=0x7f010005;
        public static final int color_pointer_radius=0x7f010004;
        public static final int color_wheel_radius=0x7f010000;
        public static final int color_wheel_thickness=0x7f010001;
    }
    public static final class bool {
        public static final int use_activity=0x7f060000;
        public static final int use_provider=0x7f060001;
    }
    public static final class color {
        public static final int app_background=0x7f0a000b;
        public static final int background=0x7f0a0000;
        public static final int black=0x7f0a0011;
        public static final int blue=0x7f0a0014;
        public static final int dark_red=0x7f0a000d;
        public static final int green=0x7f0a0013;
        public static final int grey_disable=0x7f0a0018;
        public static final int grey_enable=0x7f0a0019;
        public static final int grey_focused=0x7f0a0017;
        public static final int grey_pressed=0x7f0a0016;
        public static final int item_details_divider=0x7f0a0015;
        public static final int light_red=0x7f0a000c;
        public static final int red=0x7f0a0012;
        public static final int text_tab_selected=0x7f0a000e;
        public static final int text_tab_unselected=0x7f0a000f;
        public static final int translucent=0x7f0a0004;
        public static final int translucent_blue=0x7f0a0003;
        public static final int translucent_dark=0x7f0a0006;
        public static final int translucent_intruder=0x7f0a0005;
        public static final int translucent_main=0x7f0a0001;
        public static final int translucent_yellow=0x7f0a0002;
        public static final int translucenter_dark=0x7f0a0007;
        public static final int translucenter_dark_filtrage=0x7f0a0008;
        public static final int translucenter_red=0x7f0a0009;
        public static final int transparent=0x7f0a000a;
        public static final int white=0x7f0a0010;
    }
    public static final class dimen {
        public static final int bar_length=0x7f07000d;
        public static final int bar_pointer_halo_radius=0x7f07000f;
        public static final int bar_pointer_radius=0x7f07000e;
        public static final int bar_thickness=0x7f07000c;
        public static final int color_center_halo_radius=0x7f070008;
        public static final int color_center_radius=0x7f070009;
        public static final int color_pointer_halo_radius=0x7f07000a;
        public static final int color_pointer_radius=0x7f07000b;
        public static final int color_wheel_radius=0x7f070006;
        public static final int color_wheel_thickness=0x7f070007;
        public static final int list_item_padding=0x7f070001;
        public static final int list_padding=0x7f070000;
        public static final int shadow_width=0x7f070003;
        public static final int slidingmenuOffset=0x7f070005;
        public static final int slidingmenuWidth=0x7f070004;
        public static final int slidingmenu_offset=0x7f070002;
    }
    public static final class drawable {
        public static final int action_item_btn=0x7f020000;
        public static final int action_item_selected=0x7f020001;
        public static final int arrow_down=0x7f020002;
        public static final int arrow_up=0x7f020003;
        public static final int bg_item=0x7f020004;
        public static final int bg_search=0x7f020005;
        public static final int card=0x7f020006;
        public static final int card_bg=0x7f020007;
        public static final int checkbox_off_background=0x7f020008;
        public static final int checkbox_on_background=0x7f020009;
        public static final int ic_chooser=0x7f02000a;
        public static final int ic_file=0x7f02000b;
        public static final int ic_folder=0x7f02000c;
        public static final int ic_provider=0x7f02000d;
        public static final int icon=0x7f02000e;
        public static final int icon_arrow=0x7f02000f;
        public static final int icon_arrow_drawer=0x7f020010;
        public static final int icon_arrow_pressed=0x7f020011;
        public static final int icon_check=0x7f020012;
        public static final int icon_check_pressed=0x7f020013;
        public static final int icon_check_pressed_menu=0x7f020014;
        public static final int icon_color=0x7f020015;
        public static final int icon_color_pressed=0x7f020016;
        public static final int icon_doc=0x7f020017;
        public static final int icon_doc_pressed=0x7f020018;
        public static final int icon_download=0x7f020019;
        public static final int icon_file=0x7f02001a;
        public static final int icon_folder_tiny=0x7f02001b;
        public static final int icon_hidden=0x7f02001c;
        public static final int icon_hide=0x7f02001d;
        public static final int icon_history=0x7f02001e;
        public static final int icon_history_pressed=0x7f02001f;
        public static final int icon_info=0x7f020020;
        public static final int icon_info_tiny_item=0x7f020021;
        public static final int icon_light=0x7f020022;
        public static final int icon_refresh=0x7f020023;
        public static final int icon_refresh_pressed=0x7f020024;
        public static final int icon_reset=0x7f020025;
        public static final int icon_search=0x7f020026;
        public static final int icon_search_pressed=0x7f020027;
        public static final int icon_settings=0x7f020028;
        public static final int icon_settings_pressed=0x7f020029;
        public static final int icon_share=0x7f02002a;
        public static final int icon_share_pressed=0x7f02002b;
        public static final int icon_tiny=0x7f02002c;
        public static final int popup=0x7f02002d;
        public static final int shadow=0x7f02002e;
        public static final int shadow_shape=0x7f02002f;
        public static final int shadow_shape_bg=0x7f020030;
        public static final int shadow_shape_bg_lesser=0x7f020031;
        public static final int shadowright=0x7f020032;
        public static final int tab_main=0x7f020033;
        public static final int xml_grey_color=0x7f020034;
        public static final int xml_icon_arrow=0x7f020035;
        public static final int xml_icon_check=0x7f020036;
        public static final int xml_icon_color=0x7f020037;
        public static final int xml_icon_doc=0x7f020038;
        public static final int xml_icon_history=0x7f020039;
        public static final int xml_icon_refresh=0x7f02003a;
        public static final int xml_icon_search=0x7f02003b;
        public static final int xml_icon_settings=0x7f02003c;
        public static final int xml_icon_share=0x7f02003d;
    }
    public static final class id {
        public static final int adView=0x7f0c0016;
        public static final int arrow_down=0x7f0c0025;
        public static final int arrow_up=0x7f0c0024;
        public static final int btnColorPicker=0x7f0c0006;
        public static final int btnColorPickerCancel=0x7f0c0007;
        public static final int btnDuration=0x7f0c001c;
        public static final int btnSearch=0x7f0c001d;
        public static final int btnSettings=0x7f0c001f;
        public static final int btnShare=0x7f0c001e;
        public static final int btnSubmitSearch=0x7f0c0010;
        public static final int checkInstant=0x7f0c000e;
        public static final int editTextDataSearch=0x7f0c000f;
        public static final int iv_icon=0x7f0c0000;
        public static final int layoutSearch=0x7f0c000d;
        public static final int layout_root_color=0x7f0c0002;
        public static final int listViewData=0x7f0c0021;
        public static final int listViewDataSearch=0x7f0c0012;
        public static final int opacitybar=0x7f0c0005;
        public static final int picker=0x7f0c0003;
        public static final int progressBarData=0x7f0c0020;
        public static final int relativeLayoutHandleItem=0x7f0c0018;
        public static final int relativeLayoutHandleTools=0x7f0c001b;
        public static final int relativeLayoutNotification=0x7f0c0008;
        public static final int relativeLayoutNotificationText=0x7f0c000a;
        public static final int rlTitle=0x7f0c0015;
        public static final int rootSearch=0x7f0c000c;
        public static final int root_widget=0x7f0c0013;
        public static final int scroller=0x7f0c0022;
        public static final int status_icon=0x7f0c0009;
        public static final int status_text=0x7f0c000b;
        public static final int svbar=0x7f0c0004;
        public static final int tracks=0x7f0c0023;
        public static final int tv_title=0x7f0c0001;
        public static final int txtDataItem=0x7f0c0019;
        public static final int txtTitle=0x7f0c0014;
        public static final int viewList=0x7f0c0011;
        public static final int viewSep=0x7f0c001a;
        public static final int viewSep1=0x7f0c0017;
    }
    public static final class integer {
        public static final int num_cols=0x7f0b0000;
    }
    public static final class layout {
        public static final int action_item_horizontal=0x7f030000;
        public static final int action_item_vertical=0x7f030001;
        public static final int file=0x7f030002;
        public static final int horiz_separator=0x7f030003;
        public static final int layout_dialog_color=0x7f030004;
        public static final int layout_notification_bar=0x7f030005;
        public static final int layout_search=0x7f030006;
        public static final int layout_widget=0x7f030007;
        public static final int list_item=0x7f030008;
        public static final int main=0x7f030009;
        public static final int popup_horizontal=0x7f03000a;
        public static final int popup_vertical=0x7f03000b;
    }
    public static final class string {
        public static final int about=0x7f08001a;
        public static final int about_msg=0x7f080021;
        public static final int app_name=0x7f080005;
        public static final int back=0x7f080010;
        public static final int choose_file=0x7f080002;
        public static final int chooser_label=0x7f08001e;
        public static final int clear_notification=0x7f080016;
        public static final int copied_text=0x7f080014;
        public static final int download_contributions=0x7f080017;
        public static final int empty_directory=0x7f080000;
        public static final int error_import_file=0x7f080020;
        public static final int error_selecting_file=0x7f080003;
        public static final int hide_icon=0x7f080018;
        public static final int import_file=0x7f08001b;
        public static final int internal_storage=0x7f080004;
        public static final int list_contributions=0x7f08001f;
        public static final int nothing_to_show=0x7f08001d;
        public static final int notification_bar_completed=0x7f080006;
        public static final int ok=0x7f08000f;
        public static final int onething_velvoria=0x7f080009;
        public static final int onething_market=0x7f080008;
        public static final int onething_share=0x7f080007;
        public static final int other_apps=0x7f080015;
        public static final int pick_color=0x7f080011;
        public static final int quit=0x7f08000e;
        public static final int rate_app=0x7f08000c;
        public static final int reset_colors=0x7f080013;
        public static final int select_file=0x7f08001c;
        public static final int share=0x7f08000d;
        public static final int share_app=0x7f08000b;
        public static final int share_app_msg=0x7f08000a;
        public static final int share_item_msg=0x7f080012;
        public static final int show_icon=0x7f080019;
        public static final int storage_removed=0x7f080001;
    }
    public static final class style {
        public static final int Animations=0x7f090002;
        public static final int Animations_PopDownMenu=0x7f090003;
        public static final int Animations_PopDownMenu_Center=0x7f090004;
        public static final int Animations_PopDownMenu_Left=0x7f090005;
        public static final int Animations_PopDownMenu_Reflect=0x7f090007;
        public static final int Animations_PopDownMenu_Right=0x7f090006;
        public static final int Animations_PopUpMenu=0x7f090008;
        public static final int Animations_PopUpMenu_Center=0x7f090009;
        public static final int Animations_PopUpMenu_Left=0x7f09000a;
        public static final int Animations_PopUpMenu_Reflect=0x7f09000c;
        public static final int Animations_PopUpMenu_Right=0x7f09000b;
        public static final int fileChooserName=0x7f090000;
        public static final int theme_default=0x7f090001;
    }
    public static final class styleable {
        public static final int ColorBars_bar_length=0x01;
        public static final int ColorBars_bar_pointer_halo_radius=0x03;
        public static final int ColorBars_bar_pointer_radius=0x02;
        public static final int ColorBars_bar_thickness=0x00;
        public static final int[] ColorBars = {
    0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009
    };
        public static final int ColorPicker_color_center_halo_radius=0x03;
        public static final int ColorPicker_color_center_radius=0x02;
        public static final int ColorPicker_color_pointer_halo_radius=0x05;
        public static final int ColorPicker_color_pointer_radius=0x04;
        public static final int ColorPicker_color_wheel_radius=0x00;
        public static final int ColorPicker_color_wheel_thickness=0x01;
        public static final int[] ColorPicker = {
    0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005
    };
        public static final int Gallery1_android_galleryItemBackground=0;
        public static final int[] Gallery1 = {
    0x0101004c
    };
    };
    public static final class xml {
        public static final int mimetypes=0x7f050000;
        public static final int widget_provider=0x7f050001;
    }
}
