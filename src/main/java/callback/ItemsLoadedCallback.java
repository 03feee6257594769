/*
 * Callback whose onLoaded delivers a non-null LoadResult and a non-null untyped ArrayList.
 */
package callback;

import androidx.annotation.NonNull;

import app.permission.LoadResult;

import java.util.ArrayList;

public interface ItemsLoadedCallback {
    void onLoaded(@NonNull LoadResult loadResult, @NonNull ArrayList arrayList);
}
