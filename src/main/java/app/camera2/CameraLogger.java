/*
 * Tagged logger that joins a call's arguments into one space-separated string and gives it to
 * every registered sink when the call's level is at or above a shared static minimum. Levels run 0
 * debug, 1 info, 2 warning and 3 error. The static setup starts at level 3 with one sink that
 * writes only errors to Android Log. The last emitted text and tag are kept in static fields.
 */
package app.camera2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class CameraLogger {

  @VisibleForTesting static String lastMessage;
  @VisibleForTesting static String lastTag;

  @NonNull private String mTag;
  private static int sLevel;
  private static Set<LogSink> sinks = new CopyOnWriteArraySet<>();
  @VisibleForTesting
  static LogSink defaultSink = new LogSink() {
    @Override
    public void write(int level, @NonNull String tag, @NonNull String message, @Nullable Throwable error) {
      // 3 is the error level
      if (level == 3) Log.e(tag, message, error);
    }
  };

  public interface LogSink {
    void write(int level, @NonNull String tag, @NonNull String message, @Nullable Throwable error);
  }

  private CameraLogger(@NonNull String tag) {
    this.mTag = tag;
  }

  public static CameraLogger create(@NonNull String tag) {
    return new CameraLogger(tag);
  }

  static {
    // The sinks and defaultSink fields are declared above this block, so they are already
    // initialized when it runs; moving the block above them would break the add.
    CameraLogger.setLevel(3);
    sinks.add(defaultSink);
  }

  /**
   * Sets the lowest level that gets logged.
   *
   * @param level the minimum level
   */
  public static void setLevel(int level) {
    sLevel = level;
  }

  @Nullable
  private String log(int level, @NonNull Object... messages) {
    if (!shouldLog(level)) return null;

    // Join all the messages in a single string, remembering the last Throwable among them.
    StringBuilder stringBuilder = new StringBuilder();
    Throwable error = null;
    for (Object message : messages) {
      // A Throwable is also appended as text, and if several are passed only the last one is
      // handed to the sinks.
      if (message instanceof Throwable) error = (Throwable) message;
      stringBuilder.append(String.valueOf(message)).append(" ");
    }
    // trim drops the trailing separator, so logWarning("open", 5) yields "open 5".
    String message = stringBuilder.toString().trim();
    for (LogSink sink : sinks) sink.write(level, mTag, message, error);
    lastMessage = message;
    lastTag = mTag;
    return message;
  }

  private boolean shouldLog(int levelOfMessage) {
    // With the default level 3, logWarning checks 3 <= 2, gets false, and returns null without
    // writing.
    return sLevel <= levelOfMessage && sinks.size() > 0;
  }

  @Nullable
  public String logError(@NonNull Object... messages) {
    return log(3, messages);
  }

  @Nullable
  public String logWarning(@NonNull Object... messages) {
    return log(2, messages);
  }

  @Nullable
  public String logDebug(@NonNull Object... messages) {
    return log(0, messages);
  }

  @Nullable
  public String logInfo(@NonNull Object... messages) {
    return log(1, messages);
  }

  /** Logs the messages at the info level (1), like logInfo. */
  @Nullable
  public String log(@NonNull Object... messages) {
    return log(1, messages);
  }
}
