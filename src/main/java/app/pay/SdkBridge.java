/*
 * Collects outside services behind one interface. init and preload take a Context, and the other
 * methods load an image into an ImageView, open a URL, show a location picker, or show an ad and
 * report a boolean.
 */
package app.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.syderia.location.ui.change.LocationChangeHandler;

public interface SdkBridge {
    void init(Context context);

    void loadImage(ImageView imageView, String str, float f);

    void openUrl(String str);

    void preload(Context context);

    void showLocationPicker(Activity activity, LocationChangeHandler locationChangeHandler);

    boolean showAd(Activity activity, String str, CancelSubAction cancelSubAction);
}
