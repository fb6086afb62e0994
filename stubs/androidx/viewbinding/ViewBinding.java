// Stand-in for androidx.viewbinding.ViewBinding (the viewbinding artifact of the Android build
// tools, not served here): the one interface the generated binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
