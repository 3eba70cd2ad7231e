package app.core;

/** Runs one piece of an ItemController's work ([code]) where it is executed. */
public final class ItemControllerTask implements Runnable {
    public final ItemController controller;
    public final int code;

    public ItemControllerTask(ItemController controller, int code) {
        this.controller = controller;
        this.code = code;
    }

    @Override
    public void run() {
        controller.onTask(code);
    }
}
