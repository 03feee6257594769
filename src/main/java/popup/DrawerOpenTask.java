package popup;

import com.lxj.xpopup.widget.SmartDragLayout;

import enums.PopupStatus;

/**
 * Starts opening the layout and marks it Opening after the scroll has been started.
 */
public final class DrawerOpenTask implements Runnable {
    public final SmartDragLayout dragLayout;

    public DrawerOpenTask(SmartDragLayout smartDragLayout) {
        this.dragLayout = smartDragLayout;
    }

    // Scrolls the layout open; only a third of the distance when both flags are set.
    @Override // java.lang.Runnable
    public final void run() {
        SmartDragLayout smartDragLayout = this.dragLayout;
        // Remaining distance to pzwml, e.g. 900 minus scrollY 300 gives 600, or 200 when both
        // flags are set. Integer division truncates.
        int i = smartDragLayout.pzwml - smartDragLayout.getScrollY();
        SmartDragLayout.pzwma(smartDragLayout, smartDragLayout.pzwmf && smartDragLayout.pzwmi ? i / 3 : i, true);
        smartDragLayout.pzwmj = PopupStatus.Opening;
    }
}
