/* Stand-in for the YmnSdk host framework's function annotation: the host calls the method by this name. */
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface YFunction {
    String name();
}
