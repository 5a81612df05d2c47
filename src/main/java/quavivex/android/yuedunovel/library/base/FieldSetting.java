/*
 * Runtime-retained annotation for fields, with an index that defaults to 0 and an enabled flag
 * that defaults to false, both readable by reflection.
 */
package quavivex.android.yuedunovel.library.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldSetting {
    int index() default 0;
    boolean enabled() default false;
}
