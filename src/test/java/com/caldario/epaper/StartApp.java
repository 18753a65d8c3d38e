/*
 * Drives the app as a device would: activities are built by Robolectric controllers and kept on a
 * stack whose top is the visible screen, each script line becomes an action on the views of that
 * screen or of its dialogs and popups, and after every action the main looper runs and follow
 * turns starts and finishes into lifecycle calls. Three parallel lists, stack, requestCodes and
 * intents, share one index per activity. NATIVE graphics mode lets shot draw real pixels.
 */
package com.caldario.epaper;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.caldario.epaper.application.EApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric from its launcher activity and follows the steps of
 * the file named by -Dsteps, one a line:
 * type ID TEXT, click ID|TEXT, item ID POS, longitem ID POS, back, wait [SECONDS], say TEXT,
 * screen, shot FILE.png, offline (the server stand-in stops, as when the device loses its network),
 * online (it starts again on the same port). With -Dlog the app's log is printed too. After each step, activities the app started are launched, and a finished
 * one returns its result to the one below. Not a test: no test pattern matches its name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = StartApp.KeptStateApplication.class)
public class StartApp {
    /**
     * With -Dstate=DIR, the app's storage is kept in DIR/device between starts, as a device keeps
     * it, and the server stand-in keeps what it learns in DIR/server.
     */
    static final String STATE = System.getProperty("state");

    /**
     * Runs before the app's own onCreate so restored files are in place when the app first reads
     * them.
     */
    public static class KeptStateApplication extends EApplication {
        @Override
        public void onCreate() {
            if (STATE != null) {
                copy(new File(STATE, "device"), getDataDir());
            }
            super.onCreate();
        }
    }

    /**
     * Merges from into to recursively: same-named files are overwritten, others in to are left
     * alone; a from that lists as null copies nothing, and an I/O error stops the run unchecked.
     */
    static void copy(File from, File to) {
        File[] files = from.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            File target = new File(to, f.getName());
            try {
                if (f.isDirectory()) {
                    // The directory is made before recursing so its files have a parent to land
                    // in.
                    target.mkdirs();
                    copy(f, target);
                } else {
                    Files.copy(f.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void keepState() throws InterruptedException {
        if (STATE != null) {
            // Gives writes running on other threads some real time before the data directory is
            // copied.
            Thread.sleep(100);
            File dir = new File(STATE, "device");
            dir.mkdirs();
            copy(RuntimeEnvironment.getApplication().getDataDir(), dir);
        }
    }

    @Rule
    public StandInRule standIn = new StandInRule(STATE == null ? null : new File(STATE, "server"));

    /**
     * Bottom first; requestCodes and intents hold, at the same index, the request code (-1 when no
     * result is wanted) and the intent that started that activity.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    private boolean closed;

    @Test
    public void run() throws Exception {
        if (System.getProperty("log") != null) {
            ShadowLog.stream = System.out;
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher gets -1: no one waits for its result.
        launch(launcher, -1);
        String steps = System.getProperty("steps");
        // With no -Dsteps the app is only launched, settled and its state kept.
        List<String> lines = steps == null ? new ArrayList<String>()
                : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8);
        settle();
        for (String line : lines) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            try {
                // A RuntimeException, such as no matching view, a wrong cast or a bad number, is
                // printed and the script goes on; settle and keepState still run.
                step(line);
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            settle();
            keepState();
        }
        keepState();
    }

    private void step(String line) throws Exception {
        // Limit 3 keeps the rest whole: 'type username my name' gives type, username and 'my
        // name'. With no text, type clears the field.
        String[] parts = line.split("\\s+", 3);
        String verb = parts[0];
        switch (verb) {
            case "type":
                ((EditText) find(parts[1])).setText(parts.length > 2 ? parts[2] : "");
                break;
            case "click":
                // Everything after the first space is the target, so 'click Sign in' looks for
                // 'Sign in'.
                StandInRule.click(find(line.substring(line.indexOf(' ') + 1).trim()));
                break;
            case "item":
            case "longitem": {
                AdapterView<?> list = (AdapterView<?>) find(parts[1]);
                int pos = Integer.parseInt(parts[2]);
                // A fresh row from the adapter, so a position off screen can be used; it is not
                // the row shown.
                View row = list.getAdapter().getView(pos, null, list);
                long id = list.getAdapter().getItemId(pos);
                // In a Gallery a plain item step on an unselected position only selects it; a
                // second step clicks it.
                if (list instanceof Gallery && list.getSelectedItemPosition() != pos && !verb.equals("longitem")) {
                    list.setSelection(pos);
                } else if (verb.equals("longitem")) {
                    list.getOnItemLongClickListener().onItemLongClick(list, row, pos, id);
                } else if (list.getOnItemClickListener() != null || list instanceof ExpandableListView) {
                    list.performItemClick(row, pos, id);
                } else {
                    list.setSelection(pos);
                }
                break;
            }
            case "back": {
                // as on a device, back first goes to a showing dialog (which closes if it is
                // cancelable) or a focusable popup
                List<Dialog> showing = dialogs();
                PopupWindow popup = popup();
                if (!showing.isEmpty()) {
                    showing.get(0).onBackPressed();
                } else if (popup != null && popup.isFocusable()) {
                    popup.dismiss();
                } else {
                    // If this finishes the activity, follow, run by settle, pops it and resumes
                    // the one below.
                    top().onBackPressed();
                }
                break;
            }
            case "wait":
                // Two seconds when no number is given.
                waitFor(parts.length > 1 ? Double.parseDouble(parts[1]) : 2);
                break;
            case "offline":
                standIn.server.stop();
                break;
            case "online":
                standIn.server.start();
                break;
            case "say":
                // substring(4) drops the verb and its space; the rest of the line passes with its
                // inner spacing.
                com.d.a.a.a.a.i.setSpokenText(line.substring(4).trim());
                break;
            case "screen":
                screen();
                break;
            case "shot":
                shot(parts[1]);
                break;
            default:
                System.out.println("! unknown step " + verb);
        }
    }

    /** Runs the main looper and gives background work real time, for the given seconds. */
    private void waitFor(double seconds) throws InterruptedException {
        // Each round moves the looper clock 50 ms and sleeps 50 ms, so looper time roughly follows
        // real time: wait 2 runs at most 40 rounds, launching new screens as they are asked for.
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            follow();
        }
    }

    private void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            // idle runs only tasks already due and does not move the clock, so delayed posts wait
            // for a wait step; five rounds let chains of posts and the launches they cause play
            // out.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            follow();
        }
    }

    private Activity top() {
        return stack.get(stack.size() - 1).get();
    }

    private void launch(Intent intent, int requestCode) throws ClassNotFoundException {
        // Only intents with a component get here; its class is loaded by name.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // CLEAR_TASK destroys every activity on the stack first, top first.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                remove(stack.size() - 1);
            }
        }
        if (!stack.isEmpty()) {
            // Device order: the old top pauses, setup creates, starts and resumes the new one,
            // then the old one stops.
            stack.get(stack.size() - 1).pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        if (stack.size() > 0) {
            stack.get(stack.size() - 1).stop();
        }
        stack.add(controller);
        requestCodes.add(requestCode);
        intents.add(intent);
    }

