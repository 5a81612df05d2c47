package quavivex.android.yuedunovel.library;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "quavivex.android.yuedunovel.library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String SHUCHENG_URL = "http://m.bookapp.example:81/shucheng/index.php";
  public static final String BASE_URL = "http://m.bookapp.example:81/";
  public static final String SERVER_NAME = "";
  public static final boolean ENABLED = true;
  public static final String CHANNEL = "";
  public static final String EXTRA = "";
}
