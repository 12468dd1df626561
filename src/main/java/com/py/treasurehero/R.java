package com.py.treasurehero;

@SuppressWarnings("ALL")
public final class R {
  private R() {}

  public static final class attr {
    public static final int drawerArrowStyleCHK=0x7f010000;
    private attr() {}
  }

  public static final class drawable {
    public static final int launchscreen=0x7f020000;
    private drawable() {}
  }

  public static final class id {
    public static final int thinking_analytics_tag_view_fragment_name=0x7f030000;
    public static final int thinking_analytics_tag_view_id=0x7f030001;
    public static final int thinking_analytics_tag_view_ignored=0x7f030002;
    public static final int thinking_analytics_tag_view_onclick_timestamp=0x7f030003;
    public static final int thinking_analytics_tag_view_properties=0x7f030004;
    public static final int thinking_analytics_tag_view_value=0x7f030005;
    private id() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f040000;
    private mipmap() {}
  }

  public static final class string {
    public static final int app_info=0x7f050000;
    public static final int app_name=0x7f050001;
    public static final int done=0x7f050002;
    public static final int go=0x7f050003;
    public static final int next=0x7f050004;
    public static final int search=0x7f050005;
    public static final int send=0x7f050006;
    public static final int user_info=0x7f050007;
    private string() {}
  }

  public static final class xml {
    public static final int file_paths=0x7f060000;
    public static final int plugin_function_provider_paths=0x7f060001;
    public static final int ysf_provider=0x7f060002;
    private xml() {}
  }
}
