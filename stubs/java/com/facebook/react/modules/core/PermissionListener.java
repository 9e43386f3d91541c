// Stand-in for React Native's PermissionListener: receives the result of a permission request.
package com.facebook.react.modules.core;

public interface PermissionListener {

    /**
     * @return true once the listener needs no further results
     */
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
