// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions): the result of a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** @param permissions the ones granted; @param all whether every requested one was granted */
    void onGranted(List<String> permissions, boolean all);

    /** @param permissions the ones denied; @param never whether any was denied for good */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
