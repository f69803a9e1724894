/*
 * Creates a new RecursiveFileWatcher on every invoke, rooted at the public Downloads directory
 * with a trailing slash appended to its path.
 */
package app.di;

import android.os.Environment;

import kotlin.jvm.functions.Function0;

public final class DownloadsDirProvider implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String watchPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/";
        return new RecursiveFileWatcher(watchPath);
    }
}
