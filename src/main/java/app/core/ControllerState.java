/*
 * Transition listener whose mode comes from the constructor used. Mode 0 stops its owner when a
 * transition ends. Mode 1 treats owner as a ControllerImpl, prepares it once on the first start
 * and releases it when pendingCount reaches zero, so a count of 2 releases only on the second end.
 * Both modes then call complete(this).
 */
package app.core;

public final class ControllerState extends TransitionListenerAdapter {

    public final int mode;

    /**
     * The no-argument constructor leaves this null, so it must be set to a ControllerImpl before
     * any mode 1 callback runs.
     */
    public Controller owner;

    public ControllerState() {
        super();
        this.mode = 1;
    }

    public ControllerState(Controller owner) {
        super();
        this.mode = 0;
        this.owner = owner;
    }

    @Override
    public final void onTransitionEnd(Controller controller) {
        switch (mode) {
            case 0:
                this.owner.stop();
                controller.complete(this);
                break;
            default:
                ControllerImpl station = (ControllerImpl) owner;
                if (--station.pendingCount == 0) {
                    station.started = false;
                    station.release();
                }
                controller.complete(this);
                break;
        }
    }

    @Override
    public void onTransitionStart(Controller controller) {
        switch (mode) {
            case 1:
                ControllerImpl station = (ControllerImpl) owner;
                if (station.started) {
                    return;
                }
                station.prepare();
                station.started = true;
                break;
            default:
                break;
        }
    }

}
