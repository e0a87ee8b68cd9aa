package com.quaronia.finevideo;

import android.content.Context;
import com.alibaba.android.arouter.utils.ClassUtils;
import java.io.File;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's part of ARouter's start: on a phone ARouter lists a package's classes from the APK's dex files; here
 * (no dex) they are listed from the class path. Registered for the tests and the start in robolectric.properties.
 */
@Implements(ClassUtils.class)
public class ShadowClassUtils {
    @Implementation
    protected static Set<String> getFileNameByPackageName(Context context, String packageName) throws Exception {
        Set<String> names = new HashSet<>();
        for (URL url : Collections.list(ShadowClassUtils.class.getClassLoader().getResources(packageName.replace('.', '/')))) {
            String[] files = url.getProtocol().equals("file") ? new File(url.toURI()).list() : null;
            for (String file : files == null ? new String[0] : files) {
                if (file.endsWith(".class")) names.add(packageName + "." + file.substring(0, file.length() - 6));
            }
        }
        return names;
    }
}
