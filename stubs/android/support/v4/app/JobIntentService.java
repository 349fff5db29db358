// Stand-in for the support library's android.support.v4.app.JobIntentService: enqueueWork starts the
// service, which runs onHandleWork for each piece of work in turn on its own background thread and
// stops itself once all of it is done.
package android.support.v4.app;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class JobIntentService extends Service {
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, getClass().getSimpleName());
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int pending;

    public static void enqueueWork(Context context, Class cls, int jobId, Intent work) {
        context.startService(new Intent(work).setComponent(new ComponentName(context, cls)));
    }

    protected abstract void onHandleWork(Intent intent);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        pending++;
        worker.execute(() -> {
            try {
                onHandleWork(intent);
            } finally {
                mainHandler.post(() -> {
                    if (--pending == 0) {
                        stopSelf(startId);
                    }
                });
            }
        });
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        worker.shutdown();
        super.onDestroy();
    }
}
