package callbacks;

/**
 * Told when a requested runtime permission has been answered.
 */
public interface OnPermissionCallback {
    /**
     * Fires after the answer, granted or not. No result is passed.
     */
    void onPermissionResult();
}
