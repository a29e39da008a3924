// Stand-in for PermissionGen (kr.co.namee.permissiongen, lovedise): runtime permission requests that call back
// the target's @PermissionSuccess / @PermissionFail methods by reflection.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Builder for one permission request: {@code PermissionGen.with(activity).addRequestCode(n).permissions(...).request()}.
 * The activity forwards {@code onRequestPermissionsResult} to {@link #onRequestPermissionsResult(Object, int, String[], int[])}.
 */
public class PermissionGen {
    private final Activity activity;
    private int requestCode;
    private String[] permissions = new String[0];

    private PermissionGen(Activity activity) {
        this.activity = activity;
    }

    public static PermissionGen with(Activity activity) {
        return new PermissionGen(activity);
    }

    public PermissionGen addRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionGen permissions(String... permissions) {
        this.permissions = permissions == null ? new String[0] : permissions;
        return this;
    }

    /**
     * Calls the success method at once when everything is already granted, otherwise asks the system for the missing ones.
     */
    public void request() {
        if (activity == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            invoke(activity, PermissionSuccess.class, requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, denied.toArray(new String[0]), requestCode);
        }
    }

    /**
     * Routes a permission result to the target's success method when all are granted, else to its fail method.
     */
    public static void onRequestPermissionsResult(Object target, int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults != null;
        if (grantResults != null) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
        }
        invoke(target, granted ? PermissionSuccess.class : PermissionFail.class, requestCode);
    }

    private static void invoke(Object target, Class<? extends Annotation> type, int requestCode) {
        if (target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Annotation annotation = method.getAnnotation(type);
                if (annotation == null || codeOf(annotation) != requestCode || method.getParameterTypes().length != 0) {
                    continue;
                }
                try {
                    method.setAccessible(true);
                    method.invoke(target);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new IllegalStateException(cause);
                }
                return;
            }
        }
    }

    private static int codeOf(Annotation annotation) {
        return annotation instanceof PermissionSuccess
                ? ((PermissionSuccess) annotation).requestCode()
                : ((PermissionFail) annotation).requestCode();
    }
}
