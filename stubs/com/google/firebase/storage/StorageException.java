// Stand-in for Firebase Storage's StorageException (not served by Maven Central): why the
// local-disk byte store could not answer.
package com.google.firebase.storage;

public class StorageException extends Exception {
    public static final int ERROR_UNKNOWN = -13000;
    public static final int ERROR_OBJECT_NOT_FOUND = -13010;

    private final int errorCode;

    StorageException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    static StorageException notFound(String path) {
        return new StorageException(ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: /" + path);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
