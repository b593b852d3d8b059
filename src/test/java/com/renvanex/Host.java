package com.renvanex;

import com.renvanex.ymnsdk.feature.YmnPluginWrapper;
import com.renvanex.ymnsdk.feature.protocol.YFunction;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Calls a plug-in as the host does: a @YFunction by its name and argument count, or a host entry. */
public final class Host {
    private static final List<String> HOST_ENTRIES = Arrays.asList("onLogin", "pay", "exit", "submitUserInfo", "onDestroy");

    /**
     * Runs the plug-in's methods of that name that take these arguments, or that take a Map, which
     * gets the key=value arguments; false when there is none.
     */
    public static boolean call(YmnPluginWrapper plugin, String name, String... args) throws Exception {
        boolean found = false;
        for (Method method : plugin.getClass().getMethods()) {
            YFunction function = method.getAnnotation(YFunction.class);
            String called = function != null ? function.name() : HOST_ENTRIES.contains(method.getName()) ? method.getName() : "";
            Class<?>[] types = method.getParameterTypes();
            boolean takesMap = types.length == 1 && Map.class.isAssignableFrom(types[0]);
            if (called.equals(name) && (takesMap || types.length == args.length)) {
                found = true;
                method.invoke(plugin, takesMap ? new Object[]{pairs(args)} : (Object[]) args);
            }
        }
        return found;
    }

    private static LinkedHashMap<String, String> pairs(String[] args) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            map.put(pair[0], pair.length > 1 ? pair[1] : "");
        }
        return map;
    }
}
