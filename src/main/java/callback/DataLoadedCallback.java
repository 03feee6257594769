/*
 * Callback whose onLoaded delivers a boolean and two non-null untyped ArrayLists.
 */
package callback;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public interface DataLoadedCallback {
    void onLoaded(boolean z, @NonNull ArrayList arrayList, @NonNull ArrayList arrayList2);
}
