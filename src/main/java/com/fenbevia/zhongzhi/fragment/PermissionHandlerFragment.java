/*
 * Lets a fragment ask for runtime permissions and continue once they are granted.
 * checkAndRequestPermission requests whatever is missing and throws PermissionMissingException so
 * the caller stops. The system then calls onRequestPermissionsResult. If every grant succeeded, it
 * invokes the public no-argument @PermissionAnnotation method with the matching requestCode; if
 * any was denied, it calls onRequestPermissionFail. The same request code must be used in the
 * request and in the annotation.
 */
package com.fenbevia.zhongzhi.fragment;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.PermissionAnnotation;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.behaviour.BehaviourFragment;
import com.fenbevia.zhongzhi.exception.PermissionMissingException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PermissionHandlerFragment extends BehaviourFragment {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The system delivers an empty array when the request is interrupted, and that case is
        // ignored.
        if (grantResults.length >= 1) {
            boolean permitGranted = true;
            try {

                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_DENIED) {
                        permitGranted = false;
                        break;
                    }
                }
                if (permitGranted) {
                    Class<?> clazz = getClass();
                    // Only public methods are listed, including inherited ones, and their order is
                    // not fixed. A matching method with parameters makes invoke throw
                    // IllegalArgumentException, which is caught below. Two methods with one code
                    // leave it undefined which of them runs.
                    Method[] methods = clazz.getMethods();
                    for (Method method : methods) {
                        if (method.isAnnotationPresent(PermissionAnnotation.class)) {
                            PermissionAnnotation annotation = method.getAnnotation(PermissionAnnotation.class);
                            if (annotation.requestCode() == requestCode) {
                                method.invoke(PermissionHandlerFragment.this);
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

    private boolean hasPermissions(String... permissions) {
        boolean rs = true;
        for (String permission : permissions) {
            // Returns false at the first permission not granted. No permissions at all yields
            // true.
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                rs = false;
                break;
            }
        }
        return rs;
    }

    public final void checkAndRequestPermission(int checkCode, String... permissions) throws
            PermissionMissingException {
        // Detached fragments, and fragments that already hold every permission, return without
        // throwing. Otherwise the permissions are requested and the exception unwinds the caller.
        // After a grant, the method annotated with checkCode continues the work.
        if (getActivity() != null && !hasPermissions(permissions)) {
            requestPermissions(permissions, checkCode);
            throw new PermissionMissingException(checkCode);
        }
    }

    protected void onRequestPermissionFail(int checkCode) {
        // A denial by default shows a short toast. Override this to handle specific codes.
        Toast.makeText(AppManager.getInstance(), AppManager.getInstance().getString(R.string.has_canceled), Toast.LENGTH_SHORT).show();
    }

}
