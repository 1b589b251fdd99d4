package com.ur.util.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class Log {
  private Log() {
  }

  /** Logs the message with the exception at WARNING through java.util.logging. */
  public static void warning(String message, Throwable t) {
    Logger.getLogger(Log.class.getName()).log(Level.WARNING, message, t);
  }
}
