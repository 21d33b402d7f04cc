package app.core;

/* What the connectivity check's result drives on the dialog: shown while offline, dismissed once online. */
public interface DialogContract {
    void show();

    void dismiss();

    boolean isShowing();
}
