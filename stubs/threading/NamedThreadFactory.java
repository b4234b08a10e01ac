// Stand-in for emoji2's ConcurrencyHelpers background ThreadFactory lambda (readable name threading.NamedThreadFactory).
package threading;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    private final String name;

    public NamedThreadFactory(String name, int kind) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, name);
        thread.setPriority(Process.THREAD_PRIORITY_BACKGROUND);
        return thread;
    }
}
