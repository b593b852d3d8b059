/* Stand-in for the YmnSdk host framework's plug-in annotation: how the host loads a plug-in. */
package com.renvanex.ymnsdk.feature.protocol;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface YPlugin {
    Entrance entrance();

    Policy strategy();

    enum Entrance { ACTIVITY }

    enum Policy { FORCE }
}
