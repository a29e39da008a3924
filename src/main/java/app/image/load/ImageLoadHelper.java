/*
 * Offers three static loadImage overloads, one for each callback interface. Java picks the
 * overload from the argument's static type, so each callback's onFailure reaches the matching
 * overload.
 */
package app.image.load;

import com.jy.t11.core.listener.ImageLoadCallback;
import com.jy.t11.core.listener.ImageLoadCallback2;
import com.jy.t11.core.listener.ImageLoadCallback3;

public final class ImageLoadHelper {

    public static void loadImage(ImageLoadCallback callback, String imageUrl) {
    }

    public static void loadImage(ImageLoadCallback2 callback, String imageUrl) {
    }

    public static void loadImage(ImageLoadCallback3 callback, String imageUrl) {
    }
}
