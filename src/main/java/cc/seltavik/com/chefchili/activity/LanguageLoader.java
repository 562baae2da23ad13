/*
 * Installs the data for a chosen language and then restarts the app from the splash screen.
 * setupLanguage takes one of three paths: it launches an installed feature module's ModuleLoader
 * activity, extracts an already downloaded zip, or requests the module install. A failed or
 * cancelled install, an update for another session, an install request failure other than -6, or
 * the 12 s timeout falls back to downloading the zip from Firebase Storage, which DataLoadTask
 * then extracts. The module loader's result and the extraction result both end in
 * onExtractionFinished. The activity field acts as an alive marker: finish nulls it so that late
 * callbacks skip their work.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.RecipeImageAdapter;
import app.binding.ProgressRecyclerBindingBase;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.SpeedyLinearLayoutManager;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.ma.cc.soups.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.SplitInstallSessionState;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.google.android.play.core.splitcompat.SplitCompat;

import app.startup.DataLoadTask;

import app.language.LanguageRegistry;

import listeners.CategoryClickListener;
import callbacks.ExtractionCallback;

public class LanguageLoader extends AppCompatActivity {
    private RecipeImageAdapter adapter;
    private ProgressRecyclerBindingBase binding;
    /**
     * isModuleRequested arms the timeout. isDownloadOk is set when a download starts and cleared
     * on failure. isModuleLaunched stops the timeout fallback once the module loader has started.
     */
    private boolean isModuleRequested, isDownloadOk, isModuleLaunched;
    private final long timeoutSeconds = 15;
    private FirebaseStorage storage;
    private Bundle extras;
    private SplitInstallManager moduleManager;
    private SplitInstallStateUpdatedListener moduleListener;
    /**
     * Session id returned by startInstall, used to match state updates. It stays 0 until the
     * install request succeeds.
     */
    private int installedSessionId = 0;
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Non-null only between setupLanguage and finish; asynchronous callbacks check it before
     * acting.
     */
    private Activity activity;
    private String languageKey;

    /**
     * Queries all split install sessions and cancels those still downloading. Does nothing once
     * moduleManager has been cleared.
     */
    private void registerModuleListener() {
        if (moduleManager != null)
            moduleManager.getSessionStates().addOnCompleteListener(this::onModuleTasksComplete);
    }

    private FirebaseStorage getStorage() {
        if (storage == null) storage = FirebaseStorage.getInstance();
        return storage;
    }

    /**
     * Marks a download as under way, creates the parent folder and removes any stale zip. It then
     * fetches the object into memory with a cap of 15 * 1024 * 1024 = 15,728,640 bytes. Success
     * writes the file and extracts it; failure shows an error and finishes.
     */
    private void downloadDb(FirebaseStorage storage, String remotePath, String localPath) {
        isDownloadOk = true;
        StorageReference dbStorageRef = storage.getReference().child(remotePath);
        final File dbFile = new File(localPath);
        final File dbFolder = new File(dbFile.getParent());
        dbFolder.mkdirs();
        if (dbFile.exists()) dbFile.delete();
        dbStorageRef.getBytes(15 * 1024 * 1024)
                .addOnSuccessListener(oBytes -> onDbDownloaded(remotePath, dbFile, oBytes))
                .addOnFailureListener(oE -> onDbDownloadFailed(remotePath, oE));
    }

    /**
     * Both paths share the language key segment: key k gives <filesDir>/storageDB/k/chefchili.zip
     * locally and app_database/27/k/chefchili.zip remotely.
     */
    private String localDbPath(String langKey) {
        return getFilesDir() + "/storageDB/" + langKey + "/chefchili.zip";
    }

    private String remoteDbPath(String langKey) {
        return "app_database/27/" + langKey + "/chefchili.zip";
    }

    private void initBinding() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_language_loader);
    }

    private void onModuleTasksComplete(Task<List<SplitInstallSessionState>> task) {
        if (task.isSuccessful()) {
            List<SplitInstallSessionState> sessions = task.getResult();
            for (SplitInstallSessionState state : sessions) {
                // Sessions still downloading are cancelled by their session id.
                if (state.status() == SplitInstallSessionStatus.DOWNLOADING && moduleManager != null)
                    moduleManager.cancelInstall(state.sessionId());
            }
        }
    }

    /**
     * Write errors are only printed, and extraction is still attempted. Extraction is skipped if
     * the screen has already finished.
     */
    private void onDbDownloaded(String path, File dbFile, byte[] bytes) {
        System.out.println("Storage: success file- " + path);
        try {
            FileOutputStream fos = new FileOutputStream(dbFile);
            fos.write(bytes);
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (activity != null) {
            extractDb(dbFile);
        }
    }

    private void onDbDownloadFailed(String path, Exception e) {
        isDownloadOk = false;
        System.out.println("Storage: failed- " + path + " error:" + e);
        onDownloadError();
    }

    private void setSessionId(Integer oInteger) {
        installedSessionId = oInteger;
    }

    /**
     * Branches on the exception's hashCode. -6 shows a network error and re-queries sessions
     * without falling back. -1 has no break, so, like any other value, it re-queries sessions and
     * falls back to the storage download.
     */
    private void onModuleInstallFailed(Exception e) {
        System.out.println("splitInstall: failure, get error " + e);
        int errorCode = e.hashCode();

        switch (errorCode) {
            case -6:
                AppUtils.showNetError(this, null);
                registerModuleListener();
                break;
            case -1:
                registerModuleListener();
            default:
                registerModuleListener();
                fallbackToStorageDb();
        }
    }

    private void scrollToLastItem() {
        binding.recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
    }

    private void onModuleStateChanged(SplitInstallSessionState splitInstallSessionState) {
        // A failed or cancelled install falls back to storage; an installed one launches the module
        // loader; other states are ignored.
        if (splitInstallSessionState.sessionId() == installedSessionId) {
            switch (splitInstallSessionState.status()) {
                case SplitInstallSessionStatus.CANCELED:
                    fallbackToStorageDb();
                    break;
                case SplitInstallSessionStatus.FAILED:
                    fallbackToStorageDb();
                    break;
                case SplitInstallSessionStatus.INSTALLED:
                    // The module loader is launched only while the screen is still alive.
                    if (activity != null) {
                        launchModuleLoader(languageKey);
                    }
                    break;
            }
        } else {
            // Updates for any other session id also fall back. This includes updates that arrive
            // before setSessionId has stored the id, since it is still 0 then.
            fallbackToStorageDb();
        }
    }

    /**
     * Runs 12 s after a module request. Does nothing if the module loader has already started or
     * the screen has finished.
     */
    private void onModuleTimeout() {
        System.out.println("Module not responded till 12 seconds");
        if (activity != null && !isModuleLaunched)
            fallbackToStorageDb();
    }

    /**
     * If the file cannot be opened, fis stays null and DataLoadTask receives null. Only
     * onExtracted is acted on; it routes the result to onExtractionFinished.
     */
    private void extractDb(File dbFile) {
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(dbFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        new DataLoadTask(this, fis, extras, new ExtractionCallback() {
            @Override
            public void onFinished() {
                // do nothing
            }

            @Override
            public void onExtracted(boolean isSuccess) {
                onExtractionFinished(isSuccess);
            }
        }).execute2();
    }

    /**
     * Requests one module. The returned session id is stored for matching state updates, and a
     * failed request goes to onModuleInstallFailed.
     */
    private void requestModuleInstall(String moduleName) {
        SplitInstallRequest request = SplitInstallRequest.newBuilder().addModule(moduleName).build();
        moduleManager
                .startInstall(request)
                .addOnSuccessListener(this::setSessionId)
                .addOnFailureListener(this::onModuleInstallFailed);
    }

    /**
     * Collects up to 50 file names from the images folder and shows them in a horizontal list. If
     * the folder cannot be listed, no list is set up.
     */
    private void loadLocalLanguages() {
        ArrayList itemUrls = new ArrayList();
        String path = GlobalApplication.getImagesPath(this);
        File versionDirectory = new File(path);
        try {
            if (versionDirectory.listFiles() != null) {
                for (File file : versionDirectory.listFiles()) {
                    itemUrls.add(file.getName());
                    if (itemUrls.size() >= 50) break;
                }
                setupLanguageList(false, null, itemUrls);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * After layout, the list is scrolled to its last item. Binding the first item scrolls to
     * position 0, and binding the last item scrolls to the end.
     */
    private void setupLanguageList(boolean isImageIdBased, int[] imageIds, ArrayList itemUrls) {
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setLayoutManager(new SpeedyLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false, true));
        adapter = new RecipeImageAdapter(this, isImageIdBased, imageIds, itemUrls, new CategoryClickListener() {
            @Override
            public void onFirstItemBound(int pos) {
                binding.recyclerView.smoothScrollToPosition(0);
            }

            @Override
            public void onLastItemBound(int pos) {
                binding.recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
            }
        });
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.post(this::scrollToLastItem);
    }

    /**
     * On success, copies the language name, path part, locale and extracted module version from
     * the extras into preferences. It also resets the cross-app check time to -1, marks the module
     * extracted and the language question asked, and applies the locale. In every case it sets the
     * allergy check flag, starts the splash screen with code 2 and closes.
     */
    private void onExtractionFinished(boolean isSuccess) {
        System.out.println("Extraction complete with success:" + isSuccess);
        if (isSuccess) {
            prefsEditor.putString("sp_selected_app_language", extras.getString("sp_selected_app_language"))
                    .putString("sp_selected_app_language_path_part", extras.getString("sp_selected_app_language_path_part"))
                    .putString("sp_selected_app_language_locale", extras.getString("sp_selected_app_language_locale"))
                    .putLong("sp_cross_app_last_check_time", -1l)
                    .putBoolean("sp_module_extracted", true)
                    .putInt("sp_module_extracted_version", extras.getInt("sp_module_extracted_version"))
                    .putBoolean("is_language_preference_asked", true)
                    .putBoolean("is_user_language_added_to_firebase", false)
                    .apply();

            AppUtils.applySavedLocale(this);
        }

        prefsEditor.putBoolean("sp_org_allergy_value_check", true).apply();
        startActivity(AppUtils.createSplashIntent(this, 2));
        finish();
    }

    /**
     * Unregisters and drops the module manager so that no further module updates arrive.
     * isDownloadOk stops repeated calls from starting a second download while one is running or
     * has succeeded; after a failure, a later call downloads again.
     */
    private void fallbackToStorageDb() {
        System.out.println("Module loading failed, checking db from storage");
        if (moduleManager != null) {
            moduleManager.unregisterListener(moduleListener);
        }
        moduleManager = null;
        moduleListener = null;
        if (!isDownloadOk && activity != null) {
            downloadDb(getStorage(), remoteDbPath(languageKey), localDbPath(languageKey));
        }
    }

    /**
     * Starts the module's ModuleLoader by a class name built from the key: key k gives
     * com.ev.languagek.ModuleLoader. All extras plus the key are forwarded, and the result comes
     * back under request code 2015. Launch errors are only printed.
     */
    private void launchModuleLoader(String languageKey) {
        isModuleLaunched = true;
        try {
            String className = "com.ev.language" + languageKey + ".ModuleLoader";
            Intent intent = new Intent().setClassName(getPackageName(), className);
            intent.putExtras(extras);
            intent.putExtra("sp_selected_app_language_path_part", languageKey);
            startActivityForResult(intent, 2015);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * When launched from the splash screen, sets destroySplash before closing.
     */
    private void onDownloadError() {
        AppUtils.showToast(this, R.string.download_error_msg);
        if (extras != null && extras.getBoolean("is_from_splash")) {
            prefsEditor.putBoolean("destroySplash", true)
                    .apply();
        }
        finish();
    }

    /**
     * extras must be present, because the module key is read from them without a null check. A
     * missing key becomes the empty string before the lookup in LanguageRegistry.modules. The
     * state listener is registered after the path is chosen, and the timeout is posted only when
     * an install was requested.
     */
    private void setupLanguage() {
        activity = this;
        prefs = GlobalApplication.getPreferences(this);
        prefsEditor = prefs.edit();
        extras = getIntent().getExtras();
        languageKey = extras.getString("bk_language_module_key");

        if (languageKey == null)
            languageKey = "";
        String moduleName = (String) LanguageRegistry.modules.get(languageKey);
        moduleManager = SplitInstallManagerFactory.create(this);
        moduleListener = splitInstallSessionState -> onModuleStateChanged((SplitInstallSessionState) (Object) splitInstallSessionState);

        // An installed module takes priority over an existing local zip.
        if (moduleManager.getInstalledModules().contains(moduleName)) {
            System.out.println("Module already exist, starting extraction");
            launchModuleLoader(languageKey);
        } else {
            File dbFile = new File(localDbPath(languageKey));

            if (dbFile.exists()) {
                System.out.println("Local Storage DB exists, starting extraction");
                extractDb(dbFile);
            } else {//not exist, request load module
                System.out.println("Module not exist, loading module");
                isModuleRequested = true;
                requestModuleInstall(moduleName);
            }
        }

        if (moduleManager != null)
            moduleManager.registerListener(moduleListener);

        loadLocalLanguages();
        if (isModuleRequested)
            new Handler().postDelayed(this::onModuleTimeout, 12000L);
    }

    @Override
    protected void attachBaseContext(Context screenContext) {
        super.attachBaseContext(screenContext);
        // SplitCompat.install gives this activity access to code and resources from modules
        // installed at runtime.
        SplitCompat.install(this);
    }

    /**
     * Clears the alive marker and detaches the module listener after closing, so pending callbacks
     * find activity null and skip their work.
     */
    @Override
    public void finish() {
        super.finish();
        activity = null;
        isModuleLaunched = false;
        if (moduleManager != null) {
            moduleManager.unregisterListener(moduleListener);
            moduleManager = null;
        }
        moduleListener = null;
    }

    /**
     * Result from the module loader launched with 2015. A missing result intent counts as a failed
     * extraction.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2015) {
            boolean isExtracted = data != null && data.getBooleanExtra("bk_is_module_extracted", false);
            onExtractionFinished(isExtracted);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBinding();
        setupLanguage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
