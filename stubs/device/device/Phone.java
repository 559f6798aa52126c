// Stand-in for a phone (not rebuilt): runs the app's launcher activity under Robolectric, with the
// content server stand-in started and the app's server setting pointed at it, then saves a
// screenshot (target/phone.png) and prints the text on the screen. The README's start command runs it.
// -Dscreen=wallpaper, sound or keyboard starts that screen instead, as Android would from an intent or
// for a text field.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.android.inputmethod.latin.LatinIME;
import com.bralerix.data.model.wallpaper.Wallpaper;
import com.bralerix.request.RequestManager;
import com.bralerix.sound.ui.SoundContentActivity;
import com.bralerix.ui.detail.WallpaperDetailActivity;

import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Phone {
    @Test
    public void start() throws Exception {
        String url = new ContentServer(Paths.get("stubs/server/data")).start();
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("server_url", url).commit();
        Context app = RuntimeEnvironment.getApplication();
        String screenName = System.getProperty("screen", "");
        View screen;
        if (screenName.equals("keyboard")) {
            LatinIME keyboard = Robolectric.buildService(LatinIME.class).create().get();
            screen = keyboard.onCreateInputView();
            EditorInfo field = new EditorInfo();
            field.inputType = InputType.TYPE_CLASS_TEXT;
            keyboard.onStartInputView(field, false);
        } else {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            if (screenName.equals("wallpaper")) {
                Wallpaper first = RequestManager.getInstance().getApi().getWallpapers().execute().body().data.getList().get(0);
                launch = new Intent(app, WallpaperDetailActivity.class).putExtra("wallpaper", first);
            } else if (screenName.equals("sound")) {
                String sound = System.getProperty("sound", "click");
                launch = new Intent(app, SoundContentActivity.class).putExtra("name", sound).putExtra("url", url + "files/sounds/" + sound + ".wav");
            }
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().visible().get();
            screen = activity.getWindow().getDecorView();
        }
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        if (!screen.isAttachedToWindow()) {
            // The keyboard's window: the screen's width, the keyboard's own height
            screen.measure(View.MeasureSpec.makeMeasureSpec(app.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            screen.layout(0, 0, screen.getMeasuredWidth(), screen.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/phone.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen text:");
        print(screen);
        System.out.println("Screenshot: target/phone.png");
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
