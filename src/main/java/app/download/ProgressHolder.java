package app.download;

/**
 * Base for item holders that bind an element at a position and keep a progress value.
 */
public abstract class ProgressHolder<T> {
    public int progress;
    /** The file's size in bytes once the download knows it; -1 for sizes past int range. */
    public int totalSize;

    public abstract void bindItem(T t, int i);

    public int getProgress() {
        return this.progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Empty by default; subclasses override to react to periodic updates.
     */
    public void onTick(int i, long j) {
    }
}
