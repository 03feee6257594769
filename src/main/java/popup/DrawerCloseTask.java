package popup;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.lxj.xpopup.widget.PopupDrawerLayout;

import enums.DrawerSide;

/**
 * Runs once to slide the drawer child off screen; posting it again restarts the slide from
 * wherever the child is at that moment.
 */
public final class DrawerCloseTask implements Runnable {
    public final PopupDrawerLayout drawerLayout;

    public DrawerCloseTask(PopupDrawerLayout popupDrawerLayout) {
        this.drawerLayout = popupDrawerLayout;
    }

    // Slides the drawer child off screen on the side it came from.
    @Override // java.lang.Runnable
    public final void run() {
        PopupDrawerLayout popupDrawerLayout = this.drawerLayout;
        // Cancel any drag or settle still running, so the new slide starts from the child's
        // current position.
        popupDrawerLayout.pzwmc.abort();
        // Left drawers end at minus their own width, fully past the left edge. Others end at the
        // layout width, just past the right edge.
        this.drawerLayout.pzwmc.smoothSlideViewTo(popupDrawerLayout.pzwme, popupDrawerLayout.pzwmf == DrawerSide.Left ? -popupDrawerLayout.pzwme.getMeasuredWidth() : popupDrawerLayout.getMeasuredWidth(), 0);
        // Request the next animation frame so the slide can keep advancing.
        ViewCompat.postInvalidateOnAnimation(popupDrawerLayout);
    }
}
