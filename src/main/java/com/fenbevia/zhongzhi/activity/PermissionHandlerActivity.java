/*
 * Handles runtime permissions. checkAndRequestPermission asks for any missing permissions and
 * throws to stop the caller. When the system reports the outcome, a fully granted request reruns
 * the public no-argument method whose @PermissionAnnotation code matches. Any denial goes to the
 * onRequestPermissionFail hook.
 */
package com.fenbevia.zhongzhi.activity;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.fenbevia.zhongzhi.annotation.PermissionAnnotation;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.behaviour.BehaviourActivity;
import com.fenbevia.zhongzhi.exception.PermissionMissingException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 权限 处理抽象类， 6.0运行权限处理
 */

public abstract class PermissionHandlerActivity extends BehaviourActivity {


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, which Android delivers when the request is interrupted, is
        // ignored.
        if (grantResults.length < 1) {
            // 什么都不做
        } else {
            boolean isNeeded = true;
            // A single denial sends the whole request to onRequestPermissionFail.
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    isNeeded = false;
                    break;
                }
            }
            try {
                if (isNeeded) {
                    Class<?> clazz = getClass();
                    // getMethods lists public methods, including inherited ones, so annotated
                    // methods must be public. They are invoked with no arguments, and only the
                    // first method with a matching code runs.
                    Method[] methods = clazz.getMethods();
                    for (Method method : methods) {
                        if (method.isAnnotationPresent(PermissionAnnotation.class)) {
                            PermissionAnnotation annotation = method.getAnnotation(PermissionAnnotation.class);
                            if (annotation.requestCode() == requestCode) {
                                method.invoke(this);
                                return;
                            }
                        }
                    }
                } else {
                    onRequestPermissionFail(requestCode);
                }
            } catch (IllegalAccessException | InvocationTargetException | RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only if every permission is granted, and an empty list gives true.
     */
    private boolean hasPermissions(String... permissions) {
        boolean hasPermission = true;
        for (String perm : permissions) {
            hasPermission = ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_GRANTED;
            if (!hasPermission) {
                break;
            }
        }
        return hasPermission;
    }

    /**
     * 注意 这个方法会抛出异常，并未处理，需要调用者处理，不然代码不执行
     *
     * @param requestCode
     * @param permissions
     * @throws PermissionMissingException
     */
    public final void checkAndRequestPermission(int requestCode, String... permissions) throws PermissionMissingException {
        boolean isOk = hasPermissions(permissions);
        if (!isOk) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
            // Throwing stops the caller once the request has been sent. The work resumes only
            // through the annotated method after the permissions are granted.
            throw new PermissionMissingException(requestCode);
        }
    }

    protected void onRequestPermissionFail(int requestCode) {

    }

    /**
     * Checks against the application instance from AppManager, so it can be called without an
     * activity.
     */
    public static boolean checkHasPermission(String permission) {
        return ContextCompat.checkSelfPermission(AppManager.getInstance(), permission) ==
                PackageManager.PERMISSION_GRANTED;
    }
}
