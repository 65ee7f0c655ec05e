package ir.calritra.android_customer;

public final class R {
  private R() {}

  public static final class color {
    public static int black = 0x7f050021;
    public static int loading_card_stroke = 0x7f05006b;
    public static int loading_halo = 0x7f05006c;
    public static int loading_screen_center = 0x7f05006d;
    public static int loading_screen_end = 0x7f05006e;
    public static int loading_screen_start = 0x7f05006f;
    public static int loading_subtitle = 0x7f050070;
    public static int loading_title = 0x7f050071;
    public static int loading_track = 0x7f050072;
    public static int primary_color = 0x7f050303;
    public static int primary_dark = 0x7f050304;
    public static int secondary_color = 0x7f05030f;
    public static int white = 0x7f05031c;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_background = 0x7f0700a6;
    public static int ic_launcher_foreground = 0x7f0700a7;
    public static int ic_tak30_driver_loading = 0x7f0700b0;
    public static int loading_accent_pill = 0x7f0700b2;
    public static int loading_logo_halo = 0x7f0700b3;
    public static int loading_screen_background = 0x7f0700b4;

    private drawable() {}
  }

  public static final class id {
    public static int errorIcon = 0x7f0800b7;
    public static int errorMessage = 0x7f0800b8;
    public static int errorTitle = 0x7f0800b9;
    public static int errorView = 0x7f0800ba;
    public static int loadingLogoCard = 0x7f0800fb;
    public static int loadingView = 0x7f0800fc;
    public static int notification_image = 0x7f080149;
    public static int notification_text = 0x7f08014c;
    public static int notification_title = 0x7f08014d;
    public static int retryButton = 0x7f080177;
    public static int webView = 0x7f0801fb;

    private id() {}
  }

  public static final class layout {
    public static int activity_main = 0x7f0b001c;
    public static int notification_layout = 0x7f0b0064;
    public static int view_web_error = 0x7f0b006d;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0d0000;
    public static int ic_launcher_foreground = 0x7f0d0001;
    public static int ic_launcher_round = 0x7f0d0002;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f10001c;
    public static int download_failed = 0x7f100041;
    public static int download_started = 0x7f100042;
    public static int error_message_connection = 0x7f100045;
    public static int error_message_dns = 0x7f100046;
    public static int error_message_renderer = 0x7f100047;
    public static int error_message_server = 0x7f100048;
    public static int error_message_ssl = 0x7f100049;
    public static int error_message_timeout = 0x7f10004a;
    public static int error_title_connection = 0x7f10004b;
    public static int exit_hint = 0x7f10004c;
    public static int external_link_failed = 0x7f10004e;
    public static int file_picker_missing = 0x7f100052;
    public static int gcm_defaultSenderId = 0x7f100053;
    public static int google_api_key = 0x7f100054;
    public static int google_app_id = 0x7f100055;
    public static int google_crash_reporting_api_key = 0x7f100056;
    public static int google_storage_bucket = 0x7f100057;
    public static int loading_logo_content_description = 0x7f10005b;
    public static int loading_progress_content_description = 0x7f10005c;
    public static int loading_store = 0x7f10005d;
    public static int project_id = 0x7f1000c7;
    public static int retry = 0x7f1000c8;
    public static int update_via_bazaar = 0x7f1000d0;

    private string() {}
  }

  public static final class style {
    public static int Base_Theme_Android_customer = 0x7f11004b;
    public static int Theme_Android_customer_ = 0x7f11020c;

    private style() {}
  }

  public static final class xml {
    public static int backup_rules = 0x7f130000;
    public static int data_extraction_rules = 0x7f130001;

    private xml() {}
  }
}
