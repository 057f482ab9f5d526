// Stand-in for AppCompat's popup menu: the framework PopupMenu.
package androidx.appcompat.widget;

import android.content.Context;
import android.view.View;

public class PopupMenu extends android.widget.PopupMenu {
    public PopupMenu(Context context, View anchor, int gravity) {
        super(context, anchor, gravity);
    }
}
