/*
 * Resolves Android resource IDs by name in the app's own package. Both lookups return 0 without
 * asking Resources when the context is null or a finishing Activity.
 */
package com.renvanex.oppoad.common;

import android.app.Activity;
import android.content.Context;

public class ResourceManger {

    /**
     * 根据资源名和资源类型获取对应的资源 id。
     */
    public static int getId(Context context, String name, String type) {
        if (isVaildContent(context)) {
            return context.getResources().getIdentifier(name, type, context.getPackageName());
        }
        return 0;
    }


    /**
     * Takes a dotted reference such as "R.layout.activity_oppoad_splash". Splitting on dots gives
     * the type "layout" at index 1 and the name at index 2. The split runs before the context
     * check, so a null string or fewer than three parts throws even when the context is invalid.
     */
    public static int getId(Context context, String pkg) {
        String[] pkgs = pkg.split("\\.");
        if (!isVaildContent(context)) {
            return 0;
        }
        String packname = context.getPackageName();
        return context.getResources().getIdentifier(pkgs[2], pkgs[1], packname);
    }

    public static boolean isVaildContent(Context context) {
        return !(context == null || ((context instanceof Activity) && ((Activity) context).isFinishing()));
    }

}
