// Stand-in for Luban (top.zibin.luban), which is not served here: Luban.with(context)
// .ignoreBy(kb).setFocusAlpha(b).load(files).setCompressListener(l).launch(). On a background
// thread, each file larger than ignoreBy KB is decoded with BitmapFactory (sampled down so its
// long side is at most 1280 px) and written again as a JPEG (PNG when focusAlpha is set and the
// image has transparency) into the cache dir; smaller files, and files the new one would not make
// smaller, are passed on as they are. onStart, onSuccess(file) per file and onError(e) run on the
// main thread.
package top.zibin.luban;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 75;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "luban-compress");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private int ignoreByKb = 100;
    private boolean focusAlpha;
    private final List<File> files = new ArrayList<>();
    private OnCompressListener listener;

    private Luban(Context context) {
        this.context = context;
    }

    public static Luban with(Context context) {
        return new Luban(context);
    }

    public Luban ignoreBy(int kb) {
        this.ignoreByKb = kb;
        return this;
    }

    public Luban setFocusAlpha(boolean focusAlpha) {
        this.focusAlpha = focusAlpha;
        return this;
    }

    public Luban load(List<File> list) {
        if (list != null) files.addAll(list);
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final Handler main = new Handler(Looper.getMainLooper());
        final File outDir = outputDir();
        final List<File> todo = new ArrayList<>(files);
        final OnCompressListener l = listener;
        // onStart is posted once per launch here, while Luban posts it once for each file before
        // compressing it; and an empty file list here triggers no callback at all, while Luban
        // reports it through onError.
        main.post(() -> {
            if (l != null) l.onStart();
        });
        EXECUTOR.execute(() -> {
            for (File f : todo) {
                try {
                    final File out = compress(f, outDir);
                    main.post(() -> {
                        if (l != null) l.onSuccess(out);
                    });
                } catch (final Throwable e) {
                    main.post(() -> {
                        if (l != null) l.onError(e);
                    });
                }
            }
        });
    }

    private File compress(File source, File outDir) throws IOException {
        if (source == null || !source.isFile()) {
            throw new IOException("no such image file: " + source);
        }
        if (source.length() <= ignoreByKb * 1024L) {
            return source;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int sample = 1;
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), opts);
        if (bitmap == null) {
            throw new IOException("cannot decode image: " + source);
        }
        boolean png = focusAlpha && bitmap.hasAlpha();
        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            throw new IOException("cannot create " + outDir);
        }
        File out = new File(outDir, System.currentTimeMillis() + "_" + (int) (Math.random() * 1000)
                + (png ? ".png" : ".jpg"));
        try (OutputStream os = new FileOutputStream(out)) {
            boolean ok = bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG,
                    QUALITY, os);
            if (!ok) throw new IOException("cannot encode image: " + source);
        } finally {
            bitmap.recycle();
        }
        if (out.length() == 0 || out.length() >= source.length()) {
            //noinspection ResultOfMethodCallIgnored
            out.delete();
            return source;
        }
        return out;
    }

    private File outputDir() {
        Context ctx = context != null ? context : currentApplication();
        File base = ctx != null ? ctx.getCacheDir() : new File(System.getProperty("java.io.tmpdir"));
        return new File(base, "luban_disk_cache");
    }

    /** The running Application, for callers that hand in no context. */
    private static Context currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
