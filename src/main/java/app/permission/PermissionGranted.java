/*
 * Runtime-retained method marker; findAnnotatedMethod matches it by request code to pick the
 * handler that is called when permissions are granted.
 */
package app.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PermissionGranted {
    /**
     * 标识权限请求编码
     */
    int requestCode();
}
