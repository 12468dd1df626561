package com.sdk.filedown.x;

@SuppressWarnings("ALL")
public final class R {
  private R() {}

  public static final class drawable {
    public static final int downloadback=0x7f060066;
    public static final int icon_play_press=0x7f060084;
    public static final int icon_stop_press=0x7f060085;
    public static final int myseekbar_thumb=0x7f060142;
    public static final int progress_horizontal=0x7f060151;
    public static final int security_progress=0x7f060155;
    public static final int security_progress_bg=0x7f060156;
    public static final int seekbar_thumb_normal=0x7f060157;
    public static final int seekbar_thumb_pressed=0x7f060158;
    private drawable() {}
  }

  public static final class id {
    public static final int pb=0x7f070298;
    public static final int tv=0x7f0702e7;
    private id() {}
  }

  public static final class layout {
    public static final int dialog_download=0x7f0a0022;
    private layout() {}
  }

  public static final class string {
    public static final int downLoad_text_check_network=0x7f0d0045;
    public static final int downLoad_text_find_in_file=0x7f0d0046;
    public static final int downLoad_text_isLoading=0x7f0d0047;
    public static final int downLoad_text_later=0x7f0d0048;
    public static final int downLoad_text_loading=0x7f0d0049;
    public static final int downLoad_text_loading_break=0x7f0d004a;
    public static final int downLoad_text_loading_check_restart=0x7f0d004b;
    public static final int downLoad_text_loading_error=0x7f0d004c;
    public static final int downLoad_text_loading_fail=0x7f0d004d;
    public static final int downLoad_text_loading_fail_restart=0x7f0d004e;
    public static final int downLoad_text_loading_link_time_out=0x7f0d004f;
    public static final int downLoad_text_loading_storage=0x7f0d0050;
    public static final int downLoad_text_now=0x7f0d0051;
    public static final int downLoad_text_pause=0x7f0d0052;
    public static final int downLoad_text_restart_install=0x7f0d0053;
    private string() {}
  }

  public static final class style {
    public static final int MyDialog=0x7f0e00a4;
    private style() {}
  }

  public static final class xml {
    public static final int file_provider=0x7f100003;
    private xml() {}
  }
}
