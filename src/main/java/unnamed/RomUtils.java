/*
 * Sorts the device's Android system build into vendor families, given as the SYS_* strings and the
 * ROM_* integer codes. On API 26 and later, getRomType decides by Build.MANUFACTURER. Below that
 * it reads vendor keys from /system/build.prop and checks the build display id for Flyme. Each
 * result is stored in cachedRomType, which getRomTypeCode reuses once set, while the is…Rom checks
 * call getRomType afresh every time. OPPO and Letv are detected only by their own methods, since
 * getRomType never returns SYS_OPPO.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

public class RomUtils {

    /**
     * Integer codes 1 to 5. getRomNameByCode maps each code back to its SYS_* string, and
     * getRomTypeCode maps in the other direction.
     */
    public final static int ROM_OTHER = 1;
    public final static int ROM_MIUI = 2;
    public final static int ROM_EMUI = 3;
    public final static int ROM_FLYME = 4;
    public final static int ROM_OPPO = 5;

    //系统属性
    public final static String SYS_MIUI = "sys_miui";
    public final static String SYS_EMUI = "sys_emui";
    public final static String SYS_FLYME = "sys_flyme";
    public final static String SYS_OTHER = "sys_other";
    public final static String SYS_OPPO = "sys_oppo";

    public final static String SYS_EUI = "sys_eui";

    public static final String LOG_TAG = "mm2";
    public static boolean romChecked = false;
    public static boolean hmsInitFailed;
    /**
     * An empty value means not yet computed; getRomTypeCode checks for that before calling
     * getRomType.
     */
    private static String cachedRomType = "";

    //小米
    private static final String MIUI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private static final String MIUI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private static final String MIUI_STORAGE_PROP = "ro.miui.internal.storage";

    // huawei emui
    private final static String EMUI_VERSION_PROP = "ro.build.version.emui";
    private final static String HW_EMUI_API_LEVEL_PROP = "ro.build.hw_emui_api_level";
    private final static String HW_SYSTEM_VERSION_PROP = "ro.confg.hw_systemversion";

    // letv
    private final static String LETV_MODEL_PROP = "ro.product.letv_model";
    private final static String LETV_EUI_PROP = "ro.letv.eui";

    // oppo
    private final static String OPPO_ROM_VERSION_PROP = "ro.build.version.opporom";
    private final static String OPPO_MANUFACTURER = "OPPO";

    private final static String XIAOMI_MANUFACTURER = "Xiaomi";
    private final static String MEIZU_MANUFACTURER = "Meizu";
    private final static String HUAWEI_MANUFACTURER = "HUAWEI";
    public static String getRomType() {

        // From API 26 on, build.prop is not read at all and the manufacturer name alone decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            cachedRomType = getRomTypeByManufacturer();
            return cachedRomType;
        }

        // Stays SYS_OTHER if build.prop can't be read or none of the checks match.
        String platform = SYS_OTHER;
        try {
            Properties properties = new Properties();
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                properties.load(in);
            }

            // MIUI keys are tested before EMUI keys, so a file holding both is reported as MIUI.
            // Any one key from a group is enough.
            if (properties.getProperty(MIUI_VERSION_CODE_PROP, null) != null
                    || properties.getProperty(MIUI_VERSION_NAME_PROP, null) != null
                    || properties.getProperty(MIUI_STORAGE_PROP, null) != null) {
                platform = SYS_MIUI;
            } else if (properties.getProperty(HW_EMUI_API_LEVEL_PROP, null) != null
                    || properties.getProperty(EMUI_VERSION_PROP, null) != null
                    || properties.getProperty(HW_SYSTEM_VERSION_PROP, null) != null) {
                platform = SYS_EMUI;

            } else if (getDisplayVersion().toLowerCase().contains("flyme")) {
                platform = SYS_FLYME;
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
        cachedRomType = platform;
        return cachedRomType;
    }

    //是否是乐视的rom
    public static boolean isLetvRom() {
        boolean isLetv;
        try {
            Properties properties = new Properties();
            try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                properties.load(in);
            }

            // Either Letv key being present is enough, and a read error counts as not Letv.
            isLetv = properties.getProperty(LETV_MODEL_PROP, null) != null
                    || properties.getProperty(LETV_EUI_PROP)!=null;
        } catch (final IOException e) {
            e.printStackTrace();
            isLetv = false;
        }
        return isLetv;
    }

    //根据获取到的rom类型，返回对应的rom编码
    public static int getRomTypeCode() {
        // Computes the type only when nothing is cached yet; later calls map the cached string
        // without reading anything again.
        if (TextUtils.isEmpty(cachedRomType)) {
            cachedRomType = RomUtils.getRomType();
        }
        switch (cachedRomType) {
            case SYS_MIUI:
                return ROM_MIUI;
            case SYS_EMUI:
                return ROM_EMUI;
            case SYS_FLYME:
                return ROM_FLYME;
            case SYS_OPPO:
                return ROM_OPPO;
            default:
                return ROM_OTHER;
        }

    }

    //获得系统给出的rom的名称和版本
    private static String getDisplayVersion() {

        return getSystemProperty("ro.build.display.id", "");
    }

    private static String getSystemProperty(String propName, String defaultValue) {
        String value = defaultValue;
        try {
            // android.os.SystemProperties is a hidden platform class, so it is reached by
            // reflection. get is static, so the receiver passed to invoke is ignored. Any failure
            // leaves the default, which for the display id is an empty string that never matches
            // Flyme.
            Class clz = Class.forName("android.os.SystemProperties");
            Method getString = clz.getMethod("get", String.class, String.class);
            value = (String) getString.invoke(clz, propName, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * 此方法为Android 8.0后使用，判断rom类型
     */
    public static String getRomTypeByManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        // TextUtils.isEmpty covers both a null and an empty manufacturer.
        if (TextUtils.isEmpty(manufacturer)) {
            return SYS_OTHER;
        } else {
            // Matching ignores case, so "Xiaomi" and "XIAOMI" both give SYS_MIUI; any manufacturer
            // not listed gives SYS_OTHER.
            if (manufacturer.equalsIgnoreCase(HUAWEI_MANUFACTURER)) {
                return SYS_EMUI;
            } else if (manufacturer.equalsIgnoreCase(XIAOMI_MANUFACTURER)) {
                return SYS_MIUI;
            } else if (manufacturer.equalsIgnoreCase(MEIZU_MANUFACTURER)) {
                return SYS_FLYME;
            } else {// other rom
                return SYS_OTHER;
            }
        }
    }
    /**
     * Uses the same API 26 split as getRomType. From API 26 on it compares the manufacturer name;
     * before that it looks for the OPPO ROM version key in build.prop, and a read error gives
     * false.
     */
    public static boolean isOppoRom() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.MANUFACTURER.equalsIgnoreCase(OPPO_MANUFACTURER)) {
                return true;
            }
        } else {
            Properties properties = new Properties();
            try {
                try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                    properties.load(in);
                }
                if (properties.getProperty(OPPO_ROM_VERSION_PROP, null) != null) {
                    return true;
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 获取ROM的类型String
     *
     * @return ROM的类型String
     * @see {@link #getRomType()}
     */
    public static String getRomNameByCode(final int platformtype) {
        final String platform;

        // Only 0 and values above 5 are rejected. A negative code passes this test and reaches the
        // default branch, so -1 returns an empty string.
        if (platformtype == 0 || platformtype > 5) {
            throw new IllegalArgumentException("platformtype is illegal,pleas check");
        } else {
            switch (platformtype) {
                case 1:
                    platform = SYS_OTHER;
                    break;
                case 2:
                    platform = SYS_MIUI;
                    break;
                case 3:
                    platform = SYS_EMUI;
                    break;
                case 4:
                    platform = SYS_FLYME;
                    break;
                case 5:
                    platform = SYS_OPPO;
                    break;
                default:
                    platform = "";
            }
        }
        return platform;
    }

    /**
     * 判断是emui的rom
     *
     * @see {@link #getRomType()}
     */
    public static boolean isEmuiRom() {
        // Calls getRomType, so on devices below API 26 every call reads build.prop again.
        return getRomType().equals(SYS_EMUI);
    }

    /**
     * 判断是魅族的flyme
     *
     * @see {@link #getRomType()}
     */
    public static boolean isFlymeRom() {
        return getRomType().equals(SYS_FLYME);
    }

    /**
     * 判断是小米的miui
     *
     * @see {@link #getRomType()}
     */
    public static boolean isMiuiRom() {
        return getRomType().equals(SYS_MIUI);
    }

    /**
     * 判断是是否无法识别
     *
     * @see {@link #getRomType()}
     */
    public static boolean isOtherRom() {
        // True when the type is none of Flyme, MIUI or EMUI, which means an OPPO device counts as
        // other here. It calls getRomType up to three times.
        return !isFlymeRom() && !isMiuiRom() && !isEmuiRom();
    }

}
