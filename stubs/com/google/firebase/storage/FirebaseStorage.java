// Stand-in for Firebase Storage's FirebaseStorage (not served by Maven Central): a byte store on
// local disk, under the app's files folder (or the temp folder when no app is started). No server
// is contacted.
package com.google.firebase.storage;

import com.google.firebase.FirebaseApp;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            File base;
            try {
                base = FirebaseApp.getInstance().getApplicationContext().getFilesDir();
            } catch (IllegalStateException e) {
                base = new File(System.getProperty("java.io.tmpdir"));
            }
            instance = new FirebaseStorage(new File(base, "firebase-storage"));
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    File fileFor(String path) {
        return path.isEmpty() ? root : new File(root, path);
    }
}
