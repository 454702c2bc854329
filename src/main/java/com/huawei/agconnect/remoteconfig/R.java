package com.huawei.agconnect.remoteconfig;

public final class R {
  private R() {
  }

  public static final class color {
    public static final int emui_color_gray_1 = 2131099961;

    public static final int emui_color_gray_10 = 2131099962;

    public static final int emui_color_gray_7 = 2131099968;

    public static final int upsdk_color_gray_1 = 2131100593;

    public static final int upsdk_color_gray_10 = 2131100594;

    public static final int upsdk_color_gray_7 = 2131100595;

    private color() {
    }
  }

  public static final class dimen {
    public static final int upsdk_margin_l = 2131165925;

    public static final int upsdk_margin_m = 2131165926;

    public static final int upsdk_margin_xs = 2131165927;

    public static final int upsdk_master_body_2 = 2131165928;

    public static final int upsdk_master_subtitle = 2131165929;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int upsdk_cancel_bg = 2131231787;

    public static final int upsdk_cancel_normal = 2131231788;

    public static final int upsdk_cancel_pressed_bg = 2131231789;

    public static final int upsdk_third_download_bg = 2131231790;

    private drawable() {
    }
  }

  public static final class id {
    public static final int action = 2131296310;

    public static final int allsize_textview = 2131296345;

    public static final int appsize_textview = 2131296359;

    public static final int cancel_bg = 2131296431;

    public static final int cancel_imageview = 2131296433;

    public static final int content_layout = 2131296506;

    public static final int content_textview = 2131296507;

    public static final int divider = 2131296579;

    public static final int download_info_progress = 2131296587;

    public static final int enable_service_text = 2131296609;

    public static final int hms_message_text = 2131296750;

    public static final int hms_progress_bar = 2131296751;

    public static final int hms_progress_text = 2131296752;

    public static final int name_layout = 2131297145;

    public static final int name_textview = 2131297146;

    public static final int scroll_layout = 2131297350;

    public static final int size_layout = 2131297382;

    public static final int third_app_dl_progress_text = 2131297488;

    public static final int third_app_dl_progressbar = 2131297489;

    public static final int third_app_warn_text = 2131297490;

    public static final int version_layout = 2131297792;

    public static final int version_textview = 2131297793;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_endisable_service = 2131492906;

    public static final int hms_download_progress = 2131493154;

    public static final int upsdk_app_dl_progress_dialog = 2131493263;

    public static final int upsdk_ota_update_view = 2131493264;

    private layout() {
    }
  }

  public static final class string {
    public static final int app_name = 2131755126;

    public static final int hms_abort = 2131755554;

    public static final int hms_abort_message = 2131755555;

    public static final int hms_bindfaildlg_message = 2131755557;

    public static final int hms_bindfaildlg_title = 2131755558;

    public static final int hms_cancel = 2131755559;

    public static final int hms_check_failure = 2131755562;

    public static final int hms_checking = 2131755563;

    public static final int hms_confirm = 2131755564;

    public static final int hms_download_failure = 2131755565;

    public static final int hms_download_no_space = 2131755566;

    public static final int hms_download_retry = 2131755567;

    public static final int hms_downloading_loading = 2131755568;

    public static final int hms_install = 2131755569;

    public static final int hms_install_message = 2131755571;

    public static final int hms_retry = 2131755576;

    public static final int hms_update = 2131755579;

    public static final int hms_update_continue = 2131755580;

    public static final int hms_update_message = 2131755581;

    public static final int hms_update_message_new = 2131755582;

    public static final int hms_update_nettype = 2131755583;

    public static final int hms_update_title = 2131755584;

    public static final int push_cat_body = 2131755963;

    public static final int push_cat_head = 2131755964;

    public static final int upsdk_app_download_info_new = 2131756118;

    public static final int upsdk_app_size = 2131756120;

    public static final int upsdk_app_version = 2131756121;

    public static final int upsdk_cancel = 2131756123;

    public static final int upsdk_checking_update_prompt = 2131756124;

    public static final int upsdk_choice_update = 2131756125;

    public static final int upsdk_detail = 2131756126;

    public static final int upsdk_getting_message_fail_prompt_toast = 2131756127;

    public static final int upsdk_no_available_network_prompt_toast = 2131756129;

    public static final int upsdk_ota_app_name = 2131756130;

    public static final int upsdk_ota_cancel = 2131756131;

    public static final int upsdk_ota_force_cancel_new = 2131756132;

    public static final int upsdk_ota_notify_updatebtn = 2131756133;

    public static final int upsdk_ota_title = 2131756134;

    public static final int upsdk_storage_utils = 2131756135;

    public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 2131756136;

    public static final int upsdk_third_app_dl_install_failed = 2131756137;

    public static final int upsdk_third_app_dl_sure_cancel_download = 2131756138;

    public static final int upsdk_update_check_no_new_version = 2131756139;

    private string() {
    }
  }

  public static final class style {
    public static final int upsdkDlDialog = 2131821437;

    private style() {
    }
  }
}
