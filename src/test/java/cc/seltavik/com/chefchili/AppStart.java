/*
 * Drives the app's screens inside Robolectric from system properties and prints what each screen
 * shows. start builds the first intent, then loops one screen at a time. settle idles the main
 * looper and runs queued JobIntentService work until an activity start is recorded, and show
 * prints the screen. While the screen starts nothing by itself, click consumes the next step; a
 * step may tap, type, pick items, seed or update Firestore documents, grant permissions or press
 * back. A finished screen's result goes back to its opener through the opened stack. QueuedWork
 * and runQueuedWork share the static work map, so the shadow must record intents before settle
 * runs them.
 */
package cc.seltavik.com.chefchili;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import cc.seltavik.com.chefchili.activity.SplashActivity;

/**
 * Runs the app in Robolectric from its manifest (not a test; README: the start command). Starts
 * the launcher SplashActivity, or -Dstart.activity=CLASS with -Dstart.extras=key=value,..., follows
 * each activity that a screen starts (up to -Dstart.hops screens) and prints each screen's class
 * and visible texts. Where a screen starts nothing by itself, -Dstart.clicks=id,id,... taps the next
 * view of that id name (on the screen or its latest dialog; a view with no id by its tag); `id=text` types text into it (a star count into a rating bar), `id#N`
 * picks item N of a list (tab N of tabs), `id!` long-presses it, `id#end` scrolls it to its end, `id#pull` pulls it down
 * to refresh, `pkg:id` names an id of another package (android:button1 for a dialog's yes), a menu id
 * picks that item of the popup menu, the drawer or the options menu, `firestore=FILE` puts a JSON file's
 * documents into the Firestore stand-in ({me}: the signed-in user's id), and `back` presses back.
 * -Dstart.png=FILE writes the last screen as a PNG. -Dstart.locale=QUALIFIERS sets the device's
 * language; -Dstart.storage=PATH=FILE puts a file into the Storage stand-in at that path.
 * -Dstart.pick=FILE:FILE... answers each picker that a screen opens with the next file, as the gallery
 * would; the step `allow` grants the permissions a screen last asked for; `moderate:PATH:FIELD=VALUE`
 * plays the moderator outside the app (README). A shown view that takes taps and holds no visible text, hint or
 * picture prints as [blank ID].
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = AppStart.QueuedWork.class)
public class AppStart {

    /** Keeps the intent of each work item queued for a JobIntentService, which Robolectric's job scheduler drops. */
    @org.robolectric.annotation.Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueuedWork extends org.robolectric.shadows.ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Keyed by job id; enqueue appends at the tail and runQueuedWork polls from the head, so
         * one job's work items run in the order they were enqueued. The map is static and is never
         * cleared here, so it lasts for the whole run.
         */
        public static final java.util.Map<Integer, java.util.Deque<Intent>> work = new java.util.HashMap<>();

        @org.robolectric.annotation.Implementation
        @Override
        public int enqueue(android.app.job.JobInfo job, android.app.job.JobWorkItem item) {
            // The intent is recorded before the superclass call, because the pending job that
            // runQueuedWork later finds carries only the JobInfo, not the work item.
            work.computeIfAbsent(job.getId(), id -> new java.util.ArrayDeque<>()).add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    @Test
    public void start() throws Exception {
        // Registers Picasso's content provider under that authority before any screen is built, so
        // code that asks Picasso for its instance finds it initialised.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.ma.cc.soups.com.squareup.picasso");
        // A device has an id; Robolectric's settings start without one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        // Qualifiers such as a language are applied before any activity is built, so the first
        // screen already loads its resources for them.
        if (System.getProperty("start.locale") != null) {
            RuntimeEnvironment.setQualifiers(System.getProperty("start.locale"));
        }
        // The format is PATH=FILE, split at the first '=' only. For example "a/b.jpg=/tmp/x.jpg"
        // uploads the bytes of /tmp/x.jpg to the Storage path a/b.jpg; without an '=' nothing is
        // uploaded.
        String stored = System.getProperty("start.storage", "");
        if (stored.contains("=")) {
            com.google.firebase.storage.FirebaseStorage.getInstance().getReference().child(stored.split("=", 2)[0])
                    .putBytes(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(stored.split("=", 2)[1])));
        }
        // Without start.activity the launcher SplashActivity starts; either way the class name is
        // resolved against the application's package.
        String name = System.getProperty("start.activity");
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(),
                name == null ? SplashActivity.class.getName() : name);
        String extras = System.getProperty("start.extras", "");
        // Pairs without an '=' are skipped. Values other than "true" go in as strings, so
        // "id=42,open=true" puts the string "42" and the boolean true.
        for (String pair : extras.split(",")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                // "true" stands for the boolean flag that notifications put
                if ("true".equals(keyValue[1])) intent.putExtra(keyValue[0], true); else intent.putExtra(keyValue[0], keyValue[1]);
            }
        }
        // Each pass of the loop below handles one screen, so this caps how many screens are
        // followed; the default is 4.
        int hops = Integer.getInteger("start.hops", 4);
        java.util.Deque<String> picks = new java.util.ArrayDeque<>();
        // Files are separated by ':' and are consumed in order, one per picker that a step opens.
        for (String file : System.getProperty("start.pick", "").split(":")) {
            if (!file.isEmpty()) {
                picks.add(file);
            }
        }
        java.util.Deque<String> clicks = new java.util.ArrayDeque<>();
        // Empty entries from leading, trailing or doubled commas are dropped, so they never reach
        // click.
        for (String id : System.getProperty("start.clicks", "").split(",")) {
            if (!id.isEmpty()) {
                clicks.add(id);
            }
        }
        Activity activity = open(intent);
        // Holds pairs of {opening activity, intent it started}. A pair is pushed before the intent
        // is followed and popped when the opened screen finishes, so the result reaches the right
        // screen with the request it made.
        java.util.Deque<Object[]> opened = new java.util.ArrayDeque<>();
        for (int i = 0; i < hops; i++) {
            // settle runs first, so work started during create and resume ends before the screen
            // is printed.
            Intent next = settle(activity);
            show(activity);
            boolean clicked = false;
            // Steps are consumed only while the current screen has started nothing by itself; a
            // screen that moves on alone uses no step.
            while (next == null && !clicks.isEmpty()) {
                click(activity, clicks.poll());
                clicked = true;
                next = settle(activity);
                // An intent with no component goes to another app, such as a picker or a
                // permission request. It is printed and never opened. The permission request is
                // never answered with a file, which leaves it to an `allow` step.
                if (next != null && next.getComponent() == null) {
                    System.out.println("-> another app: " + next);
                    Intent picker = next;
                    next = null;
                    if (!picks.isEmpty() && !"android.content.pm.action.REQUEST_PERMISSIONS".equals(picker.getAction())) {
                        // The next file answers this picker; when the files have run out the
                        // picker stays unanswered.
                        pick(activity, picker, picks.poll());
                        next = settle(activity); // what the pick starts (an upload and its dialog) ends before the next step
                    }
                }
                // The latest dialog is printed after each step, so its texts and buttons are known
                // for the next step. A dismissed dialog is skipped.
                android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    print(dialog.getWindow().getDecorView());
                }
                // The toast count is reset after printing, so the same toast is not printed again
                // after the next step.
                if (org.robolectric.shadows.ShadowToast.shownToastCount() > 0) {
                    System.out.println("   toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                    org.robolectric.shadows.ShadowToast.reset();
                }
                // A finished screen is returned from only when nothing new started and an opener
                // is on the stack. When the first screen finishes, the loop keeps applying the
                // remaining steps to it.
                if (next == null && activity.isFinishing() && !opened.isEmpty()) {
                    // A finished screen hands its result back to the screen that opened it.
                    Object[] back = opened.pop();
                    // The original intent is passed back, so the opener's onActivityResult sees
                    // the request code it used, together with the finished screen's result code
                    // and data.
                    shadowOf((Activity) back[0]).receiveResult((Intent) back[1],
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    // Control returns to the opener. Its settle may return an intent it started on
                    // receiving the result, which ends this step loop.
                    activity = (Activity) back[0];
                    next = settle(activity);
                    show(activity);
                }
            }
            // After steps that left the screen in place, the screen is printed once more so the
            // effect of the last step shows.
            if (next == null && clicked) {
                show(activity);
            }
            // The run stops when nothing started or the last intent has no component. Otherwise
            // the current screen is pushed as the opener and the new one is built. After hops
            // passes the loop ends, even if a started intent was never opened.
            if (next == null || next.getComponent() == null) {
                break;
            }
            opened.push(new Object[]{activity, next});
            activity = open(next);
        }
        String png = System.getProperty("start.png");
        if (png != null) {
            // The decor view of whichever screen the loop ended on is drawn into the bitmap.
            View root = activity.getWindow().getDecorView();
            // Math.max keeps each side at least 1, because createBitmap rejects a zero width or
            // height; a view never laid out (0x0) gives a 1x1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("wrote " + png);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component. setup() then takes the activity through
        // create, start, resume and visible, as a launch would.
        Class<? extends Activity> type =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets timers, background work and posted messages run; returns the next started activity. */
    private static Intent settle(Activity activity) throws Exception {
        // There are at most 50 rounds. Each round idles the main looper by 200 ms of clock time,
        // runs queued jobs and checks for a start. The 50 ms sleep gives real background threads
        // time to post their results. With no start this returns null after about 10 s of looper
        // time and 2.5 s of real time.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
            runQueuedWork();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // handed back only once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** Runs the work queued for JobIntentServices, which Robolectric's job scheduler only records. */
    @SuppressWarnings("unchecked")
    private static void runQueuedWork() throws Exception {
        // Each pending job whose service is a JobIntentService is cancelled before its work runs,
        // so a later call does not run it again. Jobs of other services are left pending.
        android.app.job.JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(android.app.job.JobScheduler.class);
        for (android.app.job.JobInfo job : jobs.getAllPendingJobs()) {
            Class<?> type = Class.forName(job.getService().getClassName());
            if (androidx.core.app.JobIntentService.class.isAssignableFrom(type)) {
                jobs.cancel(job.getId());
                // onHandleWork is looked up on the JobIntentService base class. Invoking it on the
                // subclass instance dispatches to that subclass's override.
                java.lang.reflect.Method work = androidx.core.app.JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
                work.setAccessible(true);
                // Building the service through Robolectric runs its onCreate before any work is
                // handed to it.
                Object service = Robolectric.buildService((Class<? extends android.app.Service>) type).create().get();
                java.util.Deque<Intent> queued = QueuedWork.work.getOrDefault(job.getId(), new java.util.ArrayDeque<>());
                // When no intent was recorded for that job id, the work receives an empty Intent.
                // Only one recorded intent is used per pending job on each call.
                Intent intent = queued.isEmpty() ? new Intent() : queued.poll();
                // The work runs on its own thread. Work that blocks while waiting for a callback
                // posted to the main looper would never see it if run on the main thread.
                Thread worker = new Thread(() -> {
                    try {
                        work.invoke(service, intent);
                    } catch (ReflectiveOperationException e) {
                        e.printStackTrace();
                    }
                });
                worker.start();
                // The main thread meanwhile delivers the callbacks that the work may wait for.
                for (int waited = 0; worker.isAlive() && waited < 5000; waited += 50) {
                    org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
                    worker.join(50);
                }
            }
        }
    }

    /** Answers a picker with the file, as a file manager does; a video file has a video track. */
    private static void pick(Activity activity, Intent picker, String file) {
        // An absolute path makes Uri.fromFile give a complete file URI, and it is the same string
        // under which the video metadata is registered.
        String path = new java.io.File(file).getAbsolutePath();
        if (cc.seltavik.com.chefchili.utils.AppUtils.isVideoFileName(path)) {
            // A name that AppUtils takes for a video gets a video track registered under its path,
            // so a MediaMetadataRetriever reading that path reports video.
            org.robolectric.shadows.ShadowMediaMetadataRetriever.addMetadata(path, android.media.MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO, "yes");
        }
        System.out.println("-- picked " + path);
        // The file is delivered as RESULT_OK against the picker intent, so the screen sees the
        // request code it used, with the file URI as data.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(new java.io.File(path))));
    }

    /** moderate:PATH:FIELD=VALUE sets a field of a document, or of each document of a collection (~ is the signed-in user's id; [a|b] is a list, digits a number). */
    private static void moderate(String step) throws Exception {
        // The step is split into at most three parts, so FIELD=VALUE may hold ':' but PATH may
        // not. For example "moderate:posts/p1:status=ok" gives path posts/p1, field status and
        // value "ok".
        String[] parts = step.split(":", 3);
        String path = parts[1].replace("~", cc.seltavik.com.chefchili.utils.FirestoreHelper.getCurrentUserId());
        String[] field = parts[2].split("=", 2);
        // All digits become a Long ("3" gives 3L). A value in brackets becomes a list split at '|'
        // with the brackets dropped ("[a|b]" gives [a, b]). Anything else, including a negative or
        // decimal number, stays a String.
        Object value = field[1].matches("\\d+") ? (Object) Long.valueOf(field[1])
                : field[1].startsWith("[") ? java.util.Arrays.asList(field[1].substring(1, field[1].length() - 1).split("\\|")) : field[1];
        com.google.firebase.firestore.FirebaseFirestore store = com.google.firebase.firestore.FirebaseFirestore.getInstance();
        java.util.List<com.google.firebase.firestore.DocumentReference> documents = new java.util.ArrayList<>();
        // An even number of segments names a document and an odd number names a collection.
        // "posts/p1" has two segments and updates one document; "posts" has one and updates every
        // document in it.
        if (path.split("/").length % 2 == 0) {
            documents.add(store.document(path));
        } else {
            // getResult() is read at once without waiting, so the query's task has to be complete
            // already; Task.getResult throws IllegalStateException otherwise.
            store.collection(path).get().getResult().forEach(document -> documents.add(document.getReference()));
        }
        for (com.google.firebase.firestore.DocumentReference document : documents) {
            System.out.println("-- moderator: " + document.getPath() + " " + field[0] + "=" + value);
            // update changes only the named field and leaves the document's other fields as they
            // are.
            document.update(java.util.Collections.singletonMap(field[0], value));
        }
    }

    /**
     * Steps with a fixed form (moderate, firestore, allow, back) are handled first. Anything else
     * names a view, list item or menu item.
     */
    private static void click(Activity activity, String step) throws Exception {
        if (step.startsWith("moderate:")) {
            moderate(step);
            return;
        }
        if (step.startsWith("firestore=")) {
            System.out.println("-- " + step);
            seed(step.substring("firestore=".length()));
            return;
        }
        if (step.equals("allow")) {
            org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            // The permissions of the last request are granted first, so checks the screen makes
            // while handling the result succeed. The new int array is all zeros, which equals
            // PERMISSION_GRANTED for every entry.
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
            System.out.println("-- allow");
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            return;
        }
        if (step.equals("back")) {
            System.out.println("-- back");
            // onBackPressed runs the screen's own back handling, which may finish it; the main
            // loop then returns its result to the opener.
            activity.onBackPressed();
            return;
        }
        // Suffixes are removed in a fixed order: '!' first, then '=' for typed text, then '#' for
        // an item, then ':' for a package. "android:button1" looks up button1 in the android
        // package, and "list#2!" long-presses item 2 of list.
        boolean hold = step.endsWith("!");
        step = hold ? step.substring(0, step.length() - 1) : step;
        String[] typed = step.split("=", 2);
        String[] item = typed[0].split("#", 2);
        String[] name = item[0].split(":", 2);
        // getIdentifier returns 0 for an unknown name. That 0 later selects the " (not found)"
        // message and keeps the options-menu fallback from running.
        int id = activity.getResources().getIdentifier(name[name.length - 1], "id",
                name.length == 2 ? name[0] : activity.getPackageName());
        View view = activity.findViewById(id);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A showing dialog's view with that id wins over the activity's, so dialog buttons can be
        // reached while the screen behind them has views of the same id.
        if (dialog != null && dialog.isShowing() && dialog.findViewById(id) != null) {
            view = dialog.findViewById(id);
        }
        if (view == null) { // a view with no id (the sign-in stand-in's) is named by its tag
            view = activity.getWindow().getDecorView().findViewWithTag(name[name.length - 1]);
        }
        // " (not found)" is printed only when there is neither a view nor a resource id. A known
        // id with no view may still be a menu item.
        System.out.println("-- " + step + (view == null && id == 0 ? " (not found)" : ""));
        // Without a view the id is tried on a showing popup menu first, then on a drawer whose
        // menu holds it, then on the options menu. The branches after this type into a field, set
        // a rating bar's star count, scroll, pull or pick an item.
        if (view == null) {
            com.google.android.material.navigation.NavigationView drawer =
                    drawer(activity.getWindow().getDecorView(), id);
            if (popupItem(id)) {
                return;
            } else if (drawer != null) {
                drawer.getMenu().performIdentifierAction(id, 0);
            } else if (id != 0) {
                shadowOf(activity).clickMenuItem(id);
            }
        } else if (typed.length == 2 && view instanceof android.widget.RatingBar) {
            ((android.widget.RatingBar) view).setRating(Float.parseFloat(typed[1]));
        } else if (typed.length == 2) {
            ((TextView) view).setText(typed[1]);
        } else if (item.length == 2 && item[1].equals("end")) {
            // scrolled to its end, as a finger would
            view.scrollTo(0, ((ViewGroup) view).getChildAt(0).getBottom() - view.getHeight());
            // dispatchOnScrollChanged is hidden. Listeners on the tree observer normally hear of a
            // scroll only during a traversal, which does not happen here, so it is called at once.
            java.lang.reflect.Method scrolled = android.view.ViewTreeObserver.class.getDeclaredMethod("dispatchOnScrollChanged");
            scrolled.setAccessible(true);
            scrolled.invoke(view.getViewTreeObserver());
        } else if (item.length == 2 && item[1].equals("pull")) {
            // pulled down to refresh: the spinner shows, and its animation's end (not drawn here) refreshes
            java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) view).setRefreshing(true);
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
        } else if (item.length == 2) {
            // Anything after '#' other than "end" or "pull" must be a number; otherwise parseInt
            // throws.
            int position = Integer.parseInt(item[1]);
            if (view instanceof com.google.android.material.tabs.TabLayout) {
                ((com.google.android.material.tabs.TabLayout) view).getTabAt(position).select();
            } else if (view instanceof android.widget.AutoCompleteTextView) {
                // item N of the drop-down that the typed text left, tapped
                android.widget.AutoCompleteTextView field = (android.widget.AutoCompleteTextView) view;
                // The drop-down is shown, and then its popup, kept in the private mPopup field, is
                // reached by reflection.
                field.showDropDown();
                java.lang.reflect.Field popup = android.widget.AutoCompleteTextView.class.getDeclaredField("mPopup");
                popup.setAccessible(true);
                android.widget.ListPopupWindow shown = (android.widget.ListPopupWindow) popup.get(field);
                // The popup's list is measured and laid out at a phone-sized 1080x1920, so its
                // rows exist before the item is clicked by position.
                shown.getListView().measure(0, 0);
                shown.getListView().layout(0, 0, 1080, 1920);
                shown.performItemClick(position);
            } else if (view instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
                if (view instanceof android.widget.Spinner) {
                    // A spinner gets a selection instead of a click, which notifies its
                    // OnItemSelectedListener.
                    list.setSelection(position);
                } else {
                    // After layout getChildAt returns only the rows that fit, so a position past
                    // the last laid-out row finds no child view.
                    list.measure(0, 0);
                    list.layout(0, 0, 1080, 1920);
                    list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
                }
            } else {
                // Any other view given with '#N' is taken to be a RecyclerView; any other type
                // fails this cast.
                androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) view;
                // Scrolling to the position and laying the list out binds a holder there.
                // findViewHolderForAdapterPosition returns null for a position that is not laid
                // out.
                list.scrollToPosition(position);
                list.measure(0, 0);
                list.layout(0, 0, 1080, 1920);
                tap(list.findViewHolderForAdapterPosition(position).itemView, hold);
            }
        } else {
            // A plain step taps the view, or long-presses it when the step ended in '!'.
            tap(view, hold);
        }
    }

    /**
     * Puts the fields of a JSON file's documents ({"path": {fields}}) into the Firestore stand-in, with their
     * post photos in Storage: what other users and the moderator did. {me} is the signed-in user's id.
     */
    private static void seed(String file) throws Exception {
        // {me} is replaced with the signed-in user's uid before parsing, so paths and fields can
        // refer to that user. With no user it is removed.
        com.google.firebase.auth.FirebaseUser me = com.google.firebase.auth.FirebaseAuth.getInstance().getCurrentUser();
        String json = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(file))).replace("{me}", me == null ? "" : me.getUid());
        // LONG_OR_DOUBLE turns whole JSON numbers into Long instead of Double, so 5 is stored as
        // 5L and 2.5 as 2.5.
        java.util.Map<String, java.util.Map<String, Object>> documents = new com.google.gson.GsonBuilder()
                .setObjectToNumberStrategy(com.google.gson.ToNumberPolicy.LONG_OR_DOUBLE).create()
                .fromJson(json, new com.google.gson.reflect.TypeToken<java.util.Map<String, java.util.Map<String, Object>>>() {}.getType());
        for (java.util.Map.Entry<String, java.util.Map<String, Object>> document : documents.entrySet()) {
            // Merging keeps the document's existing fields that the file does not name.
            com.google.firebase.firestore.FirebaseFirestore.getInstance().document(document.getKey())
                    .set(document.getValue(), com.google.firebase.firestore.SetOptions.merge());
            // post_images must be a list when present. Each entry gets a one-byte object under
            // user_contribution/channel_media/, so loading that photo finds a file.
            for (Object photo : (java.util.List<?>) document.getValue().getOrDefault("post_images", new java.util.ArrayList<>())) {
                com.google.firebase.storage.FirebaseStorage.getInstance().getReference()
                        .child("user_contribution/channel_media/" + photo).putBytes(new byte[]{1});
            }
        }
    }

    /** Picks the item of that id on the popup menu that shows, if one does. */
    private static boolean popupItem(int id) {
        // Every root window is searched, because a popup menu shows in its own window rather than
        // in the activity's view tree.
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        for (String root : windows.getViewRootNames()) {
            android.widget.ListView list = list(windows.getRootView(root));
            for (int i = 0; list != null && i < list.getCount(); i++) {
                if (list.getItemAtPosition(i) instanceof android.view.MenuItem
                        && ((android.view.MenuItem) list.getItemAtPosition(i)).getItemId() == id) {
                    // No row view is passed; the position doubles as the item id, and the popup's
                    // item listener performs the menu item.
                    list.performItemClick(null, i, i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first search returning the first ListView in the tree, or null when there is none.
     */
    private static android.widget.ListView list(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps a view (with hold, long-presses it); one that handles no clicks (nor checks itself) passes it to the parent that does. */
    private static void tap(View view, boolean hold) {
        // Only a tap, not a hold, follows a link, and only the first clickable span counts.
        if (!hold && view instanceof TextView && ((TextView) view).getText() instanceof android.text.Spanned) {
            // a tap on linked text follows its first link
            android.text.style.ClickableSpan[] links = ((android.text.Spanned) ((TextView) view).getText())
                    .getSpans(0, ((TextView) view).length(), android.text.style.ClickableSpan.class);
            if (links.length > 0) {
                links[0].onClick(view);
                return;
            }
        }
        // Climbs to the nearest ancestor that handles the action. A checkable view counts for taps
        // even without a click listener. The climb stops at the root, whose parent is not a View,
        // and that root is tapped even if it handles nothing.
        while (view != null && !(hold ? view.isLongClickable() : view.hasOnClickListeners()
                || view instanceof android.widget.Checkable) && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view != null && hold) {
            view.performLongClick();
        } else if (view != null) {
            view.performClick();
        }
    }

    /** The drawer (navigation view) whose menu holds that id. */
    private static com.google.android.material.navigation.NavigationView drawer(View view, int id) {
        // Depth-first: a navigation view is returned only if its menu holds the id; otherwise the
        // search goes on into the other children.
        if (view instanceof com.google.android.material.navigation.NavigationView) {
            com.google.android.material.navigation.NavigationView drawer =
                    (com.google.android.material.navigation.NavigationView) view;
            return drawer.getMenu().findItem(id) == null ? null : drawer;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                com.google.android.material.navigation.NavigationView found = drawer(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void show(Activity activity) {
        // Each printed screen starts with its activity class name, so the lines after it can be
        // read per screen.
        System.out.println("== " + activity.getClass().getName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so none of its children print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Text is trimmed and its newlines turned into spaces, so each text prints on one
                // line.
                System.out.println("   " + text.toString().trim().replace('\n', ' '));
            }
            // A field's error prints after its text, marked with '!'.
            if (((TextView) view).getError() != null) {
                System.out.println("   ! " + ((TextView) view).getError());
            }
        }
        // A view with a click listener that shows nothing is reported as blank. The name is its
        // id's entry name, or its class name when it has no id entry.
        if (view.hasOnClickListeners() && !shows(view)) {
            String id = view.getClass().getSimpleName();
            try {
                // getResourceEntryName throws NotFoundException for a view without an id or with
                // an id not in the resources, which leaves the class name in place.
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                // a view with no id of its own, named by its class
            }
            if (!id.equals("touch_outside")) { // a bottom sheet's outside area, which closes it, is no control
                System.out.println("   [blank " + id + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    /** Whether a shown view holds a visible text, hint or picture (a tapped control with none prints as blank). */
    private static boolean shows(View view) {
        // A hint counts as shown, so an empty field with a hint is not blank. A CompoundButton or
        // ProgressBar always counts, because it draws something of its own.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().toString().trim().length() > 0 || text.getHint() != null && text.getHint().length() > 0) {
                return true;
            }
            for (android.graphics.drawable.Drawable drawable : text.getCompoundDrawables()) {
                if (drawable != null) {
                    return true;
                }
            }
        }
        if (view instanceof android.widget.ImageView && ((android.widget.ImageView) view).getDrawable() != null
                || view instanceof android.widget.CompoundButton || view instanceof android.widget.ProgressBar) {
            return true;
        }
        // A group shows something as soon as any visible descendant does; one shown child is
        // enough.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}