    private void remove(int index) {
        ActivityController<? extends Activity> controller = stack.remove(index);
        requestCodes.remove(index);
        intents.remove(index);
        try {
            // If the full teardown throws, destroy alone is tried.
            controller.pause().stop().destroy();
        } catch (RuntimeException e) {
            controller.destroy();
        }
    }

    /** Launches what the app started, and closes what it finished. */
    private void follow() {
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                int requestCode = -1;
                for (ActivityController<? extends Activity> c : stack) {
                    // An intent started for a result also sits in its activity's queue; a
                    // filterEquals match there is consumed and gives the request code, else -1
                    // stays.
                    ShadowActivity.IntentForResult started = shadowOf(c.get()).peekNextStartedActivityForResult();
                    if (started != null && started.intent.filterEquals(next)) {
                        shadowOf(c.get()).getNextStartedActivityForResult();
                        requestCode = started.requestCode;
                    }
                }
                if (next.getComponent() == null) {
                    System.out.println("  asked the system for " + next.getAction() + " "
                            + (next.getData() != null ? next.getDataString() : next.getPackage())
                            + (next.getExtras() == null ? "" : " " + next.getExtras()));
                    // the other app comes to the front and hands back: the top screen goes to the
                    // background and resumes, as on a device
                    stack.get(stack.size() - 1).pause().stop().restart().resume();
                    continue;
                }
                System.out.println("  started " + next.getComponent().getShortClassName());
                launch(next, requestCode);
            }
            // Finished activities below the top are dropped without results, from the second from
            // top downward, so indexes still to visit stay valid.
            for (int i = stack.size() - 2; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    remove(i);
                }
            }
            // Each finishing top is popped in turn, so a chain of finishes unwinds in one pass.
            while (stack.size() > 0 && top().isFinishing()) {
                Activity done = top();
                int requestCode = requestCodes.get(stack.size() - 1);
                System.out.println("  finished " + done.getClass().getSimpleName());
                stack.get(stack.size() - 1).pause();
                ActivityController<? extends Activity> finished = stack.remove(stack.size() - 1);
                requestCodes.remove(requestCodes.size() - 1);
                Intent request = intents.remove(intents.size() - 1);
                if (!stack.isEmpty()) {
                    ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                    // Only a code of 0 or more delivers the result, paired with the intent that
                    // started the finished activity.
                    if (requestCode >= 0) {
                        shadowOf(below.get()).receiveResult(request,
                                shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    }
                    // The one below resumes before the finished one stops and is destroyed.
                    below.restart().resume();
                }
                finished.stop().destroy();
            }
            if (stack.isEmpty() && !closed) {
                // The flag keeps the message to one print, since follow runs again after every
                // step.
                closed = true;
                System.out.println("  the app has closed");
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view of the top activity, else of a showing dialog or popup, by id name or by text. */
    private View find(String target) {
        // roots lists dialogs first, newest first, then the popup, then the activity, so a
        // dialog's view wins over the same text behind it.
        for (View root : roots()) {
            View found = find(root, target);
            if (found != null) {
                return found;
            }
        }
        throw new IllegalArgumentException("no view " + target);
    }

    private View find(View view, String target) {
        // INVISIBLE and GONE subtrees are skipped whole, unlike StandInRule.find.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The id entry name and the whole text must match exactly; either is enough.
        if (target.equals(idName(view)) || view instanceof TextView && target.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The dialogs of the top activity showing now, the newest first. */
    private List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // add(0) puts the last shown first, contains drops a dialog listed twice, and onTop
            // drops dialogs of activities below the top.
            if (d.isShowing() && !showing.contains(d) && onTop(d.getContext())) {
                showing.add(0, d);
            }
        }
        return showing;
    }

    /** The popup of the top activity showing now, or null. */
    private PopupWindow popup() {
        // Only the latest popup is considered; an older one still showing is not found.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup != null && popup.isShowing() && onTop(popup.getContentView().getContext()) ? popup : null;
    }

    /** Whether a window of this context shows: it belongs to the top activity, or to none. */
    private boolean onTop(Context context) {
        // Wrapper contexts are unwrapped until an Activity or a non-wrapper is reached, so a
        // window on a themed wrapper still maps to its activity.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context with no activity, such as the application, counts as on top.
        return !(context instanceof Activity) || !stack.isEmpty() && context == top();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        PopupWindow popup = popup();
        if (popup != null) {
            roots.add(popup.getContentView());
        }
        if (!stack.isEmpty()) {
            roots.add(top().getWindow().getDecorView());
        }
        return roots;
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void screen() {
        if (stack.isEmpty()) {
            System.out.println("  (no activity)");
            return;
        }
        System.out.println("  activity " + top().getClass().getName());
        print(top().getWindow().getDecorView(), "  ");
        for (Dialog dialog : dialogs()) {
            System.out.println("  dialog " + dialog.getClass().getSimpleName() + ":");
            print(dialog.getWindow().getDecorView(), "    ");
        }
        PopupWindow popup = popup();
        if (popup != null) {
            System.out.println("  popup:");
            print(popup.getContentView(), "    ");
        }
        // The latest toast may come from an earlier step; with none shown it prints null.
        System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = idName(view);
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            CharSequence hint = ((TextView) view).getHint();
            // A text view without text, hint or id name is left out; 'username: (Account)
            // [disabled]' is an empty disabled field with a hint.
            if (!text.isEmpty() || hint != null || name != null) {
                System.out.println(indent + (name == null ? "" : name + ": ") + text
                        + (text.isEmpty() && hint != null ? "(" + hint + ")" : "")
                        + (view.isEnabled() ? "" : " [disabled]")
                        + (view instanceof CompoundButton && ((CompoundButton) view).isChecked() ? " [checked]" : ""));
            }
        } else if (name != null && view instanceof AdapterView) {
            System.out.println(indent + name + ": " + ((AdapterView<?>) view).getCount() + " items");
        } else if (name != null && view instanceof ImageView && view.isSelected()) {
            System.out.println(indent + name + " [selected]");
        } else if (view instanceof RatingBar) {
            RatingBar stars = (RatingBar) view;
            // The rating is truncated: 3.5 of 5 prints as 3 of 5 stars.
            System.out.println(indent + (name == null ? "" : name + ": ") + (int) stars.getRating() + " of " + stars.getNumStars() + " stars");
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // Rows come from the adapter, one fresh view per position, so every row prints, not
            // only those on screen, each under its position in brackets.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list), indent + "  [" + i + "] ");
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private void shot(String file) throws Exception {
        View root = top().getWindow().getDecorView();
        List<Dialog> showing = dialogs();
        Dialog dialog = showing.isEmpty() ? null : showing.get(0);
        // createBitmap rejects a zero size, so a window not yet laid out still gives a 1 by 1
        // picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dv = dialog.getWindow().getDecorView();
            // Only the newest dialog is drawn, centred: a 480x800 window and a 400x300 dialog put
            // it at 40, 250. Popups and toasts are not drawn.
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  wrote " + file);
    }
}
